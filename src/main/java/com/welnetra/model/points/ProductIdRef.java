/*
 * Single-field payload that identifies a points product by its "product_id".
 */
package com.welnetra.model.points;

import com.google.gson.annotations.SerializedName;

public final class ProductIdRef {
    @SerializedName("product_id")
    public String productId;
}
