/*
 * Gson model for one feedback entry, with order, uuid, campaign, source and count fields. The
 * implicit no-arg constructor runs the field initializer, so status stays "success" when the key
 * is absent. The primitive from and count read as 0 when absent.
 */
package com.welnetra.model.remote.campaign.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 彩金回馈数据模型
 */
public final class LotteryRecord {
    @SerializedName("order_id")
    private String orderId;
    // 回馈条目状态
    @SerializedName("status")
    private String status = "success";
    // 回馈条目id
    @SerializedName("uuid")
    private String uuid;
    // 回馈彩金相关的活动id
    @SerializedName("campaign_id")
    public String campaignId;
    @SerializedName("campaign_type")
    public String campaignType;
    // 回馈条目来源
    @SerializedName("from")
    public long from;
    // 回馈条目可抽奖的数额
    @SerializedName("count")
    public int count;
}
