/*
 * Gson model of a campaign's product; the JSON "title" key fills mProductName, next to the product
 * id and thumbnail.
 */
package com.welnetra.promotion.campaign;

import com.google.gson.annotations.SerializedName;

public final class CampaignProduct {

    @SerializedName("product_id")
    private String mProductId;

    @SerializedName("title")
    public String mProductName;

    @SerializedName("thumbnail")
    public String mThumbnail;

}
