/*
 * Joins list elements into one string, using each element's toString with a separator between
 * them. The public list join converts the list to an array and passes it to the private array
 * join, and any failure in either comes back as null.
 */
package com.welnetra.od.util;

import java.util.List;

/**
 * 集合处理帮助类
 */

@SuppressWarnings({"unused", "WeakerAccess"})
public final class CollectionUtils {

    private static String join(Object[] array, String separator) {
        if (array == null) {
            return null;
        }
        try {
            if (array.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (Object anArray : array) {
                sb.append(anArray.toString() + separator);
            }
            // Every element was written with a separator after it, so the last separator is
            // removed here: ["a","b"] with "," builds "a,b," and becomes "a,b". A null element
            // throws in toString, and the catch then returns null for the whole input.
            sb.delete(sb.length() - separator.length(), sb.length());
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将集合中的数据 用字符串 连接起来
     */
    public static String join(List list, String separator) {
        if (list == null) {
            return null;
        }
        try {

            return join(list.toArray(), separator);
        } catch (Exception e) {
            return null;
        }
    }
}
