package com.welnetra.od.product.campaign;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.promotion.lottery.WinnerRecord;
import com.welnetra.net.HttpTask;

/**
 * Delivers a WinnerRecord list, or null when the request fails, the body does not parse or mCode
 * is nonzero.
 */
final class ProductUrls$8 implements HttpTask.HttpTaskCallback {

    final ProductUrls productUrls;
    final Callback val$callback;

    ProductUrls$8( ProductUrls productUrls, Callback callback ) {
        this.productUrls = productUrls;
        val$callback = callback;
    }

    @Override
    public final void onComplete(HttpTask task ) {
        ApiResult apiresult = null;
        if( !task.isSuccessful() || (apiresult = task
                .bodyAsList( WinnerRecord.class )) == null ||
                apiresult.mCode != 0 ) {
            val$callback.accept( null );
            return;
        } else {
            // mData is passed uncast.
            val$callback.accept( apiresult.mData );
            return;
        }
    }
}
