/*
 * Shows the lucky wheel web page in a web view inside a NestedScrollView, with a StateSwitcher
 * built over the scroll view. setHybridManager must come first: until it creates the web view,
 * onConfirm and onCancel return at once. Entering the tab calls onConfirm, which loads the page
 * and switches to state 3, and leaving it calls onCancel, which loads about:blank and hides the
 * web view.
 */
package com.welnetra.od.home;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.hybrid.HybridWebController;
import com.welnetra.od.ui.callback.OnActionListener;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.state.view.StateContainer;
import com.welnetra.od.util.UrlBuilder;
import com.welnetra.web.view.WebContainer;

public final class LuckyWheelView extends FrameLayout implements OnActionListener {
    StateSwitcher layoutManager;
    private HybridWebController hybridManager;
    private NestedScrollView scrollView;
    private OnSecondaryListener eventListener;

    public WebContainer hybridView;

    public LuckyWheelView(Context context, OnSecondaryListener eventDelegator) {
        super(context);
        eventListener = eventDelegator;

        setBackgroundColor(0xffffffff);
        scrollView = new NestedScrollView(context);
        scrollView.setNestedScrollingEnabled(true);
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        StateSwitcher.Builder builder = StateViewFactory.createBuilder(this, scrollView, null);
        // Every shown state view that is a StateContainer gets its bottom margin adjusted.
        builder.listener = new StateSwitcher.StateChangeListener() {
            @Override
            public void onStateShown(View visibleState, int stateId) {
                if (visibleState instanceof StateContainer) {
                    ((StateContainer) visibleState).adjustBottomMargin();
                }
            }
        };
        layoutManager = builder.build();
    }

    public void setHybridManager(HybridWebController hybridManager) {
        this.hybridManager = hybridManager;
        // Only the first call creates and attaches the web view; later calls just replace the
        // controller.
        if (hybridView == null) {
            hybridView = this.hybridManager.createWebView(4);
            scrollView.addView(hybridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onCancel() {
        if (hybridView == null) {
            return;
        }
        // Blanking the page when the tab is left means the next onConfirm loads it fresh.
        hybridView.loadUrl("about:blank");
        hybridView.setVisibility(GONE);
    }

    @Override
    public void onConfirm() {
        if (hybridView == null) {
            return;
        }

        String url = "";
        // The literal "us" selects the en_US path, which UrlBuilder.buildUrl turns into the URL.
        switch ("us") {
            case "id":
                url = UrlBuilder.buildUrl("activity/lucky-wheel/ID_ID/index.html");
                break;
            case "us":
                url = UrlBuilder.buildUrl("activity/lucky-wheel/en_US/index.html");
                break;
            default:
                break;
        }

        hybridView.loadUrl(url);
        showPage(3);
    }

    public void showPage(int state) {
        // Only state 1 makes the web view visible again after onCancel set it GONE; onConfirm
        // passes 3, which leaves visibility as it is.
        layoutManager.setState(state);
        if (state == 1 && hybridView != null) {
            hybridView.setVisibility(VISIBLE);
        }
    }

    /**
     * Consumes all touch events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only events that no child consumed arrive here, and returning true keeps them from
        // reaching the parent.
        return true;
    }
}
