/*
 * Constructs a FeedbackBase named "WishlistDialog" plus the current process name, giving one name
 * per process.
 */
package com.welnetra.od.ui.dialog;

import com.welnetra.base.device.DeviceUtils;

public class WishlistDialog extends com.welnetra.storage.FeedbackBase {
    protected WishlistDialog() {
        super("WishlistDialog" + DeviceUtils.getProcessName());
    }
}
