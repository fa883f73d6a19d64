/*
 * Immutable pair of a numeric outcome code and the request it concerns, delivered through
 * PaymentListener.onEvent.
 */
package com.welnetra.od.topup.channel;

public final class PaymentEvent {
    public final int code;
    public final PaymentRequest request;

    public PaymentEvent(int i, PaymentRequest paymentRequest) {
        this.code = i;
        this.request = paymentRequest;
    }
}
