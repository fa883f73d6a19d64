/*
 * Handles the lucky-number list fetched in step 5 of ProductDrawTask. A non-empty list is reported
 * to the tracker along with whether the draw is complete. The next step is posted even when the
 * list is null or empty.
 */
package com.welnetra.od.ui.product.draw;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.wrapper.StateEvent;

import java.util.List;

final class DrawFinishCallback implements Callback {
    final ProductDrawTask productDrawTask;

    DrawFinishCallback(ProductDrawTask productDrawTask) {
        this.productDrawTask = productDrawTask;
    }

    @Override
    public void accept(Object data) {
        List list = (List) data;
        if (list != null && !list.isEmpty()) {
            boolean drawComplete = productDrawTask.drawState.equals("draw_complete");
            SparseBundle params = SparseBundle.of(2, list).put(47, Boolean.valueOf(drawComplete));
            productDrawTask.tracker.onSecondaryPair(11209, params, new SparseBundle());
        }
        // drawState is always set by ProductDrawTask's stateCallback before step 5 can run.
        // "draw_complete" leads to step 8; any other state leads to step 9, whose share query then
        // also ends at step 8.
        int step = productDrawTask.drawState.equals("draw_complete") ? 8 : 9;
        productDrawTask.eventBus.post(new StateEvent(productDrawTask, step, 0));
    }
}
