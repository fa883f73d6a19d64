package com.welnetra.od.wishlist2;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

public class CampaignApi {

    private CampaignApi() { }

    /**
     * Uses the frontend host, read once at class load, unlike the other wishlist URLs.
     */
    public static final String campaignPageUrl = String.format("https://%s/gateway/client/activities/wishlist/v1/campaign_page_query",
            ServiceLocator.getInstance(HostConfig.class).getFrontendHost());
}
