/*
 * Holds the shared state of payment channels. start stores the request, listener and extras in
 * public fields, then calls the subclass's execute, which reads them.
 */
package com.welnetra.od.topup.channel;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.balance.BalanceRepository;

import java.util.Map;

public abstract class BasePaymentChannel implements PaymentChannel {
    public Map<String, String> extras;
    public PaymentListener listener;
    private final BalanceRepository balanceRepository = ServiceLocator.getInstance(BalanceRepository.class);
    public PaymentRequest request;

    public abstract void execute();

    @Override
    public final void start(PaymentRequest paymentRequest, PaymentListener paymentListener, Map<String, String> map) {
        // Assigned before execute so the subclass and later callbacks such as BalanceCheckCallback
        // see this run's request and listener.
        this.request = paymentRequest;
        this.listener = paymentListener;
        this.extras = map;
        execute();
    }

    @Override
    public void cancel() {
    }
}
