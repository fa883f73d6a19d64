/*
 * Places a piece order against the user's balance: order builds a PieceBalance body and posts it
 * to orderUrl, and OrderResponseCallback turns the server reply into an OrderResult. The server
 * code is translated into a small local set (0, 1, 11 or 12). The result is always delivered to
 * the caller's OrderCallback on the UI thread, whether or not the request succeeds. Each request
 * goes through the HttpClientFactory client and is posted with the app info and the account's API
 * service.
 */
package com.welnetra.od.balance.cache;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.json.model.ApiResult;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.model.remote.campaign.bean.PieceBalance;
import com.welnetra.model.remote.campaign.bean.PieceOrder;

public class OrderApi {

    private OrderApi() {}

    public interface OrderCallback {
        void onResult(OrderResult orderResult);
    }

    /**
     * Built once when the class initializes, from the backend host that ServiceLocator returns, so
     * HostConfig must be resolvable before OrderApi is first touched.
     */
    public static final String orderUrl = String.format("https://%s/order/v1/order",
            ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    /**
     * Buys pieceCount copies of the campaign from the balance; OrderResponseCallback maps the reply.
     */
    public final void order(String campaignId, int pieceCount, OrderCallback callback) {
        PieceBalance request = new PieceBalance();
        request.campaignId = campaignId;
        request.pieceCount = pieceCount;
        HttpTask.newRequest(HttpClientFactory.client(), new OrderResponseCallback(this, callback)).url(orderUrl).post(AppInfoHolder.getAppInfo(),
                ServiceLocator.getInstance(AccountService.class).getApiService(), request).execute();
    }

    /**
     * Runs when the HTTP task finishes. Server code 0 gives code 0 with the PieceOrder, 20001 and
     * 20403 give 12, and 21002 gives 11. Any other code, a failed request or a null parsed result
     * gives 1 with null data.
     */
    public static final class OrderResponseCallback implements HttpTask.HttpTaskCallback {
        final OrderApi api;
        final OrderApi.OrderCallback callback;

        public OrderResponseCallback(OrderApi orderApi, OrderApi.OrderCallback orderCallback) {
            this.api = orderApi;
            this.callback = orderCallback;
        }

        @Override
        public final void onComplete(HttpTask task) {
            if (task.isSuccessful()) {
                ApiResult result = task.bodyAsResult(PieceOrder.class);
                if (result != null) {
                    OrderResult orderResult;
                    switch (result.mCode) {
                        case 0:
                            PieceOrder data = (PieceOrder) result.mData;
                            orderResult = new OrderResult(0, data);
                            break;
                        case 20001:
                        case 20403:
                            orderResult = new OrderResult(12, null);
                            break;
                        case 21002:
                            orderResult = new OrderResult(11, null);
                            break;
                        default:
                            orderResult = new OrderResult(1, null);
                            break;
                    }
                    final OrderResult ret = orderResult;
                    // Posted rather than called directly so the OrderCallback runs on the UI
                    // thread instead of whatever thread completed the task.
                    UiThread.post(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onResult(ret);
                        }
                    });
                    return;
                }
            }
            final OrderResult ret = new OrderResult(1, null);
            UiThread.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onResult(ret);
                }
            });
        }
    }
}
