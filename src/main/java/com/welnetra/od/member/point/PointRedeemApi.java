package com.welnetra.od.member.point;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

/**
 * 兑换产品
 */
public class PointRedeemApi {
    /**
     * Fixed once at class load from the backend host.
     */
    public static final String pointRedeemUrl;
    static {
        // 获取后台请求地址
        pointRedeemUrl = String.format("https://%s/member/activity/pointredeem/v1/point_redeem",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    private PointRedeemApi() {
    }
}
