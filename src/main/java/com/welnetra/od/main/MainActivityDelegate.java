/*
 * Runs the main screen. onReplaced builds the WishlistModule view and sets it as the content.
 * Lifecycle steps, activity results and launch URLs are forwarded to the shared controller as
 * numbered events, and keys reach the controller before the default handling. onForeground
 * restarts the Flurry session, registers the web route and intercept rules for the frontend host
 * and sets the web cookies. Activity results are also offered to the account task at the head of
 * AccountRequestManager's queue.
 */
package com.welnetra.od.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.AppInfo;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.experiment.RouteRule;
import com.welnetra.od.analytics2.WishlistModule;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.core.event.EventKind;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.d.lifecycle.ActivityLifecycleDelegate;
import com.welnetra.od.d.lifecycle.LifecycleActivity;
import com.welnetra.od.core.module.account.AccountRequestManager;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.core.service.account.result.ActivityResultHandler;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.util.UrlBuilder;
import com.welnetra.web.rule.impl.RuleBuilder;
import com.welnetra.f.util.LayoutParamsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Relays each lifecycle step to WishlistModule.controller as a numeric code: 101 create, 102
 * start, 104 resume, 103 pause, 105 stop, 107 destroy. Receivers match on these values.
 */
public final class MainActivityDelegate extends ActivityLifecycleDelegate implements OnSecondaryListener {
    /**
     * The activity that AppContext held as current when this delegate was swapped in; it receives
     * the content view.
     */
    private Activity activity2;
    /**
     * Created in onReplaced; its presenter supplies the root view.
     */
    private WishlistModule screen;

    public MainActivityDelegate(LifecycleActivity lifecycleActivity) {
        super(lifecycleActivity);
    }

    @Override
    public final void onReplaced(ActivityLifecycleDelegate oldDelegate) {
        super.onReplaced(oldDelegate);
        // Whichever activity AppContext holds as current at this moment gets the content view, not
        // necessarily the one passed to the constructor.
        this.activity2 = AppContext.currentActivity;
        this.screen = new WishlistModule(this);
        // The home view must be a FrameLayout, or this cast throws ClassCastException.
        this.activity2.setContentView((FrameLayout) this.screen.presenter.getView(), LayoutParamsFactory.frameMatchCenter);
        // Sent after setContentView, so the view is already in place when create is reported.
        WishlistModule.controller.onSecondaryPair(101, null, null);
        // The launch intent is handled last, so a URL event 112 always follows event 101.
        handleIntent(AppContext.currentActivity.getIntent());
    }

