/*
 * Holds the backend URLs for two coupon endpoints and sends the consume-result query. Both URLs
 * are formatted in the static block from a single host lookup. queryConsumeResult creates an
 * HttpTask with a CouponCallback, posts the app info and account ApiService with no request
 * object, and executes it. CouponCallback then turns the reply into a ConsumeRecord on the UI
 * thread.
 */
package com.welnetra.od.member.config;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.base.callback.Callback;
import com.welnetra.model.remote.user.account.ConsumeRecord;

/**
 * couponcode 券码查询
 */
public class CouponApi {
    private static final String checkCouponUrl;
    public static final String consumeResultUrl;

    static {
        // Looked up once and reused so both URLs share the same host.
        String host = ServiceLocator.getInstance(HostConfig.class).getBackendHost();
        checkCouponUrl = String.format("https://%s/member/v1//check_coupon", host);
        consumeResultUrl = String.format("https://%s/member/v1/query_consume_result", host);
    }

    private CouponApi() {
    }

    /**
     * The result of the last coupon consumption; the callback gets null on failure.
     */
    public final void queryConsumeResult(Callback<ConsumeRecord> callback) {
        // The CouponCallback receives this instance and the caller's callback. The null third post
        // argument means no request object is sent.
        HttpTask.newRequest(HttpClientFactory.client(), new CouponCallback(this, callback)).url(consumeResultUrl)
                .post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), null).execute();
    }
}
