/*
 * Finds the current process's name by matching its pid against the ActivityManager's list of
 * running processes, caching the first match. Also tells whether the caller runs on the main
 * thread.
 */
package com.welnetra.base.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.welnetra.base.ui.AppContext;

import java.util.List;

public final class DeviceUtils {
  /**
   * Stays null until a matching process is found, so a failed lookup is repeated on the next call.
   */
  private static String processName;

  public static String getProcessName() {
    if (processName == null) {
      int pid = android.os.Process.myPid();
      ActivityManager manager = (ActivityManager) AppContext.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> processInfoList = null;
      if (manager != null) {
        processInfoList = manager.getRunningAppProcesses();
      }
      if (processInfoList != null) {
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
          if (processInfo.pid == pid) {
            processName = processInfo.processName;
            break;
          }
        }
      }
    }
    return processName;
  }

  public static boolean isMainThread() {
    // Looper.myLooper is null on threads without a looper, so those threads compare unequal to the
    // main looper.
    return Looper.getMainLooper() == Looper.myLooper();
  }
}
