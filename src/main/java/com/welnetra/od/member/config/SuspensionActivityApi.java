package com.welnetra.od.member.config;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

/**
 * 活动悬浮icon
 */
public class SuspensionActivityApi {
    public static final String suspensionActivityUrl;
    static {
        // 获取后台请求地址
        suspensionActivityUrl = String.format("https://%s/member/v1/get_suspension_activity",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    /**
     * Protected, so subclasses and classes in this package can create instances.
     */
    protected SuspensionActivityApi() {
    }
}
