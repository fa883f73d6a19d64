package com.welnetra.od.balance;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.device.JsonUtils;
import com.welnetra.base.ui.UiThread;
import com.welnetra.promotion.activity.BannerList;
import com.welnetra.od.balance.cache.RechargeCache;

public final class BalanceRepository$3 implements Callback {
    final BalanceRepository repository;
    final Callback callback;

    public BalanceRepository$3(BalanceRepository balanceRepository, Callback callback) {
        repository = balanceRepository;
        this.callback = callback;
    }

    @Override
    public final void accept(final Object o) {
        final BannerList banner = (BannerList) o;
        RechargeCache bannerStore = repository.bannerStore;
        // The cache is written only when banner and banner.expire are non-null; the callback runs either way.
        if (banner != null && banner.expire != null) {
            bannerStore.put("Banner%json", JsonUtils.toJson(banner));
            // Stored as the raw int, not converted to millis like the activity expire.
            bannerStore.put("Banner%isPayTypeExpire", banner.expire.intValue());
            bannerStore.put("Banner%saved^time", System.currentTimeMillis());
        }

        // The callback runs on the UI thread, after the cache writes above.
        UiThread.post(new Runnable() {
            @Override
            public final void run() {
                callback.accept(banner);
            }
        });

    }
}
