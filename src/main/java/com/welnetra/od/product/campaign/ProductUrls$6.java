package com.welnetra.od.product.campaign;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.net.HttpTask;

/**
 * Delivers one ProductItem, or null for a transport failure, an unparsable body or a nonzero
 * mCode.
 */
final class ProductUrls$6 implements HttpTask.HttpTaskCallback {

    final ProductUrls productUrls;

    final Callback val$callback;

    ProductUrls$6( ProductUrls productUrls, Callback callback ) {
        this.productUrls = productUrls;
        val$callback = callback;
    }

    @Override
    public final void onComplete(HttpTask task ) {
        if( !task.isSuccessful() ) {
            val$callback.accept( null );
            return;
        }
        // Parsed only after a transport success.
        ApiResult apiresult = task.bodyAsResult( ProductItem.class );
        if( apiresult != null && apiresult.mCode == 0 ) {
            ProductItem productitem = (ProductItem) apiresult.mData;
            val$callback.accept( productitem );
        } else {
            val$callback.accept( null );
        }
    }
}
