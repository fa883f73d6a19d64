/*
 * Builds a device identifier string once and caches it. The telephony device ID is used when it is
 * non-empty; otherwise a slash-joined list of build properties, MAC address, total memory and
 * Android ID is used. The chosen string is hashed with MD5 into 32 lowercase hex characters,
 * falling back to the string's hashCode if MD5 is unavailable.
 */
package com.welnetra.base.device;

import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UniqueId {
  protected static String cachedId;

  public static String getUniqueId() {
    if (cachedId == null) {
      final String identifier = DeviceIds.getImei();
      final StringBuilder localeBuilder = new StringBuilder();
      // The fallback string includes values read at runtime, such as the MAC address and memory
      // size, but caching keeps the ID fixed for the life of the process.
      if (identifier == null || identifier.length() == 0) {
        localeBuilder.append(Build.DISPLAY).append("/")
          .append(Build.PRODUCT).append("/")
          .append(Build.DEVICE).append("/")
          .append(Build.BOARD).append("/")
          .append(Build.CPU_ABI).append("/")
          .append(Build.MANUFACTURER).append("/")
          .append(Build.BRAND).append("/")
          .append(Build.MODEL).append("/")
          .append(Build.BOOTLOADER).append("/")
          .append(Build.getRadioVersion()).append("/")
          .append(Build.HARDWARE).append("/")
          .append(DeviceIds.getMacAddress2()).append("/")
          .append(DeviceIds.getTotalMemory()).append("/")
          .append(DeviceIds.getAndroidId()).append("/")
        ;
      }
      else {
        localeBuilder.append(identifier);
      }
      cachedId = md5(localeBuilder.toString());
    }
    return cachedId;
  }

  private static String md5(final String text) {
    if (text == null) {
      return "";
    }
    String result;
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, which on Android is UTF-8.
      messageDigest.update(text.getBytes());
      byte bytes[] = messageDigest.digest();

      StringBuilder sb = new StringBuilder();
      for (byte b : bytes) {
        // b & 0xFF turns the signed byte into 0..255; a byte of 0x0A gives "a", padded below to
        // "0a", so each byte yields exactly two hex digits.
        String str = Integer.toHexString(b & 0xFF);
        if (str.length() == 1) {
          sb.append('0');
        }
        sb.append(str);
      }
      result = sb.toString();
    }
    catch (NoSuchAlgorithmException e) {
      // This fallback yields a signed decimal string rather than 32 hex characters.
      result = String.valueOf(text.hashCode());
    }
    return result;
  }
}
