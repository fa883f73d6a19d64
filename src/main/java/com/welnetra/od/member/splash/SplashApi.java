/*
 * Requests the splash ad banner and reports back to the listener on the UI thread as event 209.
 * The Banner sits under key 2, or null when the request fails, the body does not parse, data is
 * missing or the code is non-zero. The URL is built once from the backend host in the static
 * block. requestSplash creates the task with an inline callback, sets the URL and a POST carrying
 * the app info and account ApiService with no request object, then executes it. The inline
 * callback does the parsing and the hand-off to the UI thread.
 */
package com.welnetra.od.member.splash;

import com.welnetra.base.ui.UiThread;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.user.account.Banner;
import com.welnetra.json.model.ApiResult;
import com.welnetra.json.model.ApiService;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.net.HttpTask.HttpTaskCallback;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.d.g.config.host.HostConfig;

/**
 * 获取启动广告图
 */
public class SplashApi {

    public static final String splashUrl;
    static {
        // 获取后台请求地址
        splashUrl = String.format("https://%s/member/v1/splash",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    private SplashApi() {
    }

    public final void requestSplash(final OnSecondaryListener listener) {
        // Fetched up front and passed to post below as the request's ApiService.
        ApiService api = ServiceLocator.getInstance(AccountService.class).getApiService();
        HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new HttpTaskCallback(){
            @Override
            public void onComplete(final HttpTask _task) {
                // Null unless every check passes. Unlike the app update request, the listener also
                // hears about failures, as a null banner.
                Banner data = null;
                if (_task.isSuccessful()) {
                    ApiResult<Banner> result = _task.bodyAsResult(Banner.class);
                    if (result != null && result.mData != null && result.mCode == 0) {
                        data = result.mData;
                    }
                }
                final Banner banner = data;
                // Posted on both paths, so the listener gets exactly one event 209 for each
                // completed request.
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSecondaryPair(209,
                                new SparseBundle().put(2, banner), null);
                    }
                });
            }
        });
        // URL and body are set before execute, which starts the request.
        task.url(splashUrl).post(AppInfoHolder.getAppInfo(), api, null);
        task.execute();
    }
}
