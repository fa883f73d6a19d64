package com.welnetra.model.points;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

/**
 * Package-private fields without accessors are still filled by Gson; only msg and redeemPicUrl are
 * public.
 */
public class RedeemProduct extends BaseResponse<RedeemProduct> {
    @SerializedName(a = "cost_point")
    Integer costPoint;
    @SerializedName(a = "product_consume_limit")
    Integer productConsumeLimit;
    @SerializedName(a = "product_value")
    Integer productValue;
    @SerializedName(a = "product_id")
    String productId;
    @SerializedName(a = "msg")
    public String msg;
    @SerializedName(a = "redeem_pic_url")
    public String redeemPicUrl;
}
