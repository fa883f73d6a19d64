package com.welnetra.net;

import a.a.c_2;
import a.u;

import java.util.concurrent.TimeUnit;

public final class HttpClientFactory {

    /**
     * Built once in the static initializer; every client() call returns this same instance.
     */
    private static final u CLIENT;

    static {
        u.a_2 builder = new u.a_2();
        builder.x = c_2.a("timeout", TimeUnit.MINUTES);
        builder.y = c_2.a("timeout", TimeUnit.MINUTES);
        builder.z = c_2.a("timeout", TimeUnit.MINUTES);
        CLIENT = new u(builder);
    }

    public static u client() {
        return CLIENT;
    }
}
