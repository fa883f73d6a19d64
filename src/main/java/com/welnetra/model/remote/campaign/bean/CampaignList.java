/*
 * Holds the campaign_list array as strings, or null when the key is absent.
 */
package com.welnetra.model.remote.campaign.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CampaignList {
    // 活动列表
    @SerializedName("campaign_list")
    public List<String> campaignList;
}
