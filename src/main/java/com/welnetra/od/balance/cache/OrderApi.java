package com.welnetra.od.balance.cache;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.model.remote.campaign.bean.PieceBalance;

public class OrderApi {

    private OrderApi() {}

    public interface OrderCallback {
        void onResult(OrderResult orderResult);
    }

    /**
     * Built once when the class loads, from the backend host registered at that moment.
     */
    public static final String orderUrl = String.format("https://%s/order/v1/order",
            ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    /**
     * Buys pieceCount copies of the campaign from the balance; OrderApi$1 maps the reply.
     */
    public final void order(String campaignId, int pieceCount, OrderCallback callback) {
        PieceBalance request = new PieceBalance();
        request.campaignId = campaignId;
        request.pieceCount = pieceCount;
        HttpTask.newRequest(HttpClientFactory.client(), new OrderApi$1(this, callback)).url(orderUrl).post(AppInfoHolder.getAppInfo(),
                ServiceLocator.getInstance(AccountService.class).getApiService(), request).execute();
    }
}
