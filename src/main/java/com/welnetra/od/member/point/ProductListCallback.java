/*
 * Extracts the productlist from a ProductListResponse reply and hands it to the caller's callback
 * on the UI thread. The callback gets null instead when the request fails, the body does not
 * parse, data is missing or the code is non-zero.
 */
package com.welnetra.od.member.point;

import com.welnetra.base.ui.UiThread;
import com.welnetra.base.callback.Callback;
import com.welnetra.model.points.ProductListResponse;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;
import com.welnetra.net.HttpTask.HttpTaskCallback;

import java.util.List;

public final class ProductListCallback implements HttpTaskCallback {

    final ProductListApi owner;
    final Callback<List> callback;

    public ProductListCallback(ProductListApi host, Callback<List> callback) {
        this.owner = host;
        this.callback = callback;
    }

    @Override
    public final void onComplete(final HttpTask task) {
        List list = null;
        if (task.isSuccessful()) {
            ApiResult<ProductListResponse> result = task.bodyAsResult(ProductListResponse.class);
            if (result != null && result.mData != null && result.mCode == 0) {
                // Only the productlist field is passed on; any other fields of the response are
                // dropped here.
                list = result.mData.productlist;
            }
        }
        // Final copy for capture by the Runnable.
        final List productList = list;
        // Posted on every path, so the callback runs once for each completion.
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.accept(productList);
            }
        });
    }
}
