/*
 * A JUnit run listener that runs once, before any test class, only for its side effects: it starts
 * the backend and completes one HTTPS request against it.
 */
package com.welnetra.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Starts stubs/server before the first test class, so its trust store is in place before any
 * test builds the app's shared OkHttp client, and makes one TLS call so the JDK's TLS classes
 * initialise before Robolectric adds its security providers.
 */
public final class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        // Reading the response code forces the connection and handshake; any status will do and is
        // discarded, but an IOException from connecting propagates out of testRunStarted.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://" + Backend.start() + "/v1/demoapp_config").openConnection();
        connection.getResponseCode();
        connection.disconnect();
    }
}
