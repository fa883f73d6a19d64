/*
 * Handles the piece-id query sent in step 4. When ids arrive they are stored on the task and step
 * 5 is posted to fetch their lucky numbers. Otherwise the flow skips to step 8 or 9, depending on
 * the draw state.
 */
package com.welnetra.od.ui.product.draw;

import com.welnetra.model.remote.campaign.bean.PieceIds;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.wrapper.StateEvent;

final class PieceIdsCallback implements Callback<PieceIds> {
    final ProductDrawTask productDrawTask;

    PieceIdsCallback(ProductDrawTask productDrawTask) {
        this.productDrawTask = productDrawTask;
    }

    @Override
    public void accept(PieceIds response) {
        int state;
        if (productDrawTask.drawState.equals("draw_complete")) {
            state = 8;
        } else {
            state = 9;
        }
        if (response != null && response.pieceIds != null && !response.pieceIds.isEmpty()) {
            productDrawTask.pieceIds = response.pieceIds;
            state = 5;
        }
        // The count is always -1 here, and it matters only when the next step is 9, where it
        // becomes ShareListCallback's mode.
        productDrawTask.eventBus.post(new StateEvent(productDrawTask, state, -1));
    }
}
