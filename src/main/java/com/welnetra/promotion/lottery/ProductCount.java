/*
 * Gson model pairing a product id with an int count, 0 when the key is absent.
 */
package com.welnetra.promotion.lottery;

import com.google.gson.annotations.SerializedName;

public final class ProductCount {

    @SerializedName("product_id")
    public String productId;

    @SerializedName("count")
    public int count;

}
