/*
 * Price in cents for a product id. cent is an Integer and may be null.
 */
package com.welnetra.model.remote.product.bean;

import com.google.gson.annotations.SerializedName;

public final class ProductPrice {
    @SerializedName("cent")
    public Integer cent;

    @SerializedName("product_id")
    public String productId;
}
