/*
 * Decides whether a version string is newer by splitting both strings on dots and comparing the
 * parts as longs from left to right; the first part that differs decides.
 */
package com.welvimex.appupdate.util;

/**
 * Compares dotted version names ("3.0.8") part by part as numbers.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * True when newVersion is higher than currentVersion. Missing parts count as 0 ("3.1" equals
     * "3.1.0"), and a non-numeric part counts as 0; an empty newVersion is never newer.
     */
    public static boolean hasNewVersion(String currentVersion, String newVersion) {
        if (newVersion == null || newVersion.trim().isEmpty()) {
            return false;
        }
        // A null current version has no parts and so compares as all zeros: "0.1" counts as newer,
        // while "0" does not.
        String[] current = currentVersion == null ? new String[0] : currentVersion.trim().split("\\.");
        String[] next = newVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(current.length, next.length); i++) {
            // Example: "3.0.10" against "3.0.8" compares 3 with 3, 0 with 0, then 10 with 8, so it
            // is newer. A string comparison would rank it lower.
            int diff = Long.compare(part(next, i), part(current, i));
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private static long part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Long.parseLong(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
