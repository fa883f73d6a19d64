/*
 * Pairs a ViewHost with the RequestHandler it supplies.
 */
package com.welnetra.web.request;

import com.welnetra.web.ViewHost;

public class RequestHolder {

    @SuppressWarnings("unused")
    private static final String TAG = "a";

    public final RequestHandler handler;
    public final ViewHost engine;

    public RequestHolder(ViewHost engine) {
        this.engine = engine;
        // The handler is read once at construction; the holder never queries the engine again.
        this.handler = engine.getRequestHandler();
    }

}
