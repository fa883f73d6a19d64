/*
 * Builds https URLs on the frontend host that the ServiceLocator's HostConfig supplies. The host
 * is looked up again on each call.
 */
package com.welnetra.od.util;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

/**
 * url生成
 */
public final class UrlBuilder {
    /**
     * 退款管理的url
     */
    public static String getRefundUrl() {
        // The switch key is the constant "us", so the en_US refund page is always the one
        // returned.
        String appPath = "";
        // 当前市场固定为 us
        switch ("us") {
            case "us":
                appPath = buildUrl("activity/wishlist/en_US/refund.html");
                break;
            case "id":
                appPath = buildUrl("activity/wishlist/ID_ID/refund.html");
                break;
            default:
                break;
        }
        return appPath;
    }

    /**
     * 获取当前市场对应的基地址url
     */
    public static String getBaseUrl() {
        return String.format("https://%s", ServiceLocator.getInstance(HostConfig.class).getFrontendHost());
    }

    /**
     * 构建以market为基础的完整url
     *
     * @param path 参数里不需要携带market协议（https://）和market的主机（如www.host.example）
     */
    public static String buildUrl(String path) {
        return String.format("https://%s/%s", ServiceLocator.getInstance(HostConfig.class).getFrontendHost(), path);
    }
}
