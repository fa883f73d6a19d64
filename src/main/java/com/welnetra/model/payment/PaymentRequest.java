/*
 * Request body that starts a payment, with a pay type, a redirect URL, a scene, a BigInteger
 * amount and free-form extra JSON.
 */
package com.welnetra.model.payment;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import java.math.BigInteger;

public final class PaymentRequest {
    @SerializedName("pay_type")
    public String payType;
    @SerializedName("redirect_url")
    public String redirectUrl;
    @SerializedName("scene")
    private String scene;
    @SerializedName("amount")
    public BigInteger amount;
    @SerializedName("extra")
    private JsonObject extra;
}
