/*
 * Result of redeeming a points product. Only msg and redeemPicUrl are public. The cost, limit,
 * value and id fields are package-private, so only code in com.welnetra.model.points can read them
 * directly.
 */
package com.welnetra.model.points;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class RedeemProduct extends BaseResponse<RedeemProduct> {
    @SerializedName("cost_point")
    Integer costPoint;
    @SerializedName("product_consume_limit")
    Integer productConsumeLimit;
    @SerializedName("product_value")
    Integer productValue;
    @SerializedName("product_id")
    String productId;
    @SerializedName("msg")
    public String msg;
    @SerializedName("redeem_pic_url")
    public String redeemPicUrl;
}
