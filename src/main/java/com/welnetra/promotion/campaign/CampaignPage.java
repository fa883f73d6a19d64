/*
 * Gson model pairing a campaign type with a page index and page count, bound to fields
 * campaignType, index and count.
 */
package com.welnetra.promotion.campaign;

import com.google.gson.annotations.SerializedName;

public final class CampaignPage {

    @SerializedName("campaign_type")
    public String campaignType;

    @SerializedName("page_index")
    public int index;

    @SerializedName("page_count")
    public int count;

}
