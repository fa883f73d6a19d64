package com.welnetra.od.member.point;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

/**
 * 查询指定用户积分
 */
public class PointQueryApi {
    /**
     * Built once at class load from the backend host, so a later host change is not picked up.
     */
    public static final String pointQueryUrl;
    static {
        // 获取后台请求地址
        pointQueryUrl = String.format("https://%s/member/point/v1/query",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    private PointQueryApi() {
    }
}
