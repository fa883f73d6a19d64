/*
 * Owns one web container per tab index and gives the web library the page factory and the view,
 * request and response handlers that route page activity back here. Intercepted script requests
 * and in-app requests are answered through a pipe: the read end becomes the response body, and the
 * write end travels in an event to the callback, whose handler supplies the data. Navigation
 * helpers read the tab from key 10901 of a SparseBundle and either act on that tab's web view or
 * forward an event code.
 */
package com.welnetra.od.hybrid;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.webkit.MimeTypeMap;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceResponse;

import com.welnetra.web.BaseWebPage;
import com.welnetra.web.ViewHost;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.util.PackageChecker;
import com.welnetra.od.util.UrlBuilder;
import com.welnetra.web.request.RequestHandler;
import com.welnetra.web.rule.ResponseProvider;
import com.welnetra.web.view.ViewListener;
import com.welnetra.web.view.WebContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * 管理 Hybrid 的 H5 容器
 */
public class HybridWebController implements WebViewManager, OnSecondaryListener {

    private static final String TAG = "a";

    private final SparseArray<WebContainer> webViews;

    OnSecondaryListener callback;
    private final ViewListener webViewListener;
    private final RequestHandler urlListener;
    private final ResponseProvider resourceInterceptor;

    public HybridWebController(OnSecondaryListener callback) {
        this.callback = callback;

        this.webViewListener = new WebPageCallback(this);
        this.urlListener = new UrlCallback(this);
        this.resourceInterceptor = new ResourceHandler(this);

        webViews = new SparseArray<>();
    }

    /**
     * Any earlier container for the same tab is dropped from the array, and the stored instance is
     * returned.
     */
    public WebContainer createWebView(int tab) {
        WebContainer webContainer = new WebContainer(AppContext.currentActivity, webPageFactory);
        webViews.put(tab, webContainer);
        return webViews.get(tab);
    }


    @Override
    public WebContainer getWebView(int tab) {
        return webViews.get(tab);
    }


    /**
     * Always builds a fresh container and clears its history before loading, so back navigation on
     * this tab starts at this URL.
     */
    public WebContainer loadUrl(int tab, String url) {
        WebContainer webContainer = createWebView(tab);
        webContainer.view.clearHistory();
        webContainer.loadUrl(url);
        return webContainer;
    }


    /**
     * H5 生成一个新页面的回调
     */
    private final ViewHost webPageFactory = new ViewHost() {
        // createWebView hands this host to every container, so all pages are OdWebPage instances
        // and all containers share the three handlers built in the constructor.
        @Override
        public BaseWebPage createPage(String url) {
            // od 定制化的 BaseWebPage 必须继承 BaseWebPage 基类
            return new OdWebPage(url);
        }

        @Override
        public ViewListener getViewListener() {
            return webViewListener;
        }

        @Override
        public RequestHandler getRequestHandler() {
            return urlListener;
        }

        @Override
        public ResponseProvider getResponseProvider() {
            return resourceInterceptor;
        }
    };

    /**
     * Events sent to the controller itself are ignored and reported as unhandled.
     */
    @Override
    public boolean onSecondaryPair(int code, SparseBundle param, SparseBundle now) {
        return false;
    }

    // ------------------------ Internal ------------------------------------------------------------------------------------

    boolean loaded = false;

    public static void trace(String url) {
        // no-op
    }

    public static WebResourceResponse noResponse() {
        return null;
    }

    public WebResourceResponse routeWebUrl(WebContainer container, String url) {

        URI route = null;

        // relative url -> build a absolute url for external
        try {
            if (url.startsWith("/")) {
                route = new URI(
                        "https",
                        ServiceLocator.getInstance(HostConfig.class).getFrontendHost(), // host
                        url, // the path
                        null // fragment
                );
            } else {
                route = new URI(url);
            }
        } catch (URISyntaxException e) {
            // route stays null
        }
        if (route == null) {
            return null;
        }


        // 将数据注入响应中
        PipedOutputStream output = new PipedOutputStream();

        PipedInputStream input = null;
        try {
            input = new PipedInputStream(output);
        } catch (IOException e) {
            // input stays null
        }
        if (input == null) {
            return null;
        }

        // 获取mimeType
        String extension = MimeTypeMap.getFileExtensionFromUrl(route.toString());
        String mimeType;
        // getFileExtensionFromUrl gives an empty string, not null, when there is no extension, so
        // the switch takes the default.
        switch (extension) {
            case "js":
                mimeType = "text/javascript";
                break;
            default:
                mimeType = null;
                break;
        }

        // 判断url拦截
        if (StringUtils.isEmpty(mimeType)) {
            return null;
        }

        // The route and the write end go under key 37 and the container tag under key 38. The
        // handler has to write the script and close output, since a PipedInputStream read blocks
        // until data arrives and ends only once the writer closes.
        callback.onSecondaryPair(
                12011,
                SparseBundle.of(
                        37,
                        new WebRouteRequest(route, extension, output)).put(
                        38,
                        container.getTag()
                ),
                null);

        return new WebResourceResponse(mimeType, "UTF-8", input);
    }

