package com.welnetra.od.product.campaign;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.product.bean.SnapshotResponse;
import com.welnetra.net.HttpTask;

/**
 * Passes a snapshot response to the callback, or null on any failure.
 */
final class ProductUrls$1 implements HttpTask.HttpTaskCallback {

    final ProductUrls productUrls;

    final Callback val$callback;

    ProductUrls$1( ProductUrls productUrls, Callback callback ) {
        this.productUrls = productUrls;
        val$callback = callback;
    }

    @Override
    public final void onComplete(HttpTask task ) {
        ApiResult apiresult = null;
        // The body is parsed only after a transport success; any mCode but 0 counts as failure.
        if( !task.isSuccessful() || (apiresult = task.bodyAsResult( SnapshotResponse.class )) == null ||
                apiresult.mCode != 0 ) {
            val$callback.accept( null );
            return;
        } else {
            val$callback.accept( apiresult.mData );
            return;
        }
    }
}
