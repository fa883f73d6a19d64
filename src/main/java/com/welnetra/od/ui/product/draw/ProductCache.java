/*
 * Stores one string per product id plus the time it was written, under a second key built from the
 * same id. Readers can therefore treat the value as stale after two hours; the name handed to the
 * base includes the process name.
 */
package com.welnetra.od.ui.product.draw;

import com.welnetra.base.device.DeviceUtils;
import com.welnetra.storage.FeedbackBase;

import java.util.concurrent.TimeUnit;

public class ProductCache extends FeedbackBase {

    protected ProductCache() {
        super("Product" + DeviceUtils.getProcessName());
    }

    public final boolean isExpired(String productId) {
        String timeStampKey = String.format("saved^time%s", productId);
        long savedTime = getLong(timeStampKey);
        // The difference is taken as an absolute value, so a saved time in the future also
        // expires. For example, a value saved 3 hours ago gives 10,800,000 ms, which exceeds
        // 7,200,000 ms, so it is expired.
        return Math.abs(System.currentTimeMillis() - savedTime) > TimeUnit.HOURS.toMillis(2L);
    }

    public final void cacheValue(String productId, String value) {
        put(productId, value);
        String timeStampKey = String.format("saved^time%s", productId);
        long savedTime = System.currentTimeMillis();
        put(timeStampKey, savedTime);
    }
}
