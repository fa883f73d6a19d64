package com.welnetra.od.product.campaign;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.d.g.config.host.HostConfig;

/**
 * Endpoint addresses built from two configured hosts; some paths sit on the backend host, others
 * on the frontend host.
 */
public class ProductUrls {
    static final String productQueryUrl;
    public static final String campaignBatchQueryUrl;

    public static final String pieceBatchQueryUrl;
    static final String currentCampaignUrl;

    static final String allJoinedCampaignsUrl;

    static final String lotteryBatchQueryUrl;

    public static final String lotteriesUrl;
    public static final String wishlistCampaignQueryUrl;
    public static final String campaignQueryUrl;

    public static final String categoryListUrl;
    public static final String productCategoryUrl;

    static {
        // Both hosts are read once when the class is initialised, so later host changes are not
        // reflected in any URL here.
        String backend_host = ServiceLocator.getInstance( HostConfig.class ).getBackendHost();
        String front_end_host = ServiceLocator.getInstance( HostConfig.class ).getFrontendHost();

        productQueryUrl = String.format("https://%s/product/v1/product_query", backend_host );
        campaignBatchQueryUrl = String.format("https://%s/product/v1/campaign_batch_query", backend_host );

        // Unlike the product paths, this and the lottery batch path sit at the frontend host root
        // with no version segment.
        pieceBatchQueryUrl = String.format( "https://%s/piece_batch_query", front_end_host );

        currentCampaignUrl = String.format( "https://%s/product/v1/current_campaign", backend_host );

        // all campaigns the user has ever joined in
        allJoinedCampaignsUrl = String.format( "https://%s/campaign/v1/get_all_joinin", front_end_host );

        lotteryBatchQueryUrl = String.format( "https://%s/lottery_v1_batch_query", front_end_host );

        // Shares the product v1 prefix but goes to the frontend host, not the backend one.
        lotteriesUrl = String.format( "https://%s/product/v1/lotteries", front_end_host );

        wishlistCampaignQueryUrl = String.format(
                "https://%s/gateway/client/activities/wishlist/v1/campaign_query", front_end_host );

        campaignQueryUrl = String.format( "https://%s/product/v1/campaign_query",
                backend_host );

        categoryListUrl = String.format( "https://%s/product/v1/category_list", backend_host );

        productCategoryUrl = String.format( "https://%s/product/v1/product_category", backend_host );
    }

    protected ProductUrls() {
    }

}
