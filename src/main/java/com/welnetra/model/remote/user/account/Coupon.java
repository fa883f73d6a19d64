/*
 * Coupon with id, type, value, usage limit, expiry, title key and status.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;

/**
 * consumeLimit is a primitive int and reads as 0 when missing. The boxed value, expireAt and
 * status stay null instead.
 */
public final class Coupon {
    // id
    @SerializedName("coupon_id")
    private String couponId;

    // 嘟嘟券类型
    @SerializedName("coupon_type")
    private String couponType;

    // 嘟嘟券数额
    @SerializedName("value")
    public Integer value;

    // 嘟嘟券使用条件
    @SerializedName("consume_limit")
    public int consumeLimit;

    // 嘟嘟券过期时间
    @SerializedName("expire_at")
    public Long expireAt;

    // 标题key
    @SerializedName("title_key")
    public String titleKey;

    // 嘟嘟券状态
    @SerializedName("status")
    public Integer status;
}
