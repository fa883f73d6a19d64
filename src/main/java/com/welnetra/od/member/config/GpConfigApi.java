package com.welnetra.od.member.config;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

/**
 * gp更新 刷新版本号，或者更新开关
 */
public class GpConfigApi {

    public static final String gpConfigUrl;
    /**
     * Signals only completion. The result is read from HostConfig afterwards.
     */
    public interface GpConfigCallback {
        void onComplete();
    }

    static {
        // 获取后台请求地址
        gpConfigUrl = String.format("https://%s/member/v1/get_gp_config",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    private GpConfigApi() {
    }
}
