/*
 * Carries a single product_id string.
 */
package com.welnetra.model.remote.product.bean;

import com.google.gson.annotations.SerializedName;

public final class ProductIdentity {
    @SerializedName("product_id")
    public String productId;
}
