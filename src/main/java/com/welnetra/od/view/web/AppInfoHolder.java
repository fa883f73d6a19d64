/*
 * Builds a single request-info object when the class loads, holding the platform name, a version
 * string, the package name and the device's unique id, and returns that same instance to every
 * caller.
 */
package com.welnetra.od.view.web;

import com.welnetra.base.device.AppInfo;
import com.welnetra.base.device.UniqueId;
import com.welnetra.json.model.RequestInfo;

import java.util.Locale;

/**
 * Get App information.
 *
 */

public final class AppInfoHolder {

    private static final RequestInfo appInfo;

    static {
        String versionName = String.format(Locale.ENGLISH, "%s.%d", "3.0.8", 643);
        String deviceId = UniqueId.getUniqueId();
        String packageName = AppInfo.getPackageName();
        RequestInfo info = new RequestInfo();
        info.mPlatform = "android";
        info.mVersion = versionName;
        info.mPkg = packageName;
        info.mIdentity = deviceId;
        // One string serves as both the version and the package version.
        info.mPkgVersion = versionName;
        appInfo = info;
    }

    public static RequestInfo getAppInfo() {
        return appInfo;
    }
}
