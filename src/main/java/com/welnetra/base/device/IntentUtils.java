/*
 * Checks whether any installed activity matches an Intent by asking the PackageManager for
 * resolving activities with a fixed flag.
 */
package com.welnetra.base.device;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.welnetra.base.ui.AppContext;

import java.util.List;

public final class IntentUtils {
  public static boolean canResolve(final Intent intent) {
    final PackageManager packageManager = AppContext.appContext.getPackageManager();
    final int MATCH_ALL = 0x00010000;
    final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, MATCH_ALL);
    // An empty list means no activity resolves the intent, so starting it would throw
    // ActivityNotFoundException.
    return list.size() > 0;
  }
}
