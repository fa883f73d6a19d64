/*
 * One consumption entry with a time, a value and a coupon id, and only value is exposed.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;

public final class ConsumeDetail {
    @SerializedName("time")
    private Long time;          // 操作时间戳

    @SerializedName("value")
    public Integer value;       // 消费数额

    @SerializedName("coupon_id")
    private String couponId;    // 消费的嘟嘟券id

    /**
     * Returns the boxed value, which is null when value was absent, so unboxing it at the caller
     * would throw.
     */
    public final Integer getValue(){
        return this.value;
    }
}