    /**
     * Uses the same pipe scheme as routeWebUrl, but for every call, sent as event 12012 and typed
     * as JSON.
     */
    WebResourceResponse routeAppRequest(String appName, String module, String action, Map<String, String> queries) {
        // 将数据注入响应中
        PipedOutputStream output = new PipedOutputStream();

        PipedInputStream input = null;
        try {
            input = new PipedInputStream(output);
        } catch (IOException e) {
            // input stays null
        }
        if (input == null) {
            return null;
        }

        callback.onSecondaryPair(
                12012,
                SparseBundle.of(37, new AppRouteRequest(appName, module, action, queries, output)),
                null);
        return new WebResourceResponse("application/json", "UTF-8", input);
    }


    /**
     * 跳转上一个页面
     */
    public void handleGoBack(SparseBundle args, SparseBundle result) {
        // Key 9 of result records whether a step back was possible.
        int tab = args.getOrDefault(10901, 0);

        boolean action = getWebView(tab).view.canGoBack();
        result.put(9, action);
        if (action) {
            getWebView(tab).view.goBack();
            
            // Update Toolbar Title
            WebHistoryItem item = getWebView(tab).view.copyBackForwardList().getCurrentItem();
            // The title of the current history entry goes out as event 13008 under key 18, the
            // event WebPageCallback.onUrl also uses; nothing is sent when there is no current
            // item.
            if (item != null) {
                callback.onSecondaryPair(13008, SparseBundle.of(18, item.getTitle()) ,null);
            }
        }
    }

    /**
     * app内部跳转地址，需要pager判断进入哪个自定义界面。
     */
    public void openUrl(SparseBundle args) {
        String url = "";
        String newWindow = "false";
        Map<String, String> value = args.getOrDefault(3601, null);
        for (Map.Entry<String, String> en : value.entrySet()) {
            switch (en.getKey()) {
                case "url":
                    url = en.getValue();
                    break;
                case "new_window":
                    newWindow = en.getValue();
                    break;
            }
        }

        // Only the exact string "true" opens a new window with event 13016; anything else loads in
        // place with 13009. Missing keys leave url empty.
        if (newWindow.equals("true")) {
            callback.onSecondaryPair(13016, args.put(7, UrlBuilder.buildUrl(url)), null);
        } else {
            callback.onSecondaryPair(13009, args.put(7, UrlBuilder.buildUrl(url)), null);
        }
    }


    /**
     * 启动商店，默认是play store
     */
    public static void launchAppDetail(SparseBundle args) {
        String url = args.getOrDefault(7, null);
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            String appPackageName = Uri.parse(url).getQueryParameter("id");
            if (PackageChecker.isPackageInstalled(AppContext.appContext, "com.android.vending")) {
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                intent.setPackage("com.android.vending");
                intent.setData(uri);
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            }
            AppContext.currentActivity.startActivity(intent);
        } catch (Exception e) {
            // the store page could not be opened
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context rather than from an activity.
     */
    public static void openExternalUrl(SparseBundle args) {
        String url = args.getOrDefault(39, null);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.appContext.startActivity(intent);
    }

    /**
     * Reports nothing back; when the web view has no history left, the same args are forwarded as
     * event 10625.
     */
    public void goBack(SparseBundle args) {
        int tab = args.getOrDefault(10901, 0);
        if (getWebView(tab).view.canGoBack()) {
            getWebView(tab).view.goBack();
        } else {
            callback.onSecondaryPair(10625, args, null);
        }
    }


    public static final class WebRouteRequest {

        public final URI uri;
        public final String extension;
        public final OutputStream output;

        public WebRouteRequest(URI uri, String extension, OutputStream output) {
            this.uri = uri;
            this.extension = extension;
            this.output = output;
        }
    }


    public static final class AppRouteRequest {

        public final String type;
        public final String name;
        public final String action;
        public final Map<String, String> params;
        public final OutputStream output;

        /**
         * appName is stored as type and module as name, matching the order in which
         * routeAppRequest passes them.
         */
        public AppRouteRequest (String type, String name, String action, Map<String, String>param, OutputStream output) {
            this.type = type;
            this.name = name;
            this.action = action;
            this.params = param;
            this.output = output;
        }
    }
}
