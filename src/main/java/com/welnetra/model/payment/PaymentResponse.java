package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

/**
 * balanceId maps to "balance_id", the same key BalanceRef and PayRecord use.
 */
public class PaymentResponse extends BaseResponse<PaymentResponse> {
    @SerializedName(a = "pay_url")
    public String payUrl;
    @SerializedName(a = "balance_id")
    public String balanceId;
}
