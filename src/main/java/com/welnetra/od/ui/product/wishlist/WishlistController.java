/*
 * Drives a wishlist load as a three-step state machine whose steps arrive as StateEvents on the
 * EventBus. Step 1 reads the snapshot list from ProductCache, or queries it through
 * wishlistRepository when the cache is expired or empty. Step 2 posts a wish_list campaign request
 * over HttpTask, and step 3 reports the final result and unregisters. Each step sends its data
 * through messageSender, and each asynchronous callback posts the next StateEvent with this
 * controller as its source, so the steps run in the order 1, 2, 3, with step 2 skipped when the
 * snapshot list comes back null or empty. cacheKey, campaignId, the repository, the bus and the
 * sender are public fields read by every run.
 */
package com.welnetra.od.ui.product.wishlist;

import android.annotation.SuppressLint;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.json.model.ApiService;
import com.welnetra.promotion.lottery.CampaignRequest;
import com.welnetra.promotion.lottery.CampaignResponse;
import com.welnetra.model.remote.product.bean.SnapshotResponse;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.product.campaign.ProductUrls;
import com.welnetra.od.product.campaign.WishlistApi;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.ui.product.draw.ProductCache;
import com.welnetra.od.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WishlistController {
    public String campaignId;
    public String cacheKey;
    public WishlistApi wishlistRepository;
    public EventBus eventBus;
    public OnSecondaryListener messageSender;
    /**
     * Set from each event's group and cleared before every step. No case in the switch assigns it
     * again, so each event runs one step.
     */
    private int nextState;

    /**
     * Completion of the remote snapshot query started by step 1. A null response or an empty list
     * jumps straight to step 3 with -1, skipping the campaign query.
     */
    private Callback<SnapshotResponse> wishlistCallback = new Callback() {
        @Override
        public final void accept(Object obj) {
            int state;
            int result;
            SnapshotResponse snapshotResponse = (SnapshotResponse) obj;
            if (snapshotResponse == null || snapshotResponse.mSnapshotList == null || snapshotResponse.mSnapshotList.isEmpty()) {
                state = 3;
                result = -1;
            } else {
                result = 0;
                state = 2;
                WishlistController.this.messageSender.onSecondaryPair(14702, SparseBundle.of(2, snapshotResponse.mSnapshotList), null);
                // Stored joined with "^" so that step 1 can rebuild the list by splitting the
                // cached string on the same separator.
                String join = CollectionUtils.join(snapshotResponse.mSnapshotList, "^");
                ServiceLocator.getInstance(ProductCache.class).cacheValue(WishlistController.this.cacheKey, join);
            }
            // Posted rather than called directly, so the next step runs in onLoopEvent on the main
            // thread.
            WishlistController.this.eventBus.post(new StateEvent(WishlistController.this, state, result));
        }
    };

    private WishlistController() {
    }

    /**
     * MAIN mode runs each step on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"unused"})
    public void onLoopEvent(StateEvent stateEvent) {
        // Only events that match this controller are handled; the controller posts its own events
        // with itself as source.
        if (!stateEvent.matches(this)) {
            return;
        }
        // group names the step to run, and count carries the previous step's result, which step 3
        // reports.
        this.nextState = stateEvent.group;
        int result = stateEvent.count;
        // Runs queued states until one waits for an asynchronous result (result == 1) or none is
        // left
        do {
            int state = this.nextState;
            int stepResult = 0;
            this.nextState = 0;
            switch (state) {
                case 1:
                    boolean isExpired = ServiceLocator.getInstance(ProductCache.class).isExpired(this.cacheKey);
                    String cached = ServiceLocator.getInstance(ProductCache.class).getString(this.cacheKey, "");
                    // An expired or empty cache forces a refetch. A step result of 1 ends the loop
                    // until wishlistCallback posts the next state.
                    if (isExpired || StringUtils.isEmpty(cached)) {
                        this.wishlistRepository.querySnapshotList(this.cacheKey, this.wishlistCallback);
                        stepResult = 1;
                    } else {
                        // Cache hit: the list is rebuilt from the "^"-separated string, and the
                        // flow moves on to step 2 through the bus, ending this loop with result 0.
                        List arrayList = new ArrayList();
                        for (String add : StringUtils.split(cached, "^")) {
                            arrayList.add(add);
                        }
                        this.messageSender.onSecondaryPair(14702, SparseBundle.of(2, arrayList), null);
                        this.eventBus.post(new StateEvent(this, 2, 0));
                    }
                    result = stepResult;
                    break;
                case 2:
                    WishlistApi wishlistApi = this.wishlistRepository;
                    // Posts step 3 with 0 when a campaign response arrived or -1 when it is null,
                    // so a failed campaign query on its own also yields -1.
                    Callback campaignCallback = new Callback() {
                        @Override
                        public final void accept(Object obj) {
                            int result = 0;
                            CampaignResponse campaignResponse = (CampaignResponse) obj;
                            if (campaignResponse != null) {
                                WishlistController.this.messageSender.onSecondaryPair(14701, SparseBundle.of(2, campaignResponse), null);
                            } else {
                                result = -1;
                            }
                            WishlistController.this.eventBus.post(new StateEvent(WishlistController.this, 3, result));
                        }
                    };
                    ProductUrls productUrls = wishlistApi.client;
                    WishlistApi.WishlistCampaignListener wrappedCallback = new WishlistApi.WishlistCampaignListener(wishlistApi, campaignCallback);
                    ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
                    CampaignRequest campaignRequest = new CampaignRequest();
                    campaignRequest.campaignId = this.campaignId;
                    campaignRequest.campaignType = "wish_list";
                    // The callback is wrapped twice, first by the repository's listener and then
                    // by the URL holder's, before the task runs. Result 1 then ends the loop until
                    // the step 3 event arrives.
                    HttpTask httpTask = HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.WishlistCampaignCallback(productUrls, wrappedCallback));
                    httpTask.url(ProductUrls.wishlistCampaignQueryUrl).post(AppInfoHolder.getAppInfo(), apiService, campaignRequest);
                    httpTask.execute();
                    result = 1;
                    break;
                case 3:
                    // result is 0 when both steps succeeded, -1 when either failed.
                    this.messageSender.onSecondaryPair(14703, SparseBundle.of(29, Integer.valueOf(result)), null);
                    // After unregistering, the controller gets no more StateEvents, so step 3 ends
                    // a run.
                    this.eventBus.unregister(this);
                    result = 0;
                    break;
                default:
                    break;
            }
        } while (result != 1 && this.nextState != 0);
    }
}
