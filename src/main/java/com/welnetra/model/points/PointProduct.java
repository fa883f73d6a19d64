package com.welnetra.model.points;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

/**
 * Shares the cost_point, product_value, product_consume_limit and product_id keys with
 * RedeemProduct.
 */
public final class PointProduct extends BaseResponse<PointProduct> {
    @SerializedName(a = "pic_url")
    public String picUrl;
    @SerializedName(a = "cost_point")
    public Integer costPoint;
    @SerializedName(a = "product_type")
    private String productType;
    @SerializedName(a = "product_value")
    private Integer productValue;
    @SerializedName(a = "product_consume_limit")
    private Integer productConsumeLimit;
    /**
     * Boxed Long, so validateTime is null when "validate_time" is absent.
     */
    @SerializedName(a = "validate_time")
    private Long validateTime;
    @SerializedName(a = "product_type_id")
    private String productTypeId;
    @SerializedName(a = "title")
    public String title;
    @SerializedName(a = "product_id")
    public String productId;
}
