package com.welnetra.od.product.campaign;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.net.HttpTask;

/**
 * Delivers a single ProductItem parsed from the body.
 */
public final class ProductUrls$11 implements HttpTask.HttpTaskCallback {

    final ProductUrls productUrls;

    final Callback val$callback;

    public ProductUrls$11( ProductUrls productUrls, Callback callback ) {
        this.productUrls = productUrls;
        val$callback = callback;
    }

    @Override
    public final void onComplete(HttpTask task ) {
        ApiResult apiresult = null;
        if( task.isSuccessful() ) {
            apiresult = task.bodyAsResult( ProductItem.class );
            ProductItem producttem =
                    null;
            // A missing parse result and a nonzero mCode both map to null rather than an error.
            if( apiresult != null &&
                    apiresult.mCode == 0 ) {
                producttem = (ProductItem) apiresult.mData;
            }
            val$callback.accept( producttem );
        } else {
            val$callback.accept( null );
        }
    }
}
