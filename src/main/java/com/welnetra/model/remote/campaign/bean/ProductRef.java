/*
 * Carries a single product_id string.
 */
package com.welnetra.model.remote.campaign.bean;

import com.google.gson.annotations.SerializedName;

public final class ProductRef {
    @SerializedName("product_id")
    public String productId;
}
