/*
 * Loads the data for a product draw screen as a step machine that runs on the main thread over an
 * EventBus. start registers the task and posts step 1. Every network callback then posts the next
 * step as a StateEvent addressed to this task, and its count travels along as a status. Along the
 * way the steps fetch a snapshot list (cached for two hours in ProductCache), the campaign state,
 * winners, piece ids, lucky numbers, a campaign list and the previous campaign's winners, passing
 * each result to the tracker. The campaign state that stateCallback stores in drawState chooses
 * the branch, and callbacks write drawState and pieceIds before the steps that read them. Step 10
 * reports the final status and unregisters the task.
 */
package com.welnetra.od.ui.product.draw;

import android.annotation.SuppressLint;

import com.welnetra.model.BaseModel;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.model.remote.product.bean.SnapshotResponse;
import com.welnetra.model.remote.campaign.bean.CampaignOrderRef;
import com.welnetra.json.model.ApiService;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.product.campaign.ProductUrls;
import com.welnetra.od.product.campaign.WishlistApi;
import com.welnetra.od.order.OrderApi;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDrawTask {

    private ProductDrawTask() {
    }

    private WishlistApi dataSource;
    private String productId;
    private String campaignId;

    EventBus eventBus;
    OnSecondaryListener tracker;

    /**
     * Written only by stateCallback, from the first returned item. PieceIdsCallback and
     * DrawFinishCallback read it, and they can only run after it is set, because steps 3 and 4 are
     * reached only through stateCallback.
     */
    String drawState;
    /**
     * Filled by PieceIdsCallback just before it posts step 5; step 5 sends these ids as the
     * lucky-number request.
     */
    List<String> pieceIds;

    /**
     * Holds the step from the current event. It is cleared at the top of each pass, and no case
     * sets it again.
     */
    private int nextStep;

    public final void start(WishlistApi dataSource, String productId, String campaignId,
                            EventBus eventBus, OnSecondaryListener tracker) {
        this.dataSource = dataSource;
        this.productId = productId;
        this.campaignId = campaignId;
        this.eventBus = eventBus;
        this.tracker = tracker;
        // The fields are overwritten before this check, but a task that is already registered gets
        // no new step 1, so a second start call does not restart the flow.
        if (eventBus.isRegistered(this)) {
            return;
        }
        eventBus.register(this);
        eventBus.post(new StateEvent(this, 1, 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("unused")
    public void onLoopEvent(StateEvent event) {
        // Callbacks post events carrying their task, and events that fail matches(this) are
        // skipped, so one task's callbacks do not drive another task.
        if (!event.matches(this)) {
            return;
        }
        nextStep = event.group;
        // Status is the event count: 0 on normal progress, and -1 when a callback found no data or
        // came from PieceIdsCallback. Only steps 9 and 10 read it.
        int status = event.count;
        // nextStep is zeroed before the switch and no case changes it, so the loop condition is
        // false after one pass. Each event therefore runs exactly one step, and later steps arrive
        // as new events.
        do {
            int stepBefore = nextStep;
            int pending = 0;
            nextStep = 0;
            switch (stepBefore) {
                case 1: {
                    // Use the cached snapshot list while it is still fresh.
                    boolean expired = ServiceLocator.getInstance(ProductCache.class).isExpired(productId);
                    String cached = ServiceLocator.getInstance(ProductCache.class).getString(productId, "");
                    if (!expired && !StringUtils.isEmpty(cached)) {
                        List<String> list = new ArrayList<>();
                        String[] parts = StringUtils.split(cached, "^");
                        for (String part : parts) {
                            list.add(part);
                        }
                        tracker.onSecondaryPair(11201, SparseBundle.of(2, list), null);
                        eventBus.post(new StateEvent(this, 2, 0));
                    } else {
                        dataSource.querySnapshotList(productId, snapshotCallback);
                        pending = 1;
                    }
                    // On a cache hit, step 2 is already posted. On a miss, snapshotCallback later
                    // posts step 2 or 10.
                    status = pending;
                    continue;
                }

                case 2: {
                    // Step 2 batch-queries this campaign by id. The parsed reply reaches
                    // stateCallback, which picks step 3, 4 or 10.
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(campaignId);
                    WishlistApi api = dataSource;
                    Callback<List<ProductItem>> callback = stateCallback;
                    ProductUrls urls = api.client;
                    WishlistApi.CampaignBatchListener wrapped = new WishlistApi.CampaignBatchListener(api, callback);
                    ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
                    BaseModel request = new BaseModel<>();
                    request.mIdList = ids;
                    // The HTTP callback wraps the API listener, which in turn wraps stateCallback;
                    // that chain is how the response reaches the step machine.
                    HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.CampaignBatchCallback(urls, wrapped));
                    task.url(ProductUrls.campaignBatchQueryUrl).post(AppInfoHolder.getAppInfo(), apiService, request);
                    task.execute();
                    break;
                }

                case 3: {
                    // Step 3 runs only for a completed draw: it queries this campaign's winners,
                    // and CompleteCallback then posts step 4.
                    ArrayList<String> args = new ArrayList<>();
                    args.add(campaignId);
                    dataSource.queryWinnerList(args, new CompleteCallback(this));
                    break;
                }

                case 4:
                    // Step 4 asks for this campaign's piece ids. PieceIdsCallback posts step 5
                    // when ids come back, and step 8 or 9 otherwise.
                    listPieces();
                    break;

                case 5: {
                    // Step 5 requests lucky numbers for the pieceIds stored by PieceIdsCallback.
                    // DrawFinishCallback then posts step 8 or 9.
                    WishlistApi api = dataSource;
                    List<String> ids = pieceIds;
                    DrawFinishCallback callback = new DrawFinishCallback(this);
                    ProductUrls urls = api.client;
                    WishlistApi.LuckyNumbersListener wrapped = new WishlistApi.LuckyNumbersListener(api, callback);
                    ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
                    BaseModel request = new BaseModel<>();
                    request.mIdList = ids;
                    HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new ProductUrls.LuckyNumbersCallback(urls, wrapped));
                    task.url(ProductUrls.pieceBatchQueryUrl).post(AppInfoHolder.getAppInfo(), apiService, request);
                    task.execute();
                    break;
                }

                case 8:
                    // Step 8 fetches the campaign list, and PieceListCallback then posts the
                    // closing step 10.
                    dataSource.queryCampaignList(campaignId, 5, 0L, true, new PieceListCallback(this));
                    break;

                case 9: {
                    ArrayList<String> idList = new ArrayList<>();
                    // Step 9 queries the previous campaign, whose id is campaignId minus one; for
                    // example "1024" gives "1023". A non-numeric id makes parseLong throw
                    // NumberFormatException. The status (-1 after PieceIdsCallback, 0 after
                    // DrawFinishCallback) becomes ShareListCallback's mode.
                    long current = Long.parseLong(campaignId);
                    idList.add(String.valueOf(current - 1L));
                    dataSource.queryWinnerList(idList, new ShareListCallback(this, status));
                    break;
                }

                case 10:
                    // Step 10 reports the status that reached it: -1 from an empty snapshot or
                    // campaign list, otherwise 0. It then unregisters, so no further events reach
                    // this task.
                    tracker.onSecondaryPair(11216, SparseBundle.of(29, Integer.valueOf(status)), null);
                    eventBus.unregister(this);
                    status = 0;
                    continue;

                default:
                    continue;
            }
            // After a request is sent, status 1 ends the loop, and the next step comes from the
            // callback's event.
            status = 1;
        } while (status != 1 && nextStep != 0);
    }

    /**
     * Handles step 1's network result. A null or empty list ends the flow at step 10 with -1.
     * Otherwise the list is reported, joined with "^" (matching the split in step 1) and cached
     * with a fresh timestamp, and then step 2 is posted.
     */
    private Callback<SnapshotResponse> snapshotCallback = new Callback<SnapshotResponse>() {
        @Override
        public void accept(SnapshotResponse response) {

            int state, error;
            if (response == null || response.mSnapshotList == null || response.mSnapshotList
                    .isEmpty()) {
                state = 10;
                error = -1;
            } else {
                state = 2;
                error = 0;
                tracker.onSecondaryPair(11201, SparseBundle.of(2, response.mSnapshotList), null);
                String data = CollectionUtils.join(response.mSnapshotList, "^");
                ProductCache cache = ServiceLocator.getInstance(ProductCache.class);
                cache.cacheValue(productId, data);
            }
            eventBus.post(new StateEvent(ProductDrawTask.this, state, error));
        }
    };

    /**
     * Only the first item's mState is used. "in_progress" and "waiting_draw" skip the winner query
     * and go to step 4, and "draw_complete" goes to step 3. "open_soon" or any other state ends at
     * step 10 with count 0, while an empty or null list ends there with -1.
     */
    private Callback<List<ProductItem>> stateCallback = new Callback<List<ProductItem>>() {
        @Override
        public void accept(List<ProductItem> list) {

            int state;
            int consume;
            if (list == null || list.isEmpty()) {
                state = 10;
                consume = -1;
            } else {
                consume = 0;
                SparseBundle params = SparseBundle.of(2, list);
                tracker.onSecondaryPair(11202, params, null);
                ProductItem item = list.get(0);
                drawState = item.mState;
                switch (drawState) {
                    case "in_progress":
                    case "waiting_draw":
                        state = 4;
                        break;

                    case "draw_complete":
                        state = 3;
                        break;

                    case "open_soon":
                    default:
                        state = 10;
                        break;
                }
            }
            eventBus.post(new StateEvent(ProductDrawTask.this, state, consume));
        }
    };

    /**
     * Posts a CampaignOrderRef for this campaign to OrderApi's piece-id URL. The HTTP callback
     * wraps PieceIdsCallback, which advances the flow.
     */
    private void listPieces() {
        OrderApi orderApi = ServiceLocator.getInstance(OrderApi.class);
        String id = campaignId;
        PieceIdsCallback callback = new PieceIdsCallback(this);
        ApiService apiService = ServiceLocator.getInstance(AccountService.class).getApiService();
        CampaignOrderRef request = new CampaignOrderRef();
        request.campaignId = id;
        HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), new OrderApi.PieceIdQueryCallback(orderApi, callback));
        task.url(OrderApi.pieceIdUrl).post(AppInfoHolder.getAppInfo(), apiService, request);
        task.execute();
    }
}
