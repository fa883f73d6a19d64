/*
 * Feeds CustomFirebaseMessagingService one RemoteMessage with a url entry, a title and a body. It
 * then reads back the single notification posted through the shadow NotificationManager and checks
 * its title, text, channel and the Intent behind its content PendingIntent. A WishlistModule whose
 * listener returns false for every pair, and the current activity, are in place before
 * onMessageReceived runs.
 */
package com.welnetra.od.push.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.analytics2.WishlistModule;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomFirebaseMessagingServiceTest {

    @Test
    public void incomingMessageBecomesANotificationThatOpensItsLink() throws Exception {
        Backend.setUp();
        // The hub the activity builds receives the message; it builds its views on the activity.
        AppContext.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        new WishlistModule(new OnSecondaryListener() {
            @Override
            public boolean onSecondaryPair(int what, SparseBundle cache, SparseBundle current) {
                return false;
            }
        });
        // create runs the service's onCreate before any message is delivered.
        CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();

        // The data map carries the link; the Notification part carries the title and body.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("url", "od://web/show?url=x"),
                new RemoteMessage.Notification("Round drawn", "See if you won")));

        NotificationManager manager = (NotificationManager) AppContext.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification is posted for one message.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Round drawn", shadowOf(notification).getContentTitle().toString());
        assertEquals("See if you won", shadowOf(notification).getContentText().toString());
        // The channel id is the same string as the package of the app's R class.
        assertEquals("com.bangbuyzero.android", notification.getChannelId());
        // getSavedIntent returns the Intent the PendingIntent wraps, so its extras can be read:
        // the url passes through unchanged and notification_received is set to true.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("od://web/show?url=x", open.getStringExtra("url"));
        assertTrue(open.getBooleanExtra("notification_received", false));
    }
}
