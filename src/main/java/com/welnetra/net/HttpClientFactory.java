/*
 * Holds one OkHttpClient built at class load with one-minute connect, read and write timeouts;
 * client returns that same instance on every call, so callers share its connection pool and
 * dispatcher.
 */
package com.welnetra.net;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public final class HttpClientFactory {

    private static final OkHttpClient CLIENT;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(1, TimeUnit.MINUTES);
        builder.writeTimeout(1, TimeUnit.MINUTES);
        CLIENT = builder.build();
    }

    public static OkHttpClient client() {
        return CLIENT;
    }
}
