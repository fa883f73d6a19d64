/*
 * Sends the request that asks whether the user may enable push messages. The URL is built from the
 * backend host when the class initializes. requestRegisterPush posts the app info and account
 * ApiService with no request object, then executes the task. All handling of the reply is left to
 * RegisterPushCallback, which alone decides whether the listener hears anything.
 */
package com.welnetra.od.member.config;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.event.OnSecondaryListener;

/**
 * 查询用户是否可以开启推送信息
 */
public class RegisterPushApi {

    private static final String tag = "com.welnetra.od.d.g.e.d.f";
    public static final String registerPushUrl;

    static {
        // 获取后台请求地址
        registerPushUrl = String.format("https://%s/member/v1/get_register_push",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    private RegisterPushApi() {
    }

    /**
     * Asks whether push may be offered; the listener hears 210 only when it may.
     */
    public final void requestRegisterPush(OnSecondaryListener listener) {
        // The listener goes to the callback along with this instance. The null third argument
        // means no request object is sent.
        HttpTask.newRequest(HttpClientFactory.client(), new RegisterPushCallback(this, listener)).url(registerPushUrl)
                .post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), null).execute();
    }
}
