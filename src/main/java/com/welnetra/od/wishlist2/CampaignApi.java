/*
 * Fetches pages of wishlist campaigns: queryCampaigns posts a CampaignPage body to a gateway
 * endpoint on the frontend host. CampaignPageCallback parses the reply as a list of Campaign items
 * and passes it, or null, through UiThread to the generic Callback. Requests carry the app info
 * and the account's API service.
 */
package com.welnetra.od.wishlist2;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.json.model.ApiResult;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.base.callback.Callback;
import com.welnetra.promotion.campaign.Campaign;
import com.welnetra.promotion.campaign.CampaignPage;

import java.util.List;

public class CampaignApi {

    private CampaignApi() { }

    /**
     * Uses the frontend host, unlike WishlistCheckApi, which uses the backend host. Built once at
     * class initialization.
     */
    public static final String campaignPageUrl = String.format("https://%s/gateway/client/activities/wishlist/v1/campaign_page_query",
            ServiceLocator.getInstance(HostConfig.class).getFrontendHost());

    /**
     * Queries a page of running wishlist campaigns; the callback gets the list or null.
     */
    public final void queryCampaigns(int index, int count, Callback callback) {
        CampaignPage request = new CampaignPage();
        // The type is fixed, so this method only asks for wishlist campaigns; index and count page
        // through them and are sent unchecked.
        request.campaignType = "wish_list";
        request.index = index;
        request.count = count;
        HttpTask.newRequest(HttpClientFactory.client(), new CampaignPageCallback(this, callback)).url(campaignPageUrl).post(AppInfoHolder.getAppInfo(),
                ServiceLocator.getInstance(AccountService.class).getApiService(), request).execute();
    }

    public static final class CampaignPageCallback implements HttpTask.HttpTaskCallback {
        final CampaignApi api;
        final Callback callback;

        public CampaignPageCallback(CampaignApi campaignApi, Callback callback) {
            this.api = campaignApi;
            this.callback = callback;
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
                    // The list from mData is handed to the callback as parsed.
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
}