    @Override
    public final void onStart() {
        super.onStart();
        WishlistModule.controller.onSecondaryPair(102, null, null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        WishlistModule.controller.onSecondaryPair(104, null, null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        WishlistModule.controller.onSecondaryPair(103, null, null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Flurry sessions end here and start in onForeground. Exceptions are swallowed so
        // analytics cannot stop event 105 from being sent.
        if (AnalyticsTracker.isFlurryEnabled()) {
            try {
                FlurryAgent.onEndSession(AppContext.currentActivity);
            } catch (Exception e) {
            }
        }
        WishlistModule.controller.onSecondaryPair(105, null, null);
    }

    @Override
    public final void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        // A new intent is parsed like the launch intent, so it can also produce event 112.
        handleIntent(intent);
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Keys 3, 4 and 5 carry requestCode, resultCode and data.
        SparseBundle bundle = new SparseBundle();
        bundle = bundle.put(3, Integer.valueOf(requestCode));
        bundle = bundle.put(4, Integer.valueOf(resultCode));
        bundle = bundle.put(5, data);
        // Event 111 goes to the controller whether or not an account task consumes the result
        // afterwards.
        WishlistModule.controller.onSecondaryPair(111, bundle, null);
        // Only the task at the head of the queue is offered the result, and peek leaves it queued.
        AccountTask task = ServiceLocator.getInstance(AccountRequestManager.class).taskQueue.peek();
        ActivityResultHandler handler;
        boolean handled;
        // The task's extra is tried as the handler. A task without one, or a handler that returns
        // false, leaves handled false.
        if (task != null && (handler = task.extra) != null && handler.handle(requestCode, resultCode, data)) {
            handled = true;
        } else {
            handled = false;
        }
        if (handled) {
            return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        WishlistModule.controller.onSecondaryPair(107, null, null);
    }

    @Override
    public final void onForeground() {
        // The session started here is the one onStop ends. With Flurry disabled, neither call is
        // made.
        if (AnalyticsTracker.isFlurryEnabled()) {
            try {
                FlurryAgent.onStartSession(AppContext.currentActivity);
            } catch (Exception e) {
            }
        }
        // Route and intercept rules for pages served from the frontend host
        String host = ServiceLocator.getInstance(HostConfig.class).getFrontendHost().replace(".", "\\.");
        // Dots in the host are escaped so they match literally, e.g. "a.b.com" becomes
        // "a\\.b\\.com".
        List<RouteRule> rules = new ArrayList<>();
        RouteRule rule = new RouteRule();
        rule.mName = "account_validate";
        rule.mDeployTime = 0;
        // Accepts http or https and exactly one version digit. For example,
        // ".../account/v2/validate" still routes to the v1 resource. The "$" rejects any query or
        // trailing path.
        rule.mMatchUri = String.format("^https?://%s/account/v\\d{1}/validate$", new Object[]{host});
        rule.mFinalValue = "od://resource/account/v1/validate";
        rule.mType = "ROUTE";
        rules.add(rule);
        rule = new RouteRule();
        rule.mName = "statistic_request";
        rule.mDeployTime = 0;
        // A literal "?" is required, so a bare "/intercept" does not match. Anything after it
        // does.
        rule.mMatchUri = String.format("^https?://%s/intercept\\?.*", new Object[]{host});
        rule.mFinalValue = "od";
        rule.mType = "INTERCEPT";
        rules.add(rule);
        // The rules are built and added on every foreground, so the same two are handed to
        // RuleBuilder again each time.
        ServiceLocator.getInstance(RuleBuilder.class).addRules(rules);
        try {
            // Older Android versions expect the sync manager to exist before the cookie manager is
            // used. Any failure in this block is swallowed.
            CookieSyncManager.createInstance(AppContext.appContext);
            CookieManager instance = CookieManager.getInstance();
            // Each cookie is set separately and every one goes to the same base URL.
            instance.setAcceptCookie(true);
            instance.setCookie(UrlBuilder.getBaseUrl(), "app=android");
            instance.setCookie(UrlBuilder.getBaseUrl(), "brand=bangbuy");
            instance.setCookie(UrlBuilder.getBaseUrl(), "version=643");
            instance.setCookie(UrlBuilder.getBaseUrl(), "Max-Age=1209600");
            instance.setCookie(UrlBuilder.getBaseUrl(), "pkg=" + AppInfo.getPackageName());
        } catch (Exception e2) {
        }
    }

    /**
     * Turns an intent into controller event 112 when it carries a URL, given either as the url
     * extra or as a data URI in the app's custom scheme.
     */
    private static void handleIntent(Intent intent) {
        if (intent != null) {
            // An explicit url extra wins; the intent's data is only read when the extra is
            // missing.
            String stringExtra = intent.getStringExtra("url");
            if (stringExtra == null && intent.getData() != null) {
                Uri data = intent.getData();
                // Only data in the app's custom scheme is accepted; a data URI in any other scheme
                // yields no URL.
                if ("od-bangbuy".equals(data.getScheme())) {
                    stringExtra = data.toString();
                    if (stringExtra != null) {
                        // The scheme sits at the start of the string, so the first match is the
                        // scheme itself. It becomes "od" and the rest of the URI is kept
                        // unchanged.
                        stringExtra = stringExtra.replaceFirst("od-bangbuy", "od");
                    }
                }
            }
            // When neither source yields a URL, no event is sent.
            if (stringExtra != null) {
                // Intents without this extra count as not coming from a notification.
                boolean notificationReceived = intent.getBooleanExtra("notification_received", false);
                Object[] args = new Object[]{stringExtra};
                // Key 7 carries the URL and key 45 the notification flag.
                WishlistModule.controller.onSecondaryPair(112, new SparseBundle().put(7, stringExtra).put(45, Boolean.valueOf(notificationReceived)), null);
            }
        }
    }

    @Override
    public final boolean handleKeyDown(int keyCode, KeyEvent event) {
        // The controller sees every key first. Only events it does not consume reach the default
        // handling.
        if (WishlistModule.controller.onValue(EventKind.KEY_EVENT, event)) {
            return true;
        }
        return super.handleKeyDown(keyCode, event);
    }

    /**
     * The controller calls back through this OnSecondaryListener method. args and out are never
     * read, so the answer depends on the code alone.
     */
    @Override
    public final boolean onSecondaryPair(int eventType, SparseBundle args, SparseBundle out) {
        // Only codes 10207, 10704 and 11217 are reported as handled.
        if (eventType == 10207 || eventType == 10704 || eventType == 11217) {
            return true;
        }
        return false;
    }
}
