/*
 * Opens a FeedbackBase store whose name carries the current process name.
 */
package com.welnetra.od.promotion.cache;

import com.welnetra.base.device.DeviceUtils;
import com.welnetra.storage.FeedbackBase;

public class BannerStore extends FeedbackBase {
    protected BannerStore() {
        super("banner^" + DeviceUtils.getProcessName());
    }
}
