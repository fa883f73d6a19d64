/*
 * One entry in the winner list.
 */
package com.welnetra.model.remote.lottery.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Nickname and product name are public, while lottery time, product id and campaign id are private
 * and have no accessors here.
 */
public final class LotteryWinner {
    // 中奖昵称
    @SerializedName("nickname")
    public String nickname;
    // 参与奖品标题
    @SerializedName("product_name")
    public String productName;
    // 中奖时间
    @SerializedName("lottery_time")
    private Long lotteryTime;
    // 参与奖品id
    @SerializedName("product_id")
    private String productId;
    // 夺宝参与活动id
    @SerializedName("campaign_id")
    private String campaignId;
}
