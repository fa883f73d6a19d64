package com.welnetra.od;

import com.welnetra.model.user.LoginRequest;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.testing.Backend;

import java.util.concurrent.CountDownLatch;

/**
 * Test plumbing for the data-layer tests, on top of testing.Backend: a new account, and waiting for
 * a callback.
 */
public final class CommerceBackend {

    private CommerceBackend() {
    }

    /** For @Before: Backend.setUp(), then registers a new account (the server gives it balance 10 and two coupons). */
    public static void register() throws Exception {
        Backend.setUp();
        Backend.account(AccountTask.loginTask());
        LoginRequest request = new LoginRequest();
        request.mEmail = "u" + System.nanoTime() + "@example.com";
        request.mPassword = "secret1";
        Backend.account(new AccountTask<>(3, request));
    }

    /** Runs the main looper until the latch opens (results come from OkHttp threads via UiThread). */
    public static void await(CountDownLatch latch) throws InterruptedException {
        Backend.await(() -> latch.getCount() == 0);
    }
}
