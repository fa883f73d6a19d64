package com.welnetra.od.product.campaign;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.product.bean.LuckyNumber;
import com.welnetra.net.HttpTask;

import java.util.List;

/**
 * Hands a LuckyNumber list to the callback; transport failure, parse failure or a nonzero mCode
 * all give null.
 */
public final class ProductUrls$5 implements HttpTask.HttpTaskCallback {

    final ProductUrls productUrls;

    final Callback val$callback;

    public ProductUrls$5( ProductUrls productUrls, Callback callback ) {
        this.productUrls = productUrls;
        val$callback = callback;
    }

    @Override
    public final void onComplete(HttpTask task ) {
        ApiResult apiresult = null;
        if( !task.isSuccessful() || (apiresult = task.bodyAsList( LuckyNumber.class )) == null ||
                apiresult.mCode != 0 ) {
            val$callback.accept( null );
            return;
        } else {
            // Unchecked cast; the element type comes from parsing with LuckyNumber.
            List list = (List) apiresult.mData;
            val$callback.accept( list );
            return;
        }
    }
}
