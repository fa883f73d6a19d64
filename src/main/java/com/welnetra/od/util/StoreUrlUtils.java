/*
 * Recognises app-store links by prefix: the market scheme, or the Play Store web path over http or
 * https. A null URL is never a store link.
 */
package com.welnetra.od.util;

/**
 * App-store links that a web page may open. They are handed to the system (an outside app)
 * instead of being loaded in the web view.
 */
public final class StoreUrlUtils {

    private StoreUrlUtils() {
    }

    public static boolean isStoreUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith("market://")
                || url.startsWith("http://play.google.com/store/")
                || url.startsWith("https://play.google.com/store/");
    }
}
