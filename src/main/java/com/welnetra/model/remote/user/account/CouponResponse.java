/*
 * Response holding the coupons array as Coupon objects. The list is null, not empty, when the key
 * is absent.
 */
package com.welnetra.model.remote.user.account;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.util.List;

public class CouponResponse extends BaseResponse<CouponResponse> {
    @SerializedName("coupons")
    public List<Coupon> coupons;
}
