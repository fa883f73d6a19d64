/*
 * Turns blank strings into null, using the base StringUtils.isBlank check, and returns other
 * strings unchanged.
 */
package com.welnetra.od.util;

public final class StringUtils {

    public static String nullIfBlank(String s) {
        return com.welnetra.base.device.StringUtils.isBlank(s) ? null : s;
    }
}
