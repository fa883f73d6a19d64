package com.welnetra.od.product.campaign;

import com.welnetra.base.callback.Callback;
import com.welnetra.json.model.ApiResult;
import com.welnetra.promotion.lottery.CampaignResponse;
import com.welnetra.net.HttpTask;

/**
 * Delivers a CampaignResponse, or null when the request fails, the body does not parse or mCode is
 * nonzero.
 */
public final class ProductUrls$10 implements HttpTask.HttpTaskCallback {

    final ProductUrls productUrls;

    final Callback val$callback;

    public ProductUrls$10( ProductUrls productUrls, Callback callback ) {
        this.productUrls = productUrls;
        val$callback = callback;
    }

    @Override
    public final void onComplete(HttpTask task ) {
        ApiResult apiresult = null;
        if( !task.isSuccessful() || (apiresult = task
                .bodyAsResult( CampaignResponse.class )) == null ||
                apiresult.mCode != 0 ) {
            val$callback.accept( null );
            return;
        } else {
            // The cast throws if mData holds anything but a CampaignResponse.
            CampaignResponse campaignresponse =
                    (CampaignResponse) apiresult.mData;
            val$callback.accept( campaignresponse );
            return;
        }
    }
}
