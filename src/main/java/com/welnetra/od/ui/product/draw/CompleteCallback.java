/*
 * Handles the winner list fetched in step 3 of ProductDrawTask. A non-empty list is reported to
 * the tracker. Step 4 is then posted in every case, so an empty or null result still moves the
 * flow on to the piece-id query.
 */
package com.welnetra.od.ui.product.draw;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.wrapper.StateEvent;

import java.util.List;

final class CompleteCallback implements Callback {

    final ProductDrawTask productDrawTask;

    CompleteCallback(ProductDrawTask productDrawTask) {
        this.productDrawTask = productDrawTask;
    }

    @Override
    public void accept(Object data) {
        List campaignItems = (List) data;
        if (campaignItems != null && !campaignItems.isEmpty()) {
            SparseBundle params = SparseBundle.of(2, campaignItems)
                    .put(9, Boolean.FALSE)
                    .put(46, Boolean.TRUE);
            productDrawTask.tracker.onSecondaryPair(11214, params, null);
        }
        productDrawTask.eventBus.post(new StateEvent(productDrawTask, 4, 0));
    }
}
