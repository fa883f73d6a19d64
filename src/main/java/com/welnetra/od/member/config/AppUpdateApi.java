/*
 * Asks the backend for app update data and, when the reply has a zero code and data, posts that
 * data to the listener on the UI thread as event 211. The URL is built once in the static block
 * from the HostConfig backend host. checkAppUpdate creates an HttpTask with an inline callback,
 * sets the URL and a POST carrying the app info and account ApiService, then executes it. A failed
 * request, non-zero code or missing data produces no listener call at all.
 */
package com.welnetra.od.member.config;

import com.welnetra.base.ui.UiThread;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.user.account.AppUpdate;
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
 * 检查APP更新
 */
public class AppUpdateApi {

    /**
     * Set once at class initialization, so the host HostConfig returns at that moment is kept for
     * the life of the class.
     */
    public static final String appUpdateUrl;
    static {
        // 获取后台请求地址
        appUpdateUrl = String.format("https://%s/member/v1/get_app_update",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    public final void checkAppUpdate(final OnSecondaryListener listener) {
        ApiService api = ServiceLocator.getInstance(AccountService.class).getApiService();
        HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new HttpTaskCallback(){
            @Override
            public void onComplete(final HttpTask _task) {
                if (_task.isSuccessful()) {
                    ApiResult<AppUpdate> result = _task.bodyAsResult(AppUpdate.class);
                    // All three checks must pass. Failures are silent, so a caller cannot rely on
                    // this listener to learn that the check finished.
                    if (result != null && result.mData != null && result.mCode == 0) {
                        final AppUpdate data = result.mData;
                        // 回调主线程
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // Key 2 of the bundle holds the AppUpdate, and the third argument
                                // is null.
                                listener.onSecondaryPair(211,
                                        SparseBundle.of(2, data), null);
                            }
                        });
                    }
                }
            }
        });
        // The third post argument is null here, while the point requests pass their query object
        // in that slot.
        task.url(appUpdateUrl).post(AppInfoHolder.getAppInfo(), api, null);
        // The callback fires only after execute has started the configured request.
        task.execute();
    }
}
