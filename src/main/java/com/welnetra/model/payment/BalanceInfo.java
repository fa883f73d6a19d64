/*
 * Response carrying the "balance" field as a BigInteger, readable through the public field.
 */
package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

import java.math.BigInteger;

public class BalanceInfo extends BaseResponse<BalanceInfo> {
    @SerializedName("balance")
    public BigInteger balance;
}
