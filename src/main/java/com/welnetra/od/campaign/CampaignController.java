/*
 * Runs a campaign refresh as a chain of numbered steps on the main thread, each step arriving as a
 * StateEvent meant for this controller. A step starts one request: the latest campaign by
 * productId through the repository, the latest campaign by campaignId over HTTP, or the campaign
 * detail query. The request's callback stores its result and posts the next step code. A found
 * campaign leads to the detail step when resumed is set, and otherwise goes straight to the notify
 * step. The notify step hands the results to cache and unregisters the controller from the bus,
 * which ends the chain.
 */
package com.welnetra.od.campaign;

import okhttp3.HttpUrl;

import android.annotation.SuppressLint;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.model.remote.user.account.Pagination;
import com.welnetra.model.remote.user.account.CouponResponse;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.product.campaign.ProductUrls;
import com.welnetra.od.product.campaign.WishlistApi;
import com.welnetra.od.coupon.CouponPageQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CampaignController {
    private static final int NONE = 0;
    private static final int REQUEST_LATEST_CAMPAIGN = 1;
    private static final int REQUEST_CAMPAIGN_DETAIL = 2;
    private static final int QUERY_LATEST_CAMPAIGN = 3;
    private static final int NOTIFY_CAMPAIGN_REFRESHED = 4;

    public EventBus eventBus;
    public OnSecondaryListener cache;
    public Pagination query;
    public String productId;
    public WishlistApi repository;
    public String campaignId;
    public boolean resumed;

    /**
     * Step code being run; it is cleared to NONE before each dispatch.
     */
    private int pendingAction;

    CouponResponse campaignDetail;
    ProductItem latestCampaign;

    private CampaignController() {
    }

    @SuppressLint("unused")
    @Subscribe(threadMode = ThreadMode.MAIN) public void onLoopEvent(StateEvent event) {
        if (!event.matches(this)) {
            return;
        }

        pendingAction = event.group;

        int retCode = event.count;
        do {
            int action = pendingAction;
            // Nothing in the switch sets pendingAction again, so each event runs one step and the
            // loop test then exits on NONE.
            pendingAction = NONE;

            switch (action) {
                case REQUEST_LATEST_CAMPAIGN:
                    repository.getProductInfo(productId, latestCampaignCallback);
                    break;

                case REQUEST_CAMPAIGN_DETAIL:
                    ServiceLocator.getInstance(CouponPageQuery.class).query(query).callback = detailCallback;
                    break;

                case QUERY_LATEST_CAMPAIGN: {
                    // The repository and campaignId are copied here, so the request uses the id
                    // held when this step runs, not any later value.
                    WishlistApi api = repository;
                    String id = campaignId;
                    Callback<ProductItem> callback = new Callback<ProductItem>() {
                        @Override public final void accept(ProductItem campaign) {
                            int code = NOTIFY_CAMPAIGN_REFRESHED;
                            int result;
                            // Same rules as latestCampaignCallback but without the analytics log:
                            // a found campaign gives result 0 and the detail step if resumed, else
                            // the notify step; null gives -1 and the notify step.
                            if (campaign != null) {
                                latestCampaign = campaign;
                                result = 0;
                                if (resumed) {
                                    code = REQUEST_CAMPAIGN_DETAIL;
                                    campaignDetail = null;
                                }
                            } else {
                                result = -1;
                            }
                            eventBus.post(new StateEvent(CampaignController.this, code, result));
                        }
                    };
                    ProductUrls urls = api.client;
                    WishlistApi.CampaignQueryListener wrapped = new WishlistApi.CampaignQueryListener(api, callback);
                    // The response reaches callback through a ProductUrls.CampaignQueryCallback
                    // wrapping a WishlistApi.CampaignQueryListener; HttpUrl.get throws
                    // IllegalArgumentException if campaignQueryUrl is not a valid http or https
                    // URL, and addQueryParameter encodes the id.
                    HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.CampaignQueryCallback(urls, wrapped))
                            .url(HttpUrl.get(ProductUrls.campaignQueryUrl).newBuilder().addQueryParameter("id", id).build()).execute();
                    break;
                }

                case NOTIFY_CAMPAIGN_REFRESHED:
                    // Final step: passes the detail, the campaign and the resumed flag under
                    // numeric keys, then unregisters so no later event reaches this controller;
                    // continue jumps to the loop test, which exits because pendingAction is NONE.
                    cache.onSecondaryPair(10312, SparseBundle.of(11502, campaignDetail).put(11503, latestCampaign).put(11501, resumed), null);
                    eventBus.unregister(this);
                    retCode = 0;
                    continue;

                default:
                    continue;
            }

            // a request was started; its callback posts the next step as a new event
            retCode = 1;
        } while (retCode != 1 && pendingAction != NONE);
    }

    /**
     * Handler for the productId lookup; a null result is logged to analytics with the product id
     * and posted as result -1 together with the notify step.
     */
    private Callback<ProductItem> latestCampaignCallback = new Callback<ProductItem>() {
        @Override public final void accept(ProductItem campaign) {
            int code;
            int retCode = 0;
            if (campaign != null) {
                latestCampaign = campaign;
                if (resumed) {
                    code = REQUEST_CAMPAIGN_DETAIL;
                    campaignDetail = null;
                } else
                    code = NOTIFY_CAMPAIGN_REFRESHED;
            } else {
                code = NOTIFY_CAMPAIGN_REFRESHED;
                retCode = -1;
                AnalyticsTracker.logEvent2("query_latest_campaign_fail", "product_id", productId);
            }
            eventBus.post(new StateEvent(CampaignController.this, code, retCode));
        }
    };

    /**
     * Stores whatever the detail query returns, null included, and always moves on to the notify
     * step with result 0.
     */
    private Callback<CouponResponse> detailCallback = new Callback<CouponResponse>() {
        @Override public final void accept(CouponResponse detail) {
            campaignDetail = detail;
            eventBus.post(new StateEvent(CampaignController.this, NOTIFY_CAMPAIGN_REFRESHED, 0));
        }
    };
}
