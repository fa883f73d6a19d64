/*
 * Response carrying a single "amount" value as a BigInteger, so integers of any size fit without
 * overflow.
 */
package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.math.BigInteger;

public class AmountInfo extends BaseResponse<AmountInfo> {
    @SerializedName("amount")
    private BigInteger amount;
}
