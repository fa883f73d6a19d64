/*
 * Static, process-wide strings; HttpTask fills userAgent on its first construction and reuses it
 * afterwards.
 */
package com.welnetra.config;

public final class UserAgentHolder {

    public static String baseUrl;
    public static String userAgent;
}
