/*
 * FrameLayout that hosts one ManagedWebView sized to fill it, tied to a ViewHost. Attaching to and
 * detaching from the window resume and pause the web view, and loadUrl, reload, resume and destroy
 * forward to it.
 */
package com.welnetra.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import com.welnetra.web.ViewHost;
import com.welnetra.web.ManagedWebView;
import com.welnetra.f.util.LayoutParamsFactory;

import java.util.UUID;

@SuppressLint("ViewConstructor")
public class WebContainer extends FrameLayout {

    @SuppressWarnings("unused")
    private static final String TAG = "b";

    public ManagedWebView view;

    private final ViewHost engine;

    public WebContainer(Context context, ViewHost engine) {
        super(context);
        this.engine = engine;
        this.view = new ManagedWebView(context, this, engine);
        addView(view, LayoutParamsFactory.createFillFrameParams());
        // A random UUID string as the tag gives each container a distinct identity.
        setTag(UUID.randomUUID().toString());
    }

    public final void loadUrl(String url) {
        Object[] args = new Object[]{this, url};
        ManagedWebView webView = this.view;
        args = new Object[]{url};
        // State 1 is requested and then read back, so the URL loads only when the state actually
        // reads 1 afterwards.
        webView.setState(1);
        if (webView.state != 1) {
            args = new Object[]{webView.state};
        } else {
            webView.title = url;
            webView.loadUrl(url);
        }
    }

    public final void reload() {
        view.reload();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        view.onResume();
        view.requestFocus();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        view.onPause();
    }

    public final void resume() {
        this.view.onResume();
    }

    public final void destroy() {
        // Pausing before destroy mirrors the detach path, so the view is paused whether or not it
        // is still attached.
        this.view.onPause();
        this.view.destroy();
    }

}
