package com.welnetra.od.product.campaign;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.product.bean.Category;
import com.welnetra.net.HttpTask;

import java.util.List;

/**
 * Hands the category list to the callback; transport failure, parse failure or a nonzero mCode all
 * give null.
 */
public final class ProductUrls$2 implements HttpTask.HttpTaskCallback {

    final ProductUrls productUrls;
    final Callback callback;

    public ProductUrls$2( ProductUrls productUrls, Callback callback ) {
        this.productUrls = productUrls;
        this.callback = callback;
    }

    @Override
    public final void onComplete(HttpTask task ) {
        ApiResult apiresult = null;
        if( !task.isSuccessful() || (apiresult = task.bodyAsList( Category.class )) == null ||
                apiresult.mCode != 0 ) {
            callback.accept( null );
            return;
        } else {
            // Unchecked cast; the element type comes from parsing with Category.
            List list = (List) apiresult.mData;
            callback.accept( list );
            return;
        }
    }
}
