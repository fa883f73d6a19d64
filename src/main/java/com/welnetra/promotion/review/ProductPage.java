/*
 * Gson model pairing a product id with a page index and page count, both 0 when absent.
 */
package com.welnetra.promotion.review;

import com.google.gson.annotations.SerializedName;

public final class ProductPage {

    @SerializedName("product_id")
    public String productId;

    @SerializedName("page_index")
    public int pageIndex;

    @SerializedName("page_count")
    public int pageCount;

}
