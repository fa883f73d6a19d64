/*
 * Starts MainActivity from links that come from outside the app: an ACTION_VIEW intent on a cold
 * launch, a push message's notification, and a tap on the splash ad. Each test runs startup
 * through StartApp and reads the product page's title to tell which product opened. Views are
 * found with MainActivityTest.find, so only shown views count and the topmost one wins.
 */
package com.welnetra.od.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.google.firebase.messaging.RemoteMessage;
import com.welnetra.od.home.NoticeBannerView;
import com.welnetra.od.push.firebase.CustomFirebaseMessagingService;
import com.welnetra.od.ui.product.ProductDetailView;
import com.welnetra.od.ui.splash.SplashAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** od:// links from outside the app: a cold launch's link, a notification's, the splash ad's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LinksTest {
    /**
     * Set by each test from its own launch; find and back read it.
     */
    private MainActivity activity;

    @Test
    public void aColdLaunchWithALinkShowsTheSplashThenTheProductsRoundOverHome() throws Exception {
        // The BROWSABLE category is added so the resolution below matches a link handed over from
        // a browser.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("od-bangbuy://app/product/details?product_id=102"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest routes the scheme to
        // MainActivity. The launch then targets that component explicitly.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        activity = StartApp.launch(view.setClassName(target.activityInfo.packageName, target.activityInfo.name)).get();
        // Right after launch the splash is up and the linked product is not yet open.
        assertNotNull(find(SplashAdView.class));
        assertNull(find(ProductDetailView.class));
        StartApp.run(8000);
        StartApp.passGuide(activity);
        StartApp.run(2000);
        // Product 102 opens only after the startup run and the guide are passed.
        assertEquals("Phone Mini 32GB", title());
        // One back press closes the product and uncovers home, not the splash, which is already
        // gone.
        back();
        assertNull(find(ProductDetailView.class));
        assertNull(find(SplashAdView.class));
        assertNotNull(find(NoticeBannerView.class));
    }

    @Test
    public void aNotificationsProductLinkOpensTheProductsCurrentRound() throws Exception {
        ActivityController<MainActivity> app = StartApp.launch();
        activity = app.get();
        StartApp.run(8000);
        StartApp.passGuide(activity);
        CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("url", "od://app/product/details?product_id=102"),
                new RemoteMessage.Notification("Round drawn", "See if you won")));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification drawn = null;
        // Keeps the last posted notification with this title, skipping others such as one posted
        // at start.
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            drawn = "Round drawn".equals(posted.extras.getString(Notification.EXTRA_TITLE)) ? posted : drawn;
        }
        // The notification's PendingIntent is turned back into its saved intent and delivered to
        // the running activity as a new intent, as a tap on it would.
        app.newIntent(shadowOf(drawn.contentIntent).getSavedIntent());
        StartApp.run(3000);
        assertEquals("Phone Mini 32GB", title());
        // A link of the scheme with no module is no app route, and the app goes on.
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("od-bangbuy://wrong")));
        assertEquals("Phone Mini 32GB", title());
    }

    @Test
    public void aTapOnTheSplashAdOpensItsLink() throws Exception {
        // The first launch fetches the splash for the next one.
        StartApp.launch();
        StartApp.run(8000);
        // Paused, the choreographer runs the 5-s countdown on the app's clock, not at once.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        activity = StartApp.launch().get();
        StartApp.run(1000);
        // The tap comes 1 s into the 5-s countdown, so the splash is still on show.
        find(SplashAdView.class).findViewById(R.id.splash_icon).performClick();
        StartApp.run(3000);
        assertNull(find(SplashAdView.class));
        assertEquals("Smartphone X 64GB", title());
    }

    private String title() {
        return ((TextView) find(ProductDetailView.class).findViewById(R.id.tv_product_title)).getText().toString();
    }

    private <T> T find(Class<T> type) {
        // Searches the decor view, so dialogs in their own windows are not included.
        return MainActivityTest.find(activity.getWindow().getDecorView(), type);
    }

    private void back() throws InterruptedException {
        // Down then up, so the activity sees a whole back press. The run that follows lets the pop
        // finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        StartApp.run(500);
    }
}
