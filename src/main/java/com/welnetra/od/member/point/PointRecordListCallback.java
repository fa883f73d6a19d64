/*
 * Pulls the pointrecordlist out of a PointRecordResponse reply and hands it to the caller's
 * callback on the UI thread. The callback gets null instead when the request fails, the body does
 * not parse, data is missing or the code is non-zero.
 */
package com.welnetra.od.member.point;

import com.welnetra.base.ui.UiThread;
import com.welnetra.base.callback.Callback;
import com.welnetra.model.points.PointRecordResponse;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;
import com.welnetra.net.HttpTask.HttpTaskCallback;

import java.util.List;

public final class PointRecordListCallback implements HttpTaskCallback {

    final PointRecordListApi owner;
    final Callback<List> callback;

    public PointRecordListCallback(PointRecordListApi host, Callback<List> callback) {
        this.owner = host;
        this.callback = callback;
    }

    @Override
    public final void onComplete(final HttpTask task) {
        List record = null;
        if (task.isSuccessful()) {
            ApiResult<PointRecordResponse> result = task.bodyAsResult(PointRecordResponse.class);
            if (result != null && result.mData != null && result.mCode == 0) {
                // The list field itself may be null in a response, and the callback cannot tell
                // that case apart from a failure.
                record = result.mData.pointrecordlist;
            }
        }
        // Final copy so the posted Runnable can capture it.
        final List recordList = record;
        // Posted on every path, so each completion calls back exactly once.
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.accept(recordList);
            }
        });
    }
}
