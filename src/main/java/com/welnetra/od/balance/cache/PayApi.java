package com.welnetra.od.balance.cache;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.base.callback.Callback;
import com.welnetra.model.payment.PaymentRequest;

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
        // Runs once at class load, so hosts changed later are not picked up. The pay type list,
        // banner and result page use the frontend host; charge and charge result use the backend
        // host.
        String frontendHost = ServiceLocator.getInstance(HostConfig.class).getFrontendHost();
        String backendHost = ServiceLocator.getInstance(HostConfig.class).getBackendHost();
        payTypeListUrl = String.format("https://%s/get_pay_type_list", frontendHost);
        chargeUrl = String.format("https://%s/balance/v1/charge", backendHost);
        smallBannerUrl = String.format("https://%s/promotion/v1/smallbanner", frontendHost);
        resultPageUrl = String.format("https://%s/result.html", frontendHost);
        chargeResultUrl = String.format("https://%s/balance/v1/query_charge_result", backendHost);
    }

    public final void queryPayTypes(Callback callback) {
        send(payTypeListUrl, null, new PayApi$1(this, callback));
    }

    /**
     * Starts a top-up; the callback gets the PaymentResponse (pay_url, balance_id) or null.
     */
    public final void charge(PaymentRequest request, Callback callback) {
        send(chargeUrl, request, new PayApi$2(this, callback));
    }

    public final void querySmallBanner(Callback callback) {
        send(smallBannerUrl, null, new PayApi$3(this, callback));
    }

    private void send(String url, Object data, HttpTask.HttpTaskCallback callback) {
        HttpTask.newRequest(HttpClientFactory.client(), callback).url(url).post(AppInfoHolder.getAppInfo(),
                ServiceLocator.getInstance(AccountService.class).getApiService(), data).execute();
    }
}
