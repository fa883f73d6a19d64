/*
 * Gives the FeedbackBase storage a name suffixed with the current process name, so each process
 * uses its own name.
 */
package com.welnetra.od.home.data;

import com.welnetra.base.device.DeviceUtils;
import com.welnetra.storage.FeedbackBase;

public class HomeTab extends FeedbackBase {
    protected HomeTab() {
        super("HomeTab" + DeviceUtils.getProcessName());
    }
}
