package com.welnetra.od.member.point;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

/**
 * 查询可兑换产品列表
 */
public class ProductListApi {
    /**
     * Formatted once at class load, so the backend host must be available before first use.
     */
    public static final String productListUrl;
    static {
        // 获取后台请求地址
        productListUrl = String.format("https://%s/member/activity/pointredeem/v1/get_product_list",
                ServiceLocator.getInstance(HostConfig.class).getBackendHost());
    }

    private ProductListApi() { }
}
