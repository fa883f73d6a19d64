/*
 * Queries a user's points for a given type. queryPoint wraps the type in an ExchangeType and posts
 * it, with the app info and account ApiService, to the point query URL. PointQueryCallback then
 * delivers an ExchangeRate, or null, on the UI thread. The URL is built from the backend host when
 * the class initializes.
 */
package com.welnetra.od.member.point;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.base.callback.Callback;
import com.welnetra.model.remote.user.exchange.bean.ExchangeRate;
import com.welnetra.model.remote.user.exchange.bean.ExchangeType;

/**
 * 查询指定用户积分
 */
public class PointQueryApi {
    public static final String pointQueryUrl;
    static {
        // 获取后台请求地址
        pointQueryUrl = String.format("https://%s/member/point/v1/query",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    private PointQueryApi() {
    }

    /**
     * The type string is passed through with no validation.
     */
    public final void queryPoint(String type, Callback<ExchangeRate> callback) {
        ExchangeType query = new ExchangeType();
        query.type = type;
        // The ExchangeType goes in the third post argument, the slot that the requests without a
        // body leave null.
        HttpTask.newRequest(HttpClientFactory.client(), new PointQueryCallback(this, callback)).url(pointQueryUrl)
                .post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), query).execute();
    }
}
