/*
 * Takes a fetched consume record and stores its detail in the shared bundle under key 10005 when
 * both the detail and its value are present, then reports the bundle to the presenter as event
 * 10102.
 */
package com.welnetra.od.analytics2;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.model.remote.user.account.ConsumeRecord;

final class ConsumeDetailCallback implements Callback {

    final MainPresenter presenter;
    final SparseBundle bundle;

    ConsumeDetailCallback(MainPresenter mainPresenter, SparseBundle result) {
        this.presenter = mainPresenter;
        this.bundle = result;
    }

    @Override
    public void accept(Object target) {
        ConsumeRecord response = (ConsumeRecord) target;
        if (response != null && response.consumeDetail != null && response.consumeDetail.value != null) {
            bundle.put(10005, response.consumeDetail);
        }
        // This runs on every call, so the presenter hears back even for a null response or an
        // empty detail.
        presenter.onSecondaryPair(10102, bundle, null);
    }
}
