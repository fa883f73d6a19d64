/*
 * Receives outcome events raised by channels and top-up callbacks.
 */
package com.welnetra.od.topup.channel;

public interface PaymentListener {
    void onEvent(PaymentEvent paymentEvent);
}
