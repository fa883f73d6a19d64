/*
 * Reads the app's package name, version name and version code through the application context held
 * in AppContext, caching the first two in static fields on first use. Both version lookups go
 * through getPackageName, so AppContext.appContext must be set before any call. getPackageInfo2
 * queries the PackageManager afresh on each call and is not cached.
 */
package com.welnetra.base.device;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welnetra.base.ui.AppContext;

public final class AppInfo {
  /**
   * Integer.MIN_VALUE marks the version code as not yet read; a failed lookup leaves it there, so
   * the next call queries again.
   */
  static int versionCode = Integer.MIN_VALUE;
  static String versionName, packageName;

  public static String getPackageName() {
    if (packageName == null) {
      packageName = AppContext.appContext.getPackageName();
    }
    return packageName;
  }

  public static String getVersionName() {
    if (versionName == null) {
      try {
        PackageManager pm = AppContext.appContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
        versionName = pi.versionName;
      }
      catch (PackageManager.NameNotFoundException ignore) {
      }
      versionName = StringUtils.orEmpty(versionName);
    }
    return versionName;
  }

  public static int getVersionCode() {
    if (versionCode == Integer.MIN_VALUE) {
      try {
        PackageManager pm = AppContext.appContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
        versionCode = pi.versionCode;
      }
      catch (PackageManager.NameNotFoundException ignore) {
      }
    }
    return versionCode;
  }

  public static ApplicationInfo getApplicationInfo() {
    return AppContext.appContext.getApplicationInfo();
  }

  /**
   * Unlike the version getters, this returns an uncached PackageInfo, or null when the query
   * throws any exception.
   */
  public static PackageInfo getPackageInfo2() {
    final String pkgName = getPackageName();
    return queryPackageInfo(pkgName);
  }

  // Returns null when the package cannot be queried.
  private static PackageInfo queryPackageInfo(String packageName) {
    final PackageManager pm = AppContext.appContext.getPackageManager();
    PackageInfo pi = null;
    try {
      pi = pm.getPackageInfo(packageName, 0);
    }
    catch (Exception e) {
      e.getMessage();
    }
    return pi;
  }

  private final static String placeholder = "a";
}
