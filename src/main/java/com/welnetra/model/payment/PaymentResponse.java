/*
 * Response to a payment request that supplies a payment URL and the balance id it refers to.
 */
package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;
import com.welnetra.json.model.BaseResponse;

public class PaymentResponse extends BaseResponse<PaymentResponse> {
    @SerializedName("pay_url")
    public String payUrl;
    @SerializedName("balance_id")
    public String balanceId;
}
