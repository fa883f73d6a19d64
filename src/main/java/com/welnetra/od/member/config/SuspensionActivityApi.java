/*
 * Requests the floating activity icon from the backend. SuspensionActivityCallback turns the reply
 * into a ShortcutIcon, or null on failure. The URL is fixed at class initialization from the
 * backend host. The request carries the app info and account ApiService but no request object.
 */
package com.welnetra.od.member.config;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.base.callback.Callback;
import com.welnetra.model.remote.user.account.ShortcutIcon;

/**
 * 活动悬浮icon
 */
public class SuspensionActivityApi {
    public static final String suspensionActivityUrl;
    static {
        // 获取后台请求地址
        suspensionActivityUrl = String.format("https://%s/member/v1/get_suspension_activity",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    /**
     * Protected rather than private like the sibling API classes, so subclasses can call it.
     */
    protected SuspensionActivityApi() {
    }

    public final void requestSuspensionActivity(Callback<ShortcutIcon> callback) {
        // The callback receives this instance and the caller's callback. The null third argument
        // means no request object goes with the POST.
        HttpTask.newRequest(HttpClientFactory.client(), new SuspensionActivityCallback(this, callback)).url(suspensionActivityUrl)
                .post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), null).execute();
    }
}
