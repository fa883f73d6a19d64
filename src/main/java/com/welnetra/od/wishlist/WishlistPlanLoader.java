/*
 * Requests the purchase plans of one wishlist product and reports them to an OnSecondaryListener
 * on the UI thread. loadPlans posts a ProductRef body, and PlanListCallback packs the list and
 * result code into a SparseBundle.
 */
package com.welnetra.od.wishlist;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.UiThread;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.product.bean.PurchaseOption;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.model.remote.campaign.bean.ProductRef;

import java.util.List;

public class WishlistPlanLoader {
    /**
     * Uses the backend host from HostConfig, not the frontend host used by the promotion loaders.
     */
    public static final String planUrl = String.format("https://%s/product/wishlist/v1/plan", ServiceLocator.getInstance(HostConfig.class).getBackendHost());

    private WishlistPlanLoader() {}

    /**
     * Loads the copy plans of a wishlist product; the listener gets event 502.
     */
    public final void loadPlans(String productId, OnSecondaryListener listener) {
        ProductRef request = new ProductRef();
        request.productId = productId;
        // The loader reference passed to PlanListCallback is kept there but not read in
        // onComplete.
        HttpTask.newRequest(HttpClientFactory.client(), new PlanListCallback(this, listener)).url(planUrl).post(AppInfoHolder.getAppInfo(),
                ServiceLocator.getInstance(AccountService.class).getApiService(), request).execute();
    }

    public static final class PlanListCallback implements HttpTask.HttpTaskCallback {
        final WishlistPlanLoader loader;
        final OnSecondaryListener listener;

        public PlanListCallback(WishlistPlanLoader planLoader, OnSecondaryListener listener) {
            loader = planLoader;
            this.listener = listener;
        }

        @Override
        public final void onComplete(HttpTask task) {
            List<PurchaseOption> purchaseOptionList = null;
            // Stays -1 when the request fails or the body cannot be parsed, so the listener can
            // tell that from a server code.
            int code = -1;
            if (task.isSuccessful()) {
                // The list is taken whatever mCode is; the code is passed on for the listener to
                // check.
                ApiResult<List<PurchaseOption>> purchaseSetModel = task.bodyAsList(PurchaseOption.class);
                if (purchaseSetModel != null) {
                    purchaseOptionList = purchaseSetModel.mData;
                    code = purchaseSetModel.mCode;
                }
            }
            final List<PurchaseOption> finalPurchaseOptionList = purchaseOptionList;
            final int finalCode = code;
            UiThread.post(new Runnable() {
                @Override
                public final void run() {
                    // The plan list, possibly null, goes under key 2 and the code under key 1.
                    listener.onSecondaryPair(502, SparseBundle.of(2, finalPurchaseOptionList).put(1, finalCode), null);
                }
            });
        }
    }
}
