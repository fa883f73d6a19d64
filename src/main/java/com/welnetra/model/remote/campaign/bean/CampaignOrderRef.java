/*
 * Pairs a campaign id with an order id under their JSON keys, and only campaignId is public.
 */
package com.welnetra.model.remote.campaign.bean;

import com.google.gson.annotations.SerializedName;

public final class CampaignOrderRef {
    // 购买的活动Id
    @SerializedName("campaign_id")
    public String campaignId;
    // 订单ID
    @SerializedName("order_id")
    private String orderId;
}
