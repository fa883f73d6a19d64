/*
 * Calls the balance payment endpoints to list pay types, start a top-up and fetch a small banner
 * list. Each public method hands a URL, an optional body and a typed HttpTaskCallback to send,
 * which posts them with the app info and the account's API service. The callbacks parse the body
 * and call a generic Callback directly on the thread that completed the task, never posting to the
 * UI thread. The URLs are fixed in a static block from the frontend and backend hosts, so
 * HostConfig must be available when the class loads.
 */
package com.welnetra.od.balance.cache;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.payment.AmountInfo;
import com.welnetra.model.payment.PayTypesResponse;
import com.welnetra.model.payment.PaymentRequest;
import com.welnetra.model.payment.PaymentResponse;
import com.welnetra.promotion.activity.BannerList;

public class PayApi {

    private PayApi() { }

    // 获取支付渠道
    public static final String payTypeListUrl;

    // 充值
    public static final String chargeUrl;

    // 获取广告列表
    public static final String smallBannerUrl;

    public static final String resultPageUrl;

    // 查询充值结果
    public static final String chargeResultUrl;

    static {
        // Both hosts are read once here. Pay type list, small banner and result page use the
        // frontend host, while charge and charge result use the backend host.
        String frontendHost = ServiceLocator.getInstance(HostConfig.class).getFrontendHost();
        String backendHost = ServiceLocator.getInstance(HostConfig.class).getBackendHost();
        payTypeListUrl = String.format("https://%s/get_pay_type_list", frontendHost);
        chargeUrl = String.format("https://%s/balance/v1/charge", backendHost);
        smallBannerUrl = String.format("https://%s/promotion/v1/smallbanner", frontendHost);
        resultPageUrl = String.format("https://%s/result.html", frontendHost);
        chargeResultUrl = String.format("https://%s/balance/v1/query_charge_result", backendHost);
    }

    public final void queryPayTypes(Callback callback) {
        send(payTypeListUrl, null, new PayTypeListCallback(this, callback));
    }

    /**
     * Starts a top-up; the callback gets the PaymentResponse (pay_url, balance_id) or null.
     */
    public final void charge(PaymentRequest request, Callback callback) {
        send(chargeUrl, request, new ChargeCallback(this, callback));
    }

    public final void querySmallBanner(Callback callback) {
        send(smallBannerUrl, null, new SmallBannerCallback(this, callback));
    }

    /**
     * Shared by every request method here: builds an HttpTask on the shared client, sets the URL,
     * and posts data (null for the pay type and banner queries) with the app info and the
     * account's API service. It then starts the task, and the outcome arrives only through the
     * given callback.
     */
    private void send(String url, Object data, HttpTask.HttpTaskCallback callback) {
        HttpTask.newRequest(HttpClientFactory.client(), callback).url(url).post(AppInfoHolder.getAppInfo(),
                ServiceLocator.getInstance(AccountService.class).getApiService(), data).execute();
    }

    public static final class PayTypeListCallback implements HttpTask.HttpTaskCallback {
        final PayApi api;
        final Callback callback;

        public PayTypeListCallback(PayApi payApi, Callback callback) {
            this.api = payApi;
            this.callback = callback;
        }

        /**
         * Gives the callback the PayTypesResponse only for code 0 and null otherwise. The callback is
         * called directly on the completing thread, not posted to the UI thread.
         */
        @Override
        public final void onComplete(HttpTask task) {
            if (task.isSuccessful()) {
                ApiResult result = task.bodyAsResult(PayTypesResponse.class);
                if (result != null && result.mCode == 0) {
                    PayTypesResponse payTypeList = (PayTypesResponse) result.mData;
                    callback.accept(payTypeList);
                    return;
                }
            }
            callback.accept(null);
        }
    }

    /**
     * Same shape as PayTypeListCallback: the callback gets the PaymentResponse for code 0 and null
     * otherwise, called on the completing thread.
     */
    public static final class ChargeCallback implements HttpTask.HttpTaskCallback {
        final PayApi api;
        final Callback callback;

        public ChargeCallback(PayApi payApi, Callback callback) {
            this.api = payApi;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task) {
            if (task.isSuccessful()) {
                ApiResult result = task.bodyAsResult(PaymentResponse.class);
                if (result != null && result.mCode == 0) {
                    PaymentResponse response = (PaymentResponse) result.mData;
                    callback.accept(response);
                    return;
                }
            }
            callback.accept(null);
        }
    }

    /**
     * Hands over the BannerList only when the request succeeds with code 0; this is the one
     * callback in the class whose callback field is checked for null before use.
     */
    public static final class SmallBannerCallback implements HttpTask.HttpTaskCallback {
        final PayApi api;
        final Callback callback;

        public SmallBannerCallback(PayApi payApi, Callback callback) {
            this.api = payApi;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task) {
            if (task.isSuccessful()) {
                ApiResult result = task.bodyAsResult(BannerList.class);
                if (result != null && result.mCode == 0 && callback != null) {
                    BannerList data = (BannerList) result.mData;
                    callback.accept(data);
                }
            }
        }
    }

    /**
     * Unlike the other callbacks here, passes the whole ApiResult, whatever its code and possibly
     * null, so the receiver must read mCode itself. A failed request gives null.
     */
    public static final class ChargeResultCallback implements HttpTask.HttpTaskCallback {
        final PayApi api;
        final Callback callback;

        public ChargeResultCallback(PayApi payApi, Callback callback) {
            this.api = payApi;
            this.callback = callback;
        }

        @Override
        public final void onComplete(HttpTask task) {
            if (task.isSuccessful()) {
                ApiResult result = task.bodyAsResult(AmountInfo.class);
                callback.accept(result);
            } else {
                callback.accept(null);
            }
        }
    }
}
