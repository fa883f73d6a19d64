/*
 * A payment method that TopUpManager selects by module name and starts.
 */
package com.welnetra.od.topup.channel;

import java.util.Map;

public interface PaymentChannel {
    void cancel();

    void start(PaymentRequest paymentRequest, PaymentListener paymentListener, Map<String, String> map);
}
