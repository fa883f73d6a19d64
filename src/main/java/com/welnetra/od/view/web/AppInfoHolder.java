package com.welnetra.od.view.web;

import com.welnetra.base.device.AppInfo;
import com.welnetra.base.device.DeviceId;
import com.welnetra.data.client.ClientInfo;

import java.util.Locale;

/**
 * Get App information.
 *
 */

public final class AppInfoHolder {

    /**
     * Built once when the class loads; every getAppInfo caller shares this instance, so changing
     * its fields affects all of them.
     */
    private static final ClientInfo appInfo;

    static {
        String versionName = String.format(Locale.ENGLISH, "%s.%d", "3.0.8", 643);
        String deviceId = DeviceId.getUniqueId();
        String packageName = AppInfo.getPackageName();
        ClientInfo info = new ClientInfo();
        info.mPlatform = "android";
        info.mVersion = versionName;
        info.mPkg = packageName;
        info.mIdentity = deviceId;
        info.mPkgVersion = versionName;
        appInfo = info;
    }

    public static ClientInfo getAppInfo() {
        return appInfo;
    }
}
