/*
 * One product that can be bought with points. Picture URL, point cost, title and id are public,
 * while type, value, consume limit, validity time and type id are private with no accessors. Every
 * numeric field is boxed, so a key missing from the JSON leaves null rather than zero.
 */
package com.welnetra.model.points;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public final class PointProduct extends BaseResponse<PointProduct> {
    @SerializedName("pic_url")
    public String picUrl;
    @SerializedName("cost_point")
    public Integer costPoint;
    @SerializedName("product_type")
    private String productType;
    @SerializedName("product_value")
    private Integer productValue;
    @SerializedName("product_consume_limit")
    private Integer productConsumeLimit;
    @SerializedName("validate_time")
    private Long validateTime;
    @SerializedName("product_type_id")
    private String productTypeId;
    @SerializedName("title")
    public String title;
    @SerializedName("product_id")
    public String productId;
}
