/*
 * Receives a page of products and puts it in a bundle under key 201. If the page has items, it
 * asks OrderApi for the participation state of their campaign ids before delivering. In both cases
 * the wrapped callback receives a SparseBundle on the UI thread: the bare bundle for an empty or
 * null page, otherwise the bundle that OrderApi's callback returns.
 */
package com.welnetra.od.home.data;

import com.welnetra.base.ui.UiThread;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.order.OrderApi;
import com.welnetra.model.remote.campaign.bean.CampaignList;
import com.welnetra.model.remote.product.bean.ProductItem;

import java.util.ArrayList;
import java.util.List;

public final class CampaignListCallback implements Callback {

    final HomeDataLoader loader;
    final Callback callback;


    public CampaignListCallback(HomeDataLoader loader, Callback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        final List<ProductItem> list = (List<ProductItem>) obj;
        ArrayList<String> campainList2 = new ArrayList<String>();
        final SparseBundle bundle = new SparseBundle();
        // A null list is stored as well, so the receiver sees key 201 holding null.
        bundle.put(201, list);
        CampaignList campain = new CampaignList();
        if (list == null || list.isEmpty()) {
            UiThread.post(new Runnable() {
                @Override
                public final void run() {
                    callback.accept(bundle);
                }
            });
            return;
        }

        // Campaign ids are collected in list order, one per product, with duplicates kept.
        for (int i = 0; i < list.size(); i++) {
            ProductItem productItem = list.get(i);
            campainList2.add(productItem.mCampaignId);
        }
        campain.campaignList = campainList2;
        // Look up the participation state of the listed campaigns before delivering the page
        ServiceLocator.getInstance(OrderApi.class).queryParticipate(bundle, campain)
                .callback = new Callback() {
            @Override
            public final void accept(Object result) {
                // The bundle from OrderApi, not the local one, is what reaches the wrapped
                // callback.
                final SparseBundle resultBundle = (SparseBundle) result;
                UiThread.post(new Runnable() {
                    @Override
                    public final void run() {
                        CampaignListCallback.this.callback.accept(resultBundle);
                    }
                });

            }
        };
    }


}
