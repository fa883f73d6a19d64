/*
 * Compares the running API level with a minimum or an inclusive range; for example, isBetween(21,
 * 23) is true on 21, 22 and 23.
 */
package com.welnetra.base.device;

import android.os.Build;

public final class VersionUtil {
  public static boolean isAtLeast(final int sdkInt) {
    return android.os.Build.VERSION.SDK_INT >= sdkInt;
  }

  public static boolean isBetween(final int left, final int right) {
    int nowVersion = Build.VERSION.SDK_INT;
    return nowVersion >= left && nowVersion <= right;
  }
}
