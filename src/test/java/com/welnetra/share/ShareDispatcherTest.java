/*
 * Checks how ShareDispatcher turns a RouteArgs channel into a share intent. Channel 200 starts a
 * plain text send, 203 starts a send aimed at package com.whatsapp for a result, and an unknown
 * channel fails. Results and failures go back to the delegate passed to the constructor, which
 * this test records as codes together with the value under key 201. The shadow package manager
 * decides which send targets resolve, and the shadow activity captures what was started.
 */
package com.welnetra.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareDispatcherTest {

    /**
     * The link passed in under key 202 and expected back as EXTRA_TEXT.
     */
    private static final String LINK = "https://localhost/share/7";

    private final List<Integer> codes = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();
    // Used as MainPresenter uses it: the presenter is the delegate that gets 401 to 403.
    private final ShareDispatcher dispatcher = new ShareDispatcher((what, first, second) -> {
        codes.add(what);
        args.add(first.getOrDefault(201, null));
        return false;
    });
    private ShadowActivity activity;

    @Before
    public void setUp() {
        AppContext.appContext = RuntimeEnvironment.getApplication();
        AppContext.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        activity = shadowOf(AppContext.currentActivity);
    }

    private static Intent sendIntent(String pkg) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, LINK);
        // A null package gives an implicit send intent; otherwise the intent is pinned to that
        // package.
        return pkg == null ? intent : intent.setPackage(pkg);
    }

    /**
     * Registers one activity for the given intent, so a query with a matching intent resolves to
     * it.
     */
    private static void installSendTarget(String pkg, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Send";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(intent, info);
    }

    private RouteArgs dispatch(int channel) {
        // Wraps the link under key 202 and returns the RouteArgs, so a test can compare it with
        // what the delegate received.
        RouteArgs routeArgs = new RouteArgs(channel, SparseBundle.of(202, LINK));
        dispatcher.dispatch(routeArgs);
        return routeArgs;
    }

    @Test
    public void textShareSendsTheLink() {
        installSendTarget("org.example.mail", sendIntent(null));
        dispatch(200);
        Intent sent = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
        // A plain send that starts an activity reports nothing to the delegate.
        assertEquals(0, codes.size());
    }

    @Test
    public void whatsAppShareTargetsWhatsAppAndReportsItsResult() {
        // Not installed: 403 with the args under key 201, and nothing started.
        RouteArgs unresolved = dispatch(203);
        assertEquals(403, (int) codes.get(0));
        assertSame(unresolved, args.get(0));
        assertNull(activity.getNextStartedActivity());

        installSendTarget("com.whatsapp", sendIntent("com.whatsapp"));
        dispatch(203);
        ShadowActivity.IntentForResult sent = activity.getNextStartedActivityForResult();
        assertEquals("com.whatsapp", sent.intent.getPackage());
        assertEquals(LINK, sent.intent.getStringExtra(Intent.EXTRA_TEXT));
        // Request code 1 is the value placed under key 3 in the result below.
        assertEquals(1, sent.requestCode);
        // The activity result reaches the presenter as input 111 and is forwarded here.
        SparseBundle result = SparseBundle.of(3, 1);
        result.put(4, Activity.RESULT_OK);
        // The result carries 1 under key 3 and RESULT_OK under key 4. Together with the matching
        // request code, this makes 401 the delegate's second code.
        dispatcher.onSecondaryPair(111, result, null);
        assertEquals(401, (int) codes.get(1));
    }

    @Test
    public void anUnknownChannelFails() {
        // 202 is neither 200 nor 203, and it ends with 403, the same code as an unresolved share.
        dispatch(202);
        assertEquals(403, (int) codes.get(0));
    }
}
