package com.welnetra.od.analytics2;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.action.handler.HomeActionHandler;
import com.welnetra.od.core.event.EventKind;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.event.input.InputHandler;
import com.welnetra.od.core.event.input.state.NullState;
import com.welnetra.od.core.event.input.state.StateMachine;
import com.welnetra.od.d.lifecycle.ActivityLifecycleManager;
import com.welnetra.od.hybrid.HybridWebController;
import com.welnetra.share.ShareDispatcher;

/**
 * The hub between the screen and the routers. Input keys (activity lifecycle 101 to 112, view and
 * dialog keys) go to the state machine, whose top state answers with output codes; output codes go
 * to MessageRouter, which shows and hides the views, and to the parts that act on them: the web
 * pages, sharing and the data layer, whose results come back as input keys.
 */
public final class MainPresenter implements InputHandler {

    public MessageRouter delegate;
    public final HybridWebController orderHandler;

    private final OnSecondaryListener activityDelegate;
    private final StateMachine stateMachine;
    private final ShareDispatcher shareDispatcher;
    private final com.welnetra.od.hybrid.MessageRouter linkRouter;

    public MainPresenter(OnSecondaryListener activityDelegate) {
        this.activityDelegate = activityDelegate;
        this.orderHandler = new HybridWebController(this);
        this.shareDispatcher = new ShareDispatcher(this);
        this.linkRouter = new com.welnetra.od.hybrid.MessageRouter(this);
        this.stateMachine = new StateMachine(this, ServiceLocator.getInstance(HomeActionHandler.class), new NullState());
    }

    @Override
    public boolean onSecondaryPair(int what, SparseBundle bundle, SparseBundle result) {
        switch (what) {
            case 101:
                // The home screen lies under everything; the guide comes on a fresh install, and
                // the first state shows the splash on top.
                delegate.onPair(11809, null, null);
                if (ActivityLifecycleManager.getInstance().getSettings().resolveLaunchType() == 1) { // a fresh install
                    delegate.onPair(11806, null, null);
                }
                stateMachine.onExit(stateMachine.initial, null, null);
                stateMachine.start();
                return true;
            case 111:
                shareDispatcher.onSecondaryPair(what, bundle, result);
                break;
            case 112:
                linkRouter.dispatch(bundle);
                return true;
            default:
                break;
        }
        AnalyticsEvents.trackUiEvent(what, bundle);
        return stateMachine.onSecondaryPair(what, bundle, result);
    }

    @Override
    public boolean onPair(int what, SparseBundle bundle, SparseBundle result) {
        AnalyticsEvents.trackPaymentEvent(what, bundle);
        boolean shown = delegate.onPair(what, bundle, result);
        switch (what) {
            case 12005:
                orderHandler.handleGoBack(bundle, result);
                return true;
            case 12007:
                orderHandler.openUrl(bundle);
                return true;
            case 12010:
                HybridWebController.launchAppDetail(bundle);
                return true;
            case 12011:
                HybridWebController.openExternalUrl(bundle);
                return true;
            case 12014:
                orderHandler.goBack(bundle);
                return true;
            case 13401:
                shareDispatcher.dispatch((com.welnetra.share.RouteArgs) bundle.getOrDefault(201, null));
                return true;
            default:
                return shown || activityDelegate.onSecondaryPair(what, bundle, result);
        }
    }

    @Override
    public boolean onValue(int what, Object value) {
        switch (what) {
            case EventKind.TOUCH:
                return delegate.view.superDispatchTouchEvent((MotionEvent) value);
            case EventKind.KEY_PRE_IME:
                return delegate.view.superDispatchKeyEventPreIme((KeyEvent) value);
            case EventKind.KEY_EVENT:
                return stateMachine.getCurrentState().onKeyEvent(stateMachine, (KeyEvent) value, null);
            default:
                return false;
        }
    }

    /**
     * Reached from the state machine when a state passes a key on; the key was already offered to
     * the current state, so it goes no further.
     */
    @Override
    public boolean onKeyEvent(KeyEvent ev) {
        return false;
    }

    @Override
    public boolean onMotionEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent ev) {
        return false;
    }

    public void refreshWishlist() {
    }
}
