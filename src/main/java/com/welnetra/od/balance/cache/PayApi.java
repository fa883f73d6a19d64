package com.welnetra.od.balance.cache;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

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
}
