/*
 * Gson model pairing a campaign type with a tag string.
 */
package com.welnetra.promotion.lucky;

import com.google.gson.annotations.SerializedName;

public final class LuckyTag {

    @SerializedName("campaign_type")
    public String campaignType;

    @SerializedName("tag")
    public String tag;

}
