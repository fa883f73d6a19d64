/*
 * Mutable holder for one payment attempt. balanceId, channelName and payUrl are null when a
 * request is built for a failure before any channel started.
 */
package com.welnetra.od.topup.channel;

import java.math.BigInteger;

public final class PaymentRequest {
    public BigInteger amount;
    public String balanceId;
    public String channelName;
    public String payUrl;
    private String userId;

    /**
     * TopUpInitCallback passes the product's pay type id as the fifth argument.
     */
    public PaymentRequest(String balanceId, BigInteger amount, String channelName, String payUrl, String userId) {
        this.balanceId = balanceId;
        this.amount = amount;
        this.channelName = channelName;
        this.payUrl = payUrl;
        this.userId = userId;
    }
}
