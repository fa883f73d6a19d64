/*
 * Checks that PushDisabler's init binds the push token only for a logged-in account. After a guest
 * login, init leaves the bind flag false. After an email account is registered, a second init
 * makes the flag become true once the server answers. Backend.setUp runs before the AccountService
 * is fetched from the ServiceLocator.
 */
package com.welnetra.od.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.startup2.PushDisabler;
import com.welnetra.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTokenRegistrarTest {

    @Test
    public void startupStepPostsThePushTokenOnceLoggedIn() throws Exception {
        Backend.setUp();
        final AccountService account = ServiceLocator.getInstance(AccountService.class);

        // A guest session sends nothing, so the token stays unbound.
        Backend.account(AccountTask.loginTask());
        new PushDisabler().init(AppContext.appContext);
        assertFalse(account.getFlag("AD%bind^notice^token", false));

        LoginRequest request = new LoginRequest();
        request.mEmail = "push@example.com";
        request.mPassword = "secret1";
        // Mode 3 with a LoginRequest registers a new account, the same task the account screen
        // tests use for registration, and leaves it logged in.
        Backend.account(new AccountTask<>(3, request));
        assertTrue(account.isLoggedIn());

        // The flag follows the server's answer to notice_token.
        new PushDisabler().init(AppContext.appContext);
        // Waits for the flag instead of asserting at once, because the bind answer comes back
        // asynchronously.
        Backend.await(() -> account.getFlag("AD%bind^notice^token", false));
    }
}
