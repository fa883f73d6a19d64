/*
 * Closing data callback for step 8. It reports whatever campaign list arrived, with no emptiness
 * check, so a null or empty list is reported too. It then posts step 10 with count 0, which ends
 * the draw flow.
 */
package com.welnetra.od.ui.product.draw;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.wrapper.StateEvent;

import java.util.List;

final class PieceListCallback implements Callback {

    final ProductDrawTask productDrawTask;

    PieceListCallback(ProductDrawTask productDrawTask) {
        this.productDrawTask = productDrawTask;
    }

    @Override
    public void accept(Object data) {
        List pieceItems = (List) data;
        productDrawTask.tracker.onSecondaryPair(11203, SparseBundle.of(2, pieceItems),
                null);
        productDrawTask.eventBus.post(new StateEvent(productDrawTask, 10, 0));
    }
}
