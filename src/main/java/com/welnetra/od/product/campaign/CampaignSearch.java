/*
 * Keeps the campaign search endpoint and a listener that decodes a finished HttpTask as a list of
 * ProductItem and passes it to the callback field. The listener looks up callback only at
 * completion time, so an assignment made after the task starts still takes effect. A null callback
 * means nothing is delivered.
 */
package com.welnetra.od.product.campaign;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.net.HttpTask;
import com.welnetra.od.d.g.config.host.HostConfig;

import java.util.List;

public class CampaignSearch {

    public static final String url = String.format(
            "https://%s/product/v1/campaign_search",
            ServiceLocator.getInstance( HostConfig.class ).getBackendHost() );

    public HttpTask client;
    public Callback<List<ProductItem>> callback;

    protected CampaignSearch() {
    }

    public final HttpTask.HttpTaskCallback listener = new HttpTask.HttpTaskCallback() {
        @Override
        public final void onComplete(HttpTask task ) {
            ApiResult result = null;
            // The body is decoded only after a successful transfer, and mCode is read only when
            // decoding gave a result.
            if( task.isSuccessful() && (result = task.bodyAsList( ProductItem.class )) != null && result.mCode == 0 ) {
                if( CampaignSearch.this.callback != null ) {
                    List d = (List) result.mData;
                    CampaignSearch.this.callback.accept(
                            d );
                    return;
                }
            }
            // This point is reached on transport failure, a missing body or a nonzero code, and
            // also when callback was null in the branch above.
            if( CampaignSearch.this.callback != null ) {
                CampaignSearch.this.callback.accept( null );
            }
        }
    };
}
