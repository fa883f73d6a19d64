/*
 * Turns a Boolean balance-check result into a payment event on the UI thread. It reports 201 for
 * true and 2041 for false or null to the channel's listener, with the channel's current request.
 */
package com.welnetra.od.topup.channel;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.UiThread;

public final class BalanceCheckCallback implements Callback {
    final BasePaymentChannel channel;

    public BalanceCheckCallback(BasePaymentChannel basePaymentChannel) {
        this.channel = basePaymentChannel;
    }

    @Override
    public final void accept(Object obj) {
        final Boolean bool = (Boolean) obj;
        UiThread.post(new Runnable() {
            @Override
            public final void run() {
                // The null check maps a missing result to 2041 instead of unboxing null.
                if (bool != null && bool.booleanValue()) {
                    BalanceCheckCallback.this.channel.listener.onEvent(new PaymentEvent(201, BalanceCheckCallback.this.channel.request));
                } else {
                    BalanceCheckCallback.this.channel.listener.onEvent(new PaymentEvent(2041, BalanceCheckCallback.this.channel.request));
                }
            }
        });
    }
}
