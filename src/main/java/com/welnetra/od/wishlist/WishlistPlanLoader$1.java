package com.welnetra.od.wishlist;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.UiThread;
import com.welnetra.model.remote.product.bean.PurchaseOption;
import com.welnetra.json.model.ApiResult;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.event.OnSecondaryListener;

import java.util.List;

public final class WishlistPlanLoader$1 implements HttpTask.HttpTaskCallback {
    final WishlistPlanLoader loader;
    final OnSecondaryListener listener;

    public WishlistPlanLoader$1(WishlistPlanLoader planLoader, OnSecondaryListener listener) {
        loader = planLoader;
        this.listener = listener;
    }

    @Override
    public final void onComplete(HttpTask task) {
        List<PurchaseOption> purchaseOptionList = null;
        // -1 means no parsed result. Otherwise the server code is passed on as is, even when
        // nonzero.
        int code = -1;
        if (task.isSuccessful()) {
            ApiResult<List<PurchaseOption>> purchaseSetModel = task.bodyAsList(PurchaseOption.class);
            if (purchaseSetModel != null) {
                // mData is taken whatever the code, so the list may be non-null on an error code.
                purchaseOptionList = purchaseSetModel.mData;
                code = purchaseSetModel.mCode;
            }
        }
        final List<PurchaseOption> finalPurchaseOptionList = purchaseOptionList;
        final int finalCode = code;
        UiThread.post(new Runnable() {
            @Override
            public final void run() {
                // Event 502. Key 2 holds the list and key 1 the code, so receivers must check the
                // code themselves.
                listener.onSecondaryPair(502, SparseBundle.of(2, finalPurchaseOptionList).put(1, finalCode), null);
            }
        });
    }
}
