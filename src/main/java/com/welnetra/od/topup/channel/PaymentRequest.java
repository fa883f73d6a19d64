package com.welnetra.od.topup.channel;

import java.math.BigInteger;

/**
 * Mutable holder. Failure paths leave the balance id and URL null.
 */
public final class PaymentRequest {
    public BigInteger amount;
    public String balanceId;
    public String channelName;
    public String payUrl;
    private String userId;

    public PaymentRequest(String str, BigInteger bigInteger, String str2, String str3, String str4) {
        this.balanceId = str;
        this.amount = bigInteger;
        this.channelName = str2;
        this.payUrl = str3;
        this.userId = str4;
    }
}
