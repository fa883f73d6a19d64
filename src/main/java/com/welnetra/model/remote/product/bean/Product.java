/*
 * Product fields read from their JSON keys, and createTime is the one private field.
 */
package com.welnetra.model.remote.product.bean;

import com.google.gson.annotations.SerializedName;

public class Product {
    @SerializedName("amount")
    public Integer amount;

    @SerializedName("ratio")
    public Integer ratio;

    @SerializedName("title")
    public String title;

    /**
     * Gson matches the key thumbnail, not the field name thumbnal, so renaming the field leaves
     * parsing unchanged.
     */
    @SerializedName("thumbnail")
    public String thumbnal;

    @SerializedName("product_id")
    public String productId;

    @SerializedName("create_time")
    private Long createTime;

}
