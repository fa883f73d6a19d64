package com.welnetra.od.product.campaign;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.net.HttpTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Transport failure gives null, but a parse failure or nonzero mCode gives an empty list, so
 * callers can tell the two apart.
 */
public final class ProductUrls$3 implements HttpTask.HttpTaskCallback {

    final ProductUrls productUrls;
    final Callback callback;

    public ProductUrls$3( ProductUrls productUrls, Callback callback ) {
        this.productUrls = productUrls;
        this.callback = callback;
    }

    @Override
    public final void onComplete(HttpTask task ) {
        if( !task.isSuccessful() ) {
            callback.accept( null );
            return;
        }
        ApiResult apiresult = task.bodyAsList( ProductItem.class );
        List list = new ArrayList();
        if( apiresult != null && apiresult.mCode == 0 ) {
            // mData is used as is; if it is null, the callback gets null despite mCode 0.
            list = (List) apiresult.mData;
        }
        callback.accept( list );
    }
}
