/*
 * Sends the GP config request. GpConfigTaskCallback uses the reply to update a HostConfig flag.
 * The URL is built from the backend host in the static block. requestGpConfig posts the app info
 * and account ApiService with no request object, then executes the task.
 */
package com.welnetra.od.member.config;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;

/**
 * gp更新 刷新版本号，或者更新开关
 */
public class GpConfigApi {

    public static final String gpConfigUrl;
    /**
     * Takes no arguments: the caller learns only that the request finished. The outcome lives
     * solely in the HostConfig flag.
     */
    public interface GpConfigCallback {
        void onComplete();
    }

    static {
        // 获取后台请求地址
        gpConfigUrl = String.format("https://%s/member/v1/get_gp_config",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    private GpConfigApi() {
    }

    /**
     * Refreshes DD%google from the server's version; the callback runs once either way.
     */
    public final void requestGpConfig(GpConfigCallback callback) {
        // The null third argument means no request object goes with the POST.
        HttpTask.newRequest(HttpClientFactory.client(), new GpConfigTaskCallback(this, callback)).url(gpConfigUrl)
                .post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), null).execute();
    }
}
