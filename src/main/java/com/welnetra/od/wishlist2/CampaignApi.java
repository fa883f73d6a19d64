package com.welnetra.od.wishlist2;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.base.callback.Callback;
import com.welnetra.promotion.campaign.CampaignPage;

public class CampaignApi {

    private CampaignApi() { }

    /**
     * Uses the frontend host, read once at class load, unlike the other wishlist URLs.
     */
    public static final String campaignPageUrl = String.format("https://%s/gateway/client/activities/wishlist/v1/campaign_page_query",
            ServiceLocator.getInstance(HostConfig.class).getFrontendHost());

    /**
     * Queries a page of running wishlist campaigns; the callback gets the list or null.
     */
    public final void queryCampaigns(int index, int count, Callback callback) {
        CampaignPage request = new CampaignPage();
        request.campaignType = "wish_list";
        request.index = index;
        request.count = count;
        HttpTask.newRequest(HttpClientFactory.client(), new CampaignApi$1(this, callback)).url(campaignPageUrl).post(AppInfoHolder.getAppInfo(),
                ServiceLocator.getInstance(AccountService.class).getApiService(), request).execute();
    }
}
