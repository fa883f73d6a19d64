/*
 * Tests HttpTask against a local HttpServer that records the method and body of each request and
 * answers with the text in reply. call() posts an Item with a RequestInfo, waits up to ten seconds
 * for the callback, and returns the parsed ApiResult, or null when the response was not
 * successful. The tests check the posted envelope's info and data objects, that fields without
 * SerializedName are left out, and how codes, messages and malformed data come back.
 */
package com.welnetra.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpServer;
import com.welnetra.base.ui.AppContext;
import com.welnetra.json.model.ApiResult;
import com.welnetra.json.model.RequestInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTaskTest {

    public static final class Item {
        @SerializedName("name") public String name;
        /**
         * This field has no SerializedName, so the envelope test expects it to be absent from the
         * request.
         */
        public String notSent = "x";
    }

    private HttpServer server;
    /**
     * An AtomicReference because the server thread writes the request while the test thread reads
     * it.
     */
    private final AtomicReference<String> received = new AtomicReference<>();
    /**
     * volatile because the test thread sets the reply and the server thread reads it.
     */
    private volatile String reply;

    @Before
    public void setUp() throws Exception {
        AppContext.appContext = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, which call() reads back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the body, which the > 0 test also stops on.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            received.set(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // Sending the exact length tells the client where the response body ends.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private ApiResult<Item> call(Item data) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ApiResult<Item>> result = new AtomicReference<>();
        HttpTask task = HttpTask.newRequest(HttpClientFactory.client(), t -> {
            // Only a successful response sets the result; a failed one leaves it null but still
            // releases the latch.
            if (t.isSuccessful()) {
                result.set(t.bodyAsResult(Item.class));
            }
            done.countDown();
        });
        RequestInfo info = new RequestInfo();
        info.mPlatform = "android";
        task.url("http://127.0.0.1:" + server.getAddress().getPort() + "/x").post(info, null, data);
        assertTrue(task.execute());
        // The callback comes on another thread; the latch makes the test wait for it and fail
        // after ten seconds instead of hanging.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void postsEnvelopeAndParsesSuccess() throws Exception {
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"name\":\"back\"}}";
        Item item = new Item();
        item.name = "sent";
        ApiResult<Item> result = call(item);
        String req = received.get();
        assertTrue(req, req.startsWith("POST {"));
        assertTrue(req, req.contains("\"info\":{\"platform\":\"android\""));
        assertTrue(req, req.contains("\"data\":{\"name\":\"sent\"}"));
        assertTrue("un-annotated fields are not sent", !req.contains("notSent"));
        assertEquals(0, result.mCode);
        assertEquals("back", result.mData.name);
    }

    @Test
    public void errorCodeAndBadDataAreReported() throws Exception {
        reply = "{\"code\":21002,\"msg\":\"short\",\"data\":null}";
        ApiResult<Item> result = call(new Item());
        assertEquals(21002, result.mCode);
        assertEquals("short", result.mMsg);
        assertNull(result.mData);

        // The same server is reused: reply is changed between calls, and the server reads it when
        // each request arrives.
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":[1,2]}";
        // Here data is an array where an object is expected; the test requires code 1000 in that
        // case instead of the server's 0.
        assertEquals("data that is not the expected object", 1000, call(new Item()).mCode);
    }
}
