/*
 * Handles the previous campaign's winner list from step 9. A non-empty list is reported with flags
 * chosen by mode, which is the status count that reached step 9. Step 8 is then posted in every
 * case, so the flow continues to the campaign list.
 */
package com.welnetra.od.ui.product.draw;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.wrapper.StateEvent;

import java.util.List;

final class ShareListCallback implements Callback {
    final int mode;
    final ProductDrawTask productDrawTask;

    ShareListCallback(ProductDrawTask productDrawTask, int mode) {
        this.productDrawTask = productDrawTask;
        this.mode = mode;
    }

    @Override
    public void accept(Object data) {
        List list = (List) data;
        if (list != null && !list.isEmpty()) {
            SparseBundle params = SparseBundle.of(2, list).put(9,
                    Boolean.TRUE);
            // Mode 0 arrives after DrawFinishCallback, and -1 after PieceIdsCallback found no ids;
            // any other value adds no extra flags.
            switch (mode) {
                case 0:
                    params.put(32, Boolean.TRUE);
                    params.put(46, Boolean.FALSE);
                    break;

                case -1:
                    params.put(32, Boolean.FALSE);
                    params.put(46, Boolean.TRUE);
                    break;

                default:
                    break;
            }
            productDrawTask.tracker.onSecondaryPair(11224, params, null);
        }
        productDrawTask.eventBus.post(new StateEvent(productDrawTask, 8, 0));
    }
}
