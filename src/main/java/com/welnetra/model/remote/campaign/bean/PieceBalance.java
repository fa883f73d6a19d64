/*
 * One piece allocation for a campaign. pieceCount is a primitive int, so an absent key reads as 0.
 */
package com.welnetra.model.remote.campaign.bean;

import com.google.gson.annotations.SerializedName;

public final class PieceBalance {

    // 本次分配的数字夺宝份数
    @SerializedName("piece_count")
    public int pieceCount;

    // 夺宝活动ID
    @SerializedName("campaign_id")
    public String campaignId;

    // 资产数据id
    @SerializedName("balance_id")
    private String balanceId;
}
