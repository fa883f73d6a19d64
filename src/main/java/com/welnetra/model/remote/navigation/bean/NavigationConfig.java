/*
 * Bottom navigation config, with untyped items read through getItems and an Integer expiry.
 */
package com.welnetra.model.remote.navigation.bean;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

/**
 * 底部导航栏配置信息响应模型
 */
public final class NavigationConfig extends BaseResponse<NavigationConfig> {
    // 底部导航栏配置信息列表
    @SerializedName("items")
    private List<Object> navigationBar;
    // 底部导航栏配置的过期时间
    @SerializedName("expire")
    private Integer expire;

    /**
     * The elements have no declared type, so callers must check each one's runtime type before
     * use. The list is null if items was missing.
     */
    public final List<Object> getItems() {
        return this.navigationBar;
    }
}
