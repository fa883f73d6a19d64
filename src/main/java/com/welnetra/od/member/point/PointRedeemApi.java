/*
 * Sends a point redemption for one product id and leaves the reply to PointRedeemCallback. The URL
 * is built from the backend host when the class initializes. redeem wraps the id in a ProductIdRef
 * and posts it, together with the app info and account ApiService, then executes the task.
 */
package com.welnetra.od.member.point;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.model.points.ProductIdRef;
import com.welnetra.od.core.event.OnSecondaryListener;

/**
 * 兑换产品
 */
public class PointRedeemApi {
    public static final String pointRedeemUrl;
    static {
        // 获取后台请求地址
        pointRedeemUrl = String.format("https://%s/member/activity/pointredeem/v1/point_redeem",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    private PointRedeemApi() {
    }

    /**
     * Redeems points for a product; the listener hears 208 with the code and the product.
     */
    public final void redeem(String productId, OnSecondaryListener listener) {
        // The product id is copied into the request with no check here.
        ProductIdRef product = new ProductIdRef();
        product.productId = productId;
        // The ProductIdRef is the third post argument. The callback gets this instance and the
        // listener.
        HttpTask.newRequest(HttpClientFactory.client(), new PointRedeemCallback(this, listener)).url(pointRedeemUrl)
                .post(AppInfoHolder.getAppInfo(), ServiceLocator.getInstance(AccountService.class).getApiService(), product).execute();
    }
}
