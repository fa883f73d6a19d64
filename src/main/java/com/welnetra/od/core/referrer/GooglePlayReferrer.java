/*
 * Reads the install referrer kept in the google_play_referrer store and treats it as current only
 * shortly after first install.
 */
package com.welnetra.od.core.referrer;

import com.welnetra.base.device.AppInfo;
import com.welnetra.base.device.StringUtils;
import com.welnetra.storage.FeedbackBase;

import java.util.concurrent.TimeUnit;

public class GooglePlayReferrer extends FeedbackBase {
    private static final String TAG = "a";
    public static final long REFRESH_INTERVAL = TimeUnit.HOURS.toMillis(4);
    // A stored referrer only counts this long after the first install.
    private static final long VALID_WINDOW = TimeUnit.HOURS.toMillis(2);

    protected GooglePlayReferrer() {
        super("google_play_referrer");
    }

    public static long getFirstInstallTime() {
        return AppInfo.getPackageInfo2().firstInstallTime;
    }

    /**
     * True when a referrer is stored and the first install was at most two hours ago; for example,
     * 90 minutes after install gives true, while three hours gives false.
     */
    public final boolean hasRecentReferrer() {
        long now = now();
        return !StringUtils.isEmpty(getReferrer()) && now - getFirstInstallTime() <= VALID_WINDOW;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public final String getReferrer() {
        return getString("referrer", "");
    }

}
