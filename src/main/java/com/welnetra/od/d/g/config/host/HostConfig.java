/*
 * Stores host names in preferences named "DD" plus the process name, so each process keeps its own
 * values, and returns fixed default hosts until values are saved under these keys.
 */
package com.welnetra.od.d.g.config.host;

import com.welnetra.storage.FeedbackBase;
import com.welnetra.base.device.DeviceUtils;

public class HostConfig extends FeedbackBase {
    protected HostConfig() {
        super("DD" + DeviceUtils.getProcessName());
    }

    public final String getFrontendHost() {
        return getString("DD%frontend^host", "www.shop.example");
    }

    public final String getBackendHost() {
        return getString("DD%backend^host", "api.shop.example");
    }

    public final String getConfigHost() {
        return getString("DD%config^host", "cdn.example");
    }
}
