/*
 * Turns WebView navigation and resource events into state changes, listener calls and custom
 * responses for the owning ManagedWebView. Page start and finish move the view through states 2
 * and 3 and keep currentUrl. Navigations are parsed by the request holder's engine, and resource
 * loads first pass through the rule holder's rules. The newer overloads taking WebResourceRequest
 * convert to URL strings and call the older overloads, so all logic lives in the string forms.
 */
package com.welnetra.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnetra.base.device.DeviceUtils;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.device.VersionUtil;
import com.welnetra.web.BaseWebPage;
import com.welnetra.web.request.RequestHolder;
import com.welnetra.web.rule.RuleHolder;
import com.welnetra.web.rule.RuleSet;
import com.welnetra.web.rule.impl.Rule;
import com.welnetra.web.view.WebContainer;

import java.util.Iterator;
import java.util.Map;

final class WebPageClient extends WebViewClient {

    private final ManagedWebView managedView;

    WebPageClient(ManagedWebView wv) {
        managedView = wv;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // 2: loading
        managedView.setState(2);

        // setState ignores transitions it does not allow, such as from 0 or 4. The state is
        // checked again so that a rejected start does not update currentUrl.
        if (managedView.state != 2) {
            return;
        }

        // A repeated start for the same URL does not call loadUrl a second time.
        if (StringUtils.equals(managedView.currentUrl, url)) {
            return;
        }

        managedView.currentUrl = url;
        managedView.callbacks.loadUrl(managedView.currentUrl);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void onPageFinished(WebView view, String url) {
        String storedUrl = managedView.currentUrl;

        // Only a finish for the URL recorded at start counts. A finish for any other URL leaves
        // the state unchanged, so detachView is not called for it.
        if (!StringUtils.equals(storedUrl, url)) {
            return;
        }

        // 3: loaded
        managedView.setState(3);

        // Cookies are written to storage as soon as a page finishes: by flush on LOLLIPOP and
        // later, and by the older sync manager before that.
        if (VersionUtil.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        managedView.callbacks.onError(errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, final String url) {
        final WebContainer activity = managedView.viewConfig;
        RequestHolder handler = managedView.interceptor;

        BaseWebPage page = handler.engine.createPage(url);

        // Navigations the engine does not recognise are decided by the request handler. Recognised
        // ones must carry a non-null type, because a switch on a null String throws
        // NullPointerException.
        if (!page.handled) {
            return handler.handler.shouldOverrideUrl(url);
        }

        String type = page.type;
        String scheme = page.target;
        String key = page.action;
        String path = page.path;
        Map<String, String> params = page.params;

        switch (type) {
            case "ui":
                // A "ui" page is given to onPageLoad together with the container, and the WebView
                // does not navigate.
                handler.handler.onPageLoad(activity, url);
                return true;

            case "route":
            case "resource":
                // served by shouldInterceptRequest, so the WebView must not load it
                return true;

            default:
                // Any other recognised type returns false, so the WebView loads the URL itself.
                return false;
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, final String requestUrl) {
        DeviceUtils.isMainThread();

        final WebContainer controller = managedView.viewConfig;
        RuleHolder handler = managedView.resolver;

        // first rule that maps the URL to a non-empty one wins
        RuleSet ruleSet = handler.router;
        String resolvableUrl = null;
        // For a null or empty URL no rule is tried, and the request goes to createResponseForUrl
        // as is.
        if (!StringUtils.isEmpty(requestUrl)) {
            Iterator<Rule> iterator = ruleSet.rules.iterator();
            while (iterator.hasNext()) {
                String candidate = iterator.next().resolve(requestUrl);
                if (!StringUtils.isEmpty(candidate)) {
                    resolvableUrl = candidate;
                    break;
                }
            }
        }

        WebResourceResponse response;

        if (resolvableUrl == null) {
            // no rule matched, create response from the requested URL
            response = handler.provider.createResponseForUrl(requestUrl);
        } else {
            // The URL produced by the rule is parsed again. "route" gets an empty response,
            // "resource" gets a response built from the page's target, action, path and params,
            // and any other handled type returns null so the WebView fetches the original request
            // itself.
            BaseWebPage page = handler.engine.createPage(resolvableUrl);
            if (page.handled) {
                String path = page.path;
                Map<String, String> params = page.params;

                String type = page.type;
                String scheme = page.target;
                String key = page.action;

                switch (type) {
                    case "route":
                        response = handler.provider.createEmptyResponse();
                        break;

                    case "resource":
                        response = handler.provider.createResponseFor(scheme, key, path, params);
                        break;

                    default:
                        return null;
                }
            } else {
                // create response from the resolved url
                response = handler.provider.createResponse(controller, resolvableUrl);
            }
        }

        return response;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The API 23 error is turned into the legacy arguments, so the listener's onError sees one
        // form on every platform level.
        onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String leRequestMethod = request.getMethod();

        // Only GET and POST are routed through the rules. Any other method returns null and loads
        // normally. The URL-only overload receives neither the method nor the headers.
        switch (leRequestMethod) {
            case "GET":
            case "POST":
                break;

            default:
                return null;
        }

        return shouldInterceptRequest(view, request.getUrl().toString());
    }
}
