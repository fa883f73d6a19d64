/*
 * Gives string checks that accept null, treating it as empty or as equal only to another null,
 * plus a split on literal text rather than on a pattern.
 */
package com.welnetra.base.device;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    /**
     * Splits at each occurrence of the literal separator (not a regular expression); empty parts
     * are kept.
     */
    public static String[] split(String s, String separator) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int at;
        // Each match ends a part and the search resumes just after the separator: "a,,b" split on
        // "," gives "a", "", "b", and ",a" gives "", "a".
        while ((at = s.indexOf(separator, start)) >= 0) {
            parts.add(s.substring(start, at));
            start = at + separator.length();
        }
        // The text after the last separator is always added, so input with no separator comes back
        // whole as the single part.
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }
}
