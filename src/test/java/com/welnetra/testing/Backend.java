/*
 * Prepares Robolectric tests to run app code against a local HTTPS server, then drives the main
 * looper until answers that arrive asynchronously are handled. start() launches the server at most
 * once and records its host in a system property that later calls reuse. setUp() writes that host
 * into the process's preferences under three host keys, resets ServiceLocator, initialises
 * UiThread and installs a lifecycle host backed by a new EventBus. The await methods poll a
 * condition while idling the main looper, so work that OkHttp threads post to the main thread gets
 * run. account() and register() build on this to run account tasks and wait for the first pair
 * each one reports, and register() calls setUp() first.
 */
package com.welnetra.testing;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.DeviceUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.startup.Initializer;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.ui.UiThread;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountRequestManager;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.d.lifecycle.ActivityLifecycleManager;
import com.welnetra.od.d.lifecycle.LifecycleHost;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import server.Server;

/**
 * Test wiring for code that talks to the backend: one in-process stubs/server per JVM (the URL
 * constants and the shared OkHttp client keep the first host and trust store), HostConfig pointed
 * at it, fresh singletons and a lifecycle manager with its own bus.
 */
public final class Backend {
    /**
     * Assigned only when this JVM started the server itself; when test.backend.host was already
     * set, start() leaves it null.
     */
    private static Server server;

    private Backend() {
    }

    /**
     * Starts the server once per JVM; BackendListener calls it before any test class, so the
     * trust store is set before the shared OkHttp client is built.
     */
    public static synchronized String start() throws IOException {
        // The system property doubles as the once-only flag: after the first start it holds the
        // host, so later calls and later test classes in the same JVM return it without starting a
        // second server.
        String host = System.getProperty("test.backend.host");
        // When the property was set from outside, no server is started and none of the trust store
        // properties below are set here.
        if (host == null) {
            server = Server.start(0);
            System.setProperty("javax.net.ssl.trustStore", Server.trustStorePath());
            System.setProperty("javax.net.ssl.trustStoreType", Server.trustStoreType());
            System.setProperty("javax.net.ssl.trustStorePassword", Server.trustStorePassword());
            host = server.host();
            System.setProperty("test.backend.host", host);
        }
        return host;
    }

    /**
     * Per-test reset; returns the bus that the installed LifecycleHost hands out, so a test can
     * subscribe to it or post on it.
     */
    public static EventBus setUp() throws Exception {
        // Set first, because the preference write below goes through AppContext.
        AppContext.appContext = RuntimeEnvironment.getApplication();
        String host = start();
        // The preference file name is "DD" plus the process name; all three host keys point at the
        // one local server, and commit() writes synchronously, so the values are stored before
        // setUp returns.
        AppContext.getSharedPreferences("DD" + DeviceUtils.getProcessName()).edit()
                .putString("DD%backend^host", host).putString("DD%frontend^host", host)
                .putString("DD%config^host", host).commit();
        ServiceLocator.clearAll();
        UiThread.init();
        // A new bus on every call, so subscribers from an earlier test never receive this test's
        // events.
        final EventBus bus = EventBus.builder().build();
        ActivityLifecycleManager.install(new LifecycleHost() {
            @Override
            public EventBus getEventBus() {
                return bus;
            }

            @Override
            public List<Initializer> getCallbacks() {
                return Collections.emptyList();
            }
        });
        return bus;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on OkHttp threads). */
    public static void await(Condition condition) throws InterruptedException {
        // The deadline is a fixed 15 seconds of wall-clock time; because the condition is checked
        // before the deadline, a condition that already holds returns at once without idling the
        // looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.done()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs whatever other threads have posted to the main looper; the 5 ms sleep gives
            // those threads time to deliver instead of spinning.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /**
     * Evaluated on the test thread between looper runs; a call that blocks stalls the loop, and
     * the deadline is then never checked.
     */
    public interface Condition {
        boolean done();
    }

    /** Runs the main looper until the latch opens (results come from OkHttp threads via UiThread). */
    public static void await(CountDownLatch latch) throws InterruptedException {
        // A latch that is counted down on the main thread opens during idleMainLooper, and the
        // next check ends the wait.
        await(() -> latch.getCount() == 0);
    }

    /** For @Before: setUp(), then registers a new account (the server gives it balance 10 and two coupons). */
    public static void register() throws Exception {
        // The bus returned by setUp() is dropped here; a test that needs the bus calls setUp()
        // itself.
        setUp();
        // The login task's result is discarded; only completion is awaited before registering.
        account(AccountTask.loginTask());
        LoginRequest request = new LoginRequest();
        // nanoTime gives each registration in the JVM a different address, so every test gets a
        // new account on the shared server.
        request.mEmail = "u" + System.nanoTime() + "@example.com";
        request.mPassword = "secret1";
        account(new AccountTask<>(3, request));
    }

    /** Runs one account task through AccountRequestManager; returns {reported code, key 1}. */
    public static int[] account(AccountTask task) throws InterruptedException {
        // Only the first pair is returned; any later pairs are still added to the list but are
        // ignored.
        final List<int[]> pairs = new ArrayList<>();
        ServiceLocator.getInstance(AccountRequestManager.class).enqueue(task, new OnSecondaryListener() {
            @Override
            public boolean onSecondaryPair(int what, SparseBundle cache, SparseBundle current) {
                // A missing key 1 yields null, and unboxing it throws inside the listener before
                // the pair is added, so await times out after 15 seconds.
                pairs.add(new int[]{what, cache.<Integer>get(1)});
                return true;
            }
        });
        await(() -> !pairs.isEmpty());
        return pairs.get(0);
    }
}
