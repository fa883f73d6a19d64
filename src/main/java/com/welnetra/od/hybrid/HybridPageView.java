/*
 * Builds a vertical page: a title bar with its left button shown and its right container hidden,
 * then a FrameLayout holding a ProgressBarView and a StateSwitcher created over that frame. Title,
 * progress and reload calls are passed to those child views. setHybridManager and setParams must
 * both be called before canGoBack, which looks up the web container for the tab index read from
 * the params. The state view's click handler reads the params field at click time and sends it as
 * event 13012, so a later setParams changes what is sent, and null is sent before any setParams.
 */
package com.welnetra.od.hybrid;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.TitleBarView;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;

public final class HybridPageView extends LinearLayout {

    private WebViewManager hybridManager;
    private OnSecondaryListener callback;

    private ProgressBarView webView;

    StateSwitcher loadingIndicator;
    private FrameLayout container;
    private TitleBarView titleBar;
    private SparseBundle params;
    private int tabIndex;

    public HybridPageView(Context context, OnSecondaryListener callback) {
        super(context);

        this.callback = callback;

        //to separate into profile header and main body
        setOrientation(LinearLayout.VERTICAL);

        setBackgroundColor(Color.WHITE);

        titleBar = new TitleBarView(context, this.callback);
        TitleBarView.showView(titleBar.leftFirstButton);
        TitleBarView.hideView(titleBar.rightContainer);

        titleBar.setLeftDrawable(R.drawable.actionbar_icon_close);

        LinearLayout.LayoutParams profileHeaderParam = LayoutParamsFactory.createTopStartLinearParams(
                ViewGroup.LayoutParams.MATCH_PARENT, TitleBarView.TITLE_BAR_HEIGHT);
        addView(titleBar, profileHeaderParam);

        container = new FrameLayout(context);
        LinearLayout.LayoutParams mainBodyParam = LayoutParamsFactory.createTopStartLinearParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(container, mainBodyParam);


        webView = new ProgressBarView(context, this.callback);
        container.addView(webView);
        webView.bringToFront();

        // push the indicator after the web-view, so that it can over laid the web content correcty
        loadingIndicator = StateViewFactory.create(this, container, v -> this.callback.onSecondaryPair(13012, params, null));
    }

    /**
     * Returning true consumes every touch that reaches this layout, so touches on empty areas do
     * not pass through to views behind the page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


    public void reload() {
        if (null != webView)
            webView.reset();
    }

    public void showProgress() {
        if (null != webView)
            webView.runPhase(2);
    }

    public void hideProgress() {
        if (null != webView)
            webView.start();
    }

    public TitleBarView getTitleBar() {
        return this.titleBar;
    }

    public FrameLayout getContainer() {
        return this.container;
    }

    public void setTitle(Object title) {
        this.titleBar.setTitleContent(title);
    }

    public void setRightDrawable(int resId) {
        this.titleBar.setRightDrawable(resId);
    }

    public void resetTitleBar() {
        TitleBarView.hideView(titleBar.rightContainer);
    }

    public void setHybridManager(WebViewManager hybridManager) {
        this.hybridManager = hybridManager;
    }

    /**
     * The tab index defaults to 0 when key 10901 is absent.
     */
    public void setParams(SparseBundle params) {
        this.params = params;
        this.tabIndex = params.getOrDefault(10901, 0);
    }

    public boolean canGoBack() {
        return this.hybridManager.getWebView(tabIndex).view.canGoBack();
    }

    public void setProgress(int progress) {
        loadingIndicator.setState(progress);
    }
}
