package com.welnetra.od.balance;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.UiThread;
import com.welnetra.model.payment.PayTypesResponse;
import com.welnetra.model.payment.ProductResponse;

import java.util.ArrayList;
import java.util.List;

public final class BalanceRepository$2 implements Callback {
    final BalanceRepository repository;
    final Callback callback;

    public BalanceRepository$2(BalanceRepository balanceRepository, Callback callback) {
        repository = balanceRepository;
        this.callback = callback;
    }

    @Override
    public final void accept(final Object payTypesResponse) {
        PayTypesResponse payTypeSet = (PayTypesResponse) payTypesResponse;

        // A null response or an empty filter list is passed on untouched.
        if (payTypeSet != null && !repository.filters.isEmpty()) {
            for (PayTypeFilter filter : repository.filters) {
                List<ProductResponse> payTypeWrapInfos = payTypeSet.payTypeWrapInfos;
                List<ProductResponse> result = new ArrayList<>();
                for (ProductResponse set : payTypeWrapInfos) {
                    // isAvailable() sees no item, so each filter keeps either all pay types or
                    // none.
                    boolean accept = filter.isAvailable();
                    if (accept) {
                        result.add(set);
                    }
                }
                // A filter that rejects everything is ignored, so filtering never empties the
                // list. Filters apply in order, each to the previous result.
                if (!result.isEmpty()) {
                    payTypeSet.payTypeWrapInfos = result;
                }
            }
        }

        UiThread.post(new Runnable() {
            @Override
            public final void run() {

                // This is the same instance modified above, so the filtered list is delivered.
                callback.accept(payTypesResponse);
            }
        });
    }
}
