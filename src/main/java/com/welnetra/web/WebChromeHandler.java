/*
 * Passes title and progress events from WebChromeClient on to the owning view's listener. The page
 * title goes to onUrl, and console messages are left to default handling by returning false.
 */
package com.welnetra.web;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeHandler extends WebChromeClient {

    private final ManagedWebView managedView;

    WebChromeHandler(ManagedWebView wv) {
        managedView = wv;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        managedView.callbacks.onUrl(title);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        managedView.callbacks.onProgress(progress);
    }
}
