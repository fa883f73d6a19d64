package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;
import com.google.gson.n;

import java.math.BigInteger;

/**
 * amount is a BigInteger; private scene and extra are still written when Gson serializes this.
 */
public final class PaymentRequest {
    @SerializedName(a = "pay_type")
    public String payType;
    @SerializedName(a = "redirect_url")
    public String redirectUrl;
    @SerializedName(a = "scene")
    private String scene;
    @SerializedName(a = "amount")
    public BigInteger amount;
    @SerializedName(a = "extra")
    private n extra;
}
