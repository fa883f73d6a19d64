/*
 * Receives a fetched banner list and saves its JSON, its expire value and the save time in
 * BannerStore. It then hands the list to the wrapped callback on the UI thread.
 */
package com.welnetra.od.home.data;

import com.welnetra.base.ui.UiThread;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.device.JsonUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.promotion.cache.BannerStore;
import com.welnetra.promotion.activity.BannerList;

public final class BannerCallback implements Callback {

    final HomeDataLoader loader;
    final Callback callback;


    public BannerCallback(HomeDataLoader loader, Callback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        final BannerList value = (BannerList) obj;
        BannerStore store = ServiceLocator.getInstance(BannerStore.class);
        store.put("Banner%json", JsonUtils.toJson(value));
        // expire must be present, since intValue() is called on it before the save time is
        // written.
        store.put("Banner%isPayTypeExpire", value.expire.intValue());
        store.put("Banner%saved^time", System.currentTimeMillis());
        // The store writes happen on the calling thread; only the callback moves to the UI thread.
        UiThread.post(new Runnable() {
            @Override
            public final void run() {
                callback.accept(value);
            }
        });
    }
}
