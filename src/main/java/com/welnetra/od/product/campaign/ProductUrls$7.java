package com.welnetra.od.product.campaign;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.promotion.lottery.ProductRecord;
import com.welnetra.net.HttpTask;

import java.util.Collections;

/**
 * Delivers a list of product records; null on failure, except for the one code mapped to an empty
 * list.
 */
final class ProductUrls$7 implements HttpTask.HttpTaskCallback {

    final ProductUrls productUrls;

    final Callback val$callback;

    ProductUrls$7( ProductUrls productUrls, Callback callback ) {
        this.productUrls = productUrls;
        val$callback = callback;
    }

    @Override
    public final void onComplete(HttpTask task ) {
        ApiResult apiresult = null;
        // apiresult stays null when the transport fails, so the 1001 check applies only to a
        // parsed body.
        if( !task.isSuccessful() || (apiresult = task
                .bodyAsList( ProductRecord.class )) == null ||
                apiresult.mCode != 0 ) {
            // code 1001 is answered with an empty list instead of a failure
            if( apiresult != null && apiresult.mCode == 1001 ) {
                val$callback.accept( Collections.emptyList() );
                return;
            } else {
                val$callback.accept( null );
                return;
            }
        } else {
            // mData is passed uncast.
            val$callback.accept( apiresult.mData );
            return;
        }
    }
}
