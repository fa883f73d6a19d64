/*
 * Sets up a WebView and tracks its page lifecycle in a small integer state machine that the client
 * classes drive. The constructor takes the listener from the host, builds the request and rule
 * holders, applies the settings and installs a WebPageClient and a WebChromeHandler. Those two
 * read this view's package-private fields back. Page callbacks call setState, and some transitions
 * call attachView or detachView on the listener. destroy puts plain clients in place before moving
 * to state 4 and tearing down the WebView.
 */
package com.welnetra.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.welnetra.base.device.VersionUtil;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.config.UserAgentHolder;
import com.welnetra.web.ViewHost;
import com.welnetra.web.request.RequestHolder;
import com.welnetra.web.rule.RuleHolder;
import com.welnetra.web.rule.RuleSet;
import com.welnetra.web.view.ViewListener;
import com.welnetra.web.view.WebContainer;

import java.util.Locale;

@SuppressLint({"ViewConstructor"})
public class ManagedWebView extends BaseWebView {
    static final String TAG = "c";
    // Lifecycle value from the setState table. It starts at 0, and in that state only a request
    // for 1 is accepted, so page callbacks have no effect until it reaches 1.
    public int state;
    public String title;
    final WebContainer viewConfig;
    final RequestHolder interceptor;
    final RuleHolder resolver;
    final ViewListener callbacks;
    // Last URL that onPageStarted accepted. WebPageClient uses it to drop repeated starts and to
    // ignore finish events for other URLs.
    String currentUrl;

    private final ViewHost host;

    public ManagedWebView(Context context, WebContainer config, ViewHost activity) {
        super(context);
        state = 0;

        viewConfig = config;
        host = activity;

        // The request holder, rule holder and listener are assigned before the clients are
        // installed, because the clients read these final fields on every callback.
        callbacks = host.getViewListener();
        interceptor = new RequestHolder(host);
        resolver = new RuleHolder(host, ServiceLocator.getInstance(RuleSet.class));

        setBackgroundColor(Color.WHITE);

        setupWebSettings(getSettings());

        if (VersionUtil.isAtLeast(Build.VERSION_CODES.KITKAT)) {
            // This setting is static on WebView, so it turns off content debugging for every
            // WebView in the process, not just this one.
            setWebContentsDebuggingEnabled(false);
        }

        setWebViewClient(new WebPageClient(this));
        setWebChromeClient(new WebChromeHandler(this));

        // The listener comes from an overridable method, so a subclass can supply its own. Note
        // that this runs inside the constructor, before any subclass fields are set.
        setDownloadListener(getDownloadListener());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);

        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

        if (VersionUtil.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
            settings.setUseWideViewPort(true);
        }

        if (VersionUtil.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setAllowFileAccess(true);

        if (VersionUtil.isAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setDomStorageEnabled(true);

        // The agent string is built once and cached in a static holder, so later instances reuse
        // it. A locale change made after the first build is not reflected. The placeholders take
        // the release, language-country, model and build ID, and the last one takes a fixed token.
        if (UserAgentHolder.userAgent == null) {
            Locale locale = AppContext.getLocale();

            String agent = String.format("Mozilla/5.0 (Linux; Android %s; %s-%s; %s Build/%s) AppleWebKit/537.16 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.36 OD/%s",
                    Build.VERSION.RELEASE,
                    locale.getLanguage(), locale.getCountry(),
                    Build.MODEL, Build.ID, "3.0.8.643");
            UserAgentHolder.userAgent = agent;
        }

        settings.setUserAgentString(UserAgentHolder.userAgent);
    }

    @Override
    public void destroy() {
        try {
            // The stock clients go in first, so that teardown callbacks no longer reach
            // WebPageClient or WebChromeHandler and, through them, the listener.
            super.setWebViewClient(EMPTY_WEB_VIEW_CLIENT);
            super.setWebChromeClient(EMPTY_CHROME_CLIENT);
        } catch (Exception ignored) {
        }

        // 4: destroyed
        setState(4);

        try {
            super.destroy();
        } catch (Exception ignored) {
        }
    }

    // Gives a download URL to whatever activity handles ACTION_VIEW. NEW_TASK is set because the
    // context may not be an Activity. The user agent, disposition, MIME type and length are not
    // used, and the download is dropped when no app can handle the URL.
    protected DownloadListener getDownloadListener() {
        return new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can handle the download
                }
            }
        };
    }

    /**
     * States: 0 init, 1 created, 2 loading, 3 loaded, 4 destroyed.
     * Transitions not listed below are ignored.
     */
    public final void setState(int state) {
        // The switch is on the current state first, then on the requested one. Trace: 1→2 calls
        // attachView, 2→3 calls detachView, and a new page start 3→2 calls attachView again, so
        // every attach while loading is matched by a detach on finish. Leaving 2 for 1 or 4 calls
        // stopLoading first and does not detach. From 4, any requested value is stored as given.
        switch (this.state) {
            case 0:
                switch (state) {
                    case 1:
                        this.state = state;
                        break;
                }
                break;

            case 1:
                switch (state) {
                    case 2:
                        this.state = state;
                        callbacks.attachView(viewConfig);
                        break;

                    case 4:
                        this.state = state;
                        break;

                    default:    // NA
                }
                break;

            case 2:
                switch (state) {
                    case 3:
                        this.state = state;
                        callbacks.detachView(viewConfig);
                        break;

                    case 1:    // re-visit
                    case 4:
                        stopLoading();
                        this.state = state;
                        break;

                    default:    // NA
                }
                break;

            case 3:
                switch (state) {
                    case 2:
                        this.state = state;
                        callbacks.attachView(viewConfig);
                        break;

                    case 1:
                    case 4:
                        this.state = state;
                        break;

                    default:    // NA
                }
                break;

            case 4:
                this.state = state;
                break;
        }
    }

    // EMPTY VALUES TO CLEAR CLIENTS

    private static final WebViewClient EMPTY_WEB_VIEW_CLIENT = new WebViewClient();
    // These instances are shared by every ManagedWebView and have only the default behaviour.
    // destroy uses them to replace the page-specific clients.
    private static final WebChromeClient EMPTY_CHROME_CLIENT = new WebChromeClient();
}
