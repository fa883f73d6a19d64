package com.welnetra.od.member.config;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

/**
 * 查询用户是否可以开启推送信息
 */
public class RegisterPushApi {

    private static final String tag = "com.welnetra.od.d.g.e.d.f";
    /**
     * Built once from the backend host when the class first loads.
     */
    public static final String registerPushUrl;

    static {
        // 获取后台请求地址
        registerPushUrl = String.format("https://%s/member/v1/get_register_push",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    private RegisterPushApi() {
    }
}
