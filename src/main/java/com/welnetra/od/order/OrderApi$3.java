package com.welnetra.od.order;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.campaign.bean.PieceIds;
import com.welnetra.net.HttpTask;

/**
 * Delivers the PieceIds of a query_piece_id reply, or null for a failed request, an unparsable
 * body or a nonzero code.
 */
public final class OrderApi$3 implements HttpTask.HttpTaskCallback {

    final OrderApi orderApi;

    final Callback<PieceIds> callback;

    public OrderApi$3(OrderApi orderApi, Callback<PieceIds> callback) {
        this.orderApi = orderApi;
        this.callback = callback;
    }

    @Override
    public final void onComplete(HttpTask task) {
        ApiResult<PieceIds> result = task.isSuccessful() ? task.bodyAsResult(PieceIds.class) : null;
        callback.accept(result != null && result.mCode == 0 ? result.mData : null);
    }
}
