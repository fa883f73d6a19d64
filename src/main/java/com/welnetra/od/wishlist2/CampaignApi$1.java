package com.welnetra.od.wishlist2;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.ui.UiThread;
import com.welnetra.promotion.campaign.Campaign;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;

import java.util.List;

public final class CampaignApi$1 implements HttpTask.HttpTaskCallback {
    final CampaignApi api;
    final Callback callback;

    public CampaignApi$1(CampaignApi campaignApi, Callback callback1) {
        this.api = campaignApi;
        this.callback = callback1;
    }

    /**
     * Both outcomes are posted to the UI thread: the Campaign list for code 0, and null for a
     * failed request, a null result or any other code.
     */
    @Override
    public final void onComplete(HttpTask task) {
        if (task.isSuccessful()) {
            ApiResult body = task.bodyAsList(Campaign.class);
            if (body != null && body.mCode == 0) {
                final List data = (List) body.mData;
                UiThread.post(new Runnable() {
                    @Override
                    public final void run() {
                        callback.accept(data);
                    }
                });
                return;
            }
        }
        UiThread.post(new Runnable() {
            @Override
            public final void run() {
                callback.accept(null);
            }
        });
    }
}
