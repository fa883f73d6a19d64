package com.welnetra.od.balance;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.UiThread;
import com.welnetra.model.payment.PaymentResponse;

public final class BalanceRepository$1 implements Callback {
    final BalanceRepository repository;
    final Callback callback;

    public BalanceRepository$1(BalanceRepository balanceRepository, Callback callback) {
        repository = balanceRepository;
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        final PaymentResponse response = (PaymentResponse) o;
        // The response is handed to the UI thread unchanged, including null.
        UiThread.post(new Runnable() {
            @Override
            public final void run() {
                callback.accept(response);
            }
        });
    }
}
