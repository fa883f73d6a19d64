package com.welnetra.od.member.config;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

/**
 * couponcode 券码查询
 */
public class CouponApi {
    private static final String checkCouponUrl;
    public static final String consumeResultUrl;

    static {
        // The host is read once and shared by both URLs.
        String host = ServiceLocator.getInstance(HostConfig.class).getBackendHost();
        checkCouponUrl = String.format("https://%s/member/v1//check_coupon", host);
        consumeResultUrl = String.format("https://%s/member/v1/query_consume_result", host);
    }

    private CouponApi() {
    }
}
