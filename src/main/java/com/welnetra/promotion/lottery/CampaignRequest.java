/*
 * Gson model pairing a campaign id with a campaign type under snake_case JSON keys.
 */
package com.welnetra.promotion.lottery;

import com.google.gson.annotations.SerializedName;

public final class CampaignRequest {

    @SerializedName("campaign_id")
    public String campaignId;

    @SerializedName("campaign_type")
    public String campaignType;

}
