package com.welnetra.od;

import com.welnetra.api.TokenHelper;
import com.welnetra.base.device.DeviceUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.ui.UiThread;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.model.user.LoginResult;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.view.web.AppInfoHolder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import server.Server;

/**
 * Test plumbing for the data-layer tests: the stand-in backend (one per Robolectric sandbox, since
 * the app's URLs are fixed when their classes load), an account, and waiting for callbacks.
 */
public final class CommerceBackend {
    /**
     * For @Config(instrumentedPackages): names no real package, it only gives these tests a
     * Robolectric sandbox of their own, so the shared OkHttpClient there is built after the
     * trust store is set (a sandbox keeps its static state across test classes).
     */
    public static final String SANDBOX = "com.welnetra.od.backend.sandbox";

    private static Server server;

    private CommerceBackend() {
    }

    /** For @Before: starts the backend once, trusts it and points HostConfig at it. */
    public static Server start() throws Exception {
        if (server == null) {
            server = Server.start(0);
            System.setProperty("javax.net.ssl.trustStore", server.trustStorePath());
            System.setProperty("javax.net.ssl.trustStoreType", server.trustStoreType());
            System.setProperty("javax.net.ssl.trustStorePassword", server.trustStorePassword());
        }
        AppContext.appContext = RuntimeEnvironment.getApplication();
        UiThread.init();
        AppContext.getSharedPreferences("DD" + DeviceUtils.getProcessName()).edit()
                .putString("DD%backend^host", server.host()).putString("DD%frontend^host", server.host()).commit();
        return server;
    }

    /** Registers a new account (the server gives it balance 10 and two coupons) and keeps its token. */
    public static void register() {
        LoginRequest request = new LoginRequest();
        request.mEmail = "u" + System.nanoTime() + "@example.com";
        request.mPassword = "secret1";
        AtomicReference<ApiResult<LoginResult>> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        HttpTask.newRequest(HttpClientFactory.client(), task -> {
            result.set(task.bodyAsResult(LoginResult.class));
            done.countDown();
        }).url("https://" + server.host() + "/account/v1/register").post(AppInfoHolder.getAppInfo(), null, request).execute();
        await(done);
        ServiceLocator.getInstance(AccountService.class).put("AD%token", TokenHelper.encode(result.get().mData.mToken));
    }

    /** Runs the main looper until the latch opens (results come from OkHttp threads via UiThread). */
    public static void await(CountDownLatch latch) {
        long end = System.currentTimeMillis() + 20000;
        while (latch.getCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no result in 20 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
