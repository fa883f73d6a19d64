/*
 * Reads device identifiers and total memory: the Android ID from secure settings, the telephony
 * device ID, the Wi-Fi MAC address, and total memory from /proc/meminfo. The device-ID and MAC
 * readers swallow exceptions and pass their result through StringUtils.orEmpty, while the memory
 * value is cached in a static field. Every system call goes through AppContext, so it must be
 * initialized first.
 */
package com.welnetra.base.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welnetra.base.ui.AppContext;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class DeviceIds {
  /**
   * Zero means not yet read; a failed read leaves it at zero, so later calls try again.
   */
  private static long cachedMemory;

  @SuppressLint("HardwareIds")
  public static String getAndroidId() {
    return Settings.Secure.getString(AppContext.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  @SuppressLint("HardwareIds")
  public static String getImei() {
    String result = null;
    boolean hasReadPhoneStatePermission = true;
    // Runtime permission checks exist only from API 23 (M); on older releases the flag stays true
    // and the permission declared at install is relied on.
    if (VersionUtil.isAtLeast(Build.VERSION_CODES.M)) {
      hasReadPhoneStatePermission = AppContext.appContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
    // Without READ_PHONE_STATE the telephony query is skipped and the result stays null.
    if (hasReadPhoneStatePermission) {
      try {
        TelephonyManager manager = (TelephonyManager) AppContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
          result = manager.getDeviceId();
        }
      }
      catch (Exception e) {
      }
    }
    return StringUtils.orEmpty(result);
  }

  @SuppressLint("HardwareIds")
  public static String getMacAddress2() {
    String result = null;
    try {
      WifiManager manager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
      if (manager != null) {
        WifiInfo wi = manager.getConnectionInfo();
        // A null WifiInfo throws here, the catch swallows it, and result stays null.
        result = wi.getMacAddress();
      }
    }
    catch (Exception e) {
    }
    return StringUtils.orEmpty(result);
  }

  // Total memory in bytes, read from the first line of /proc/meminfo.
  public static long getTotalMemory() {
    if (cachedMemory == 0L) {
      BufferedReader reader = null;
      try {
        reader = new BufferedReader(new FileReader("/proc/meminfo"), 1024);
        String load = reader.readLine();
        if (!TextUtils.isEmpty(load)) {
          // The first line has the form "MemTotal:   3809036 kB", so splitting on whitespace puts
          // the size in kilobytes at index 1.
          String[] memInfo = load.split("\\s+");
          if (memInfo.length > 1) {
            // Kilobytes times 1024 gives bytes; for example, 3809036 kB becomes 3900452864.
            cachedMemory = Long.valueOf(memInfo[1]) * 1024;
          }
        }
      }
      catch (IOException ignore) {
      }
      finally {
        // The reader is closed whether or not reading succeeded, and a failed close is ignored.
        if (reader != null) {
          try {
            reader.close();
          }
          catch (IOException ignore) {
          }
        }
      }
    }
    return cachedMemory;
  }
}
