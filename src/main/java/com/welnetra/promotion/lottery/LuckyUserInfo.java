/*
 * Gson model of the lucky_user object in WinnerRecord: order id, nickname, avatar, a boxed time, a
 * number and a minute value.
 */
package com.welnetra.promotion.lottery;

import com.google.gson.annotations.SerializedName;

public final class LuckyUserInfo {

    @SerializedName("order_id")
    private String orderId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("time")
    public Long time;
    @SerializedName("num")
    public int num;
    @SerializedName("minute")
    private int minute;

}
