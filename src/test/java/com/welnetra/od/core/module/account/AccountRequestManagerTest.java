/*
 * Walks an account through guest validation, registration, logout and password login, and then
 * through refusals and token renewal. Backend.account runs one AccountTask and returns a pair. The
 * first number is the result kind: 201 for validate, 202 for login, 203 for register and 205 for
 * logout. The second is 0 on success and the server's code on refusal. The service is read back
 * after each step to see the session state.
 */
package com.welnetra.od.core.module.account;

import static com.welnetra.testing.Backend.account;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.user.LoginCredentials;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRequestManagerTest {
    private AccountService accountService;

    @Before
    public void setUp() throws Exception {
        Backend.setUp();
        accountService = ServiceLocator.getInstance(AccountService.class);
    }

    /**
     * Kept package-private and static so other tests in the package can build register requests
     * the same way.
     */
    static LoginRequest register(String email, String password, String referrer) {
        LoginRequest request = new LoginRequest();
        request.mEmail = email;
        request.mPassword = password;
        request.referrer = referrer;
        return request;
    }

    static LoginCredentials credentials(String email, String password) {
        LoginCredentials credentials = new LoginCredentials();
        credentials.mIdentity = email;
        credentials.mPassword = password;
        return credentials;
    }

    @Test
    public void guestValidateThenRegisterLogoutAndLogin() throws Exception {
        // A guest validate gives a live token but does not count as logged in.
        assertArrayEquals(new int[]{201, 0}, account(AccountTask.loginTask()));
        assertFalse(accountService.isTokenExpired());
        assertFalse(accountService.isLoggedIn());

        assertArrayEquals(new int[]{203, 0}, account(new AccountTask<>(3, register("ann@example.com", "secret1", null))));
        assertTrue(accountService.isLoggedIn());

        assertArrayEquals(new int[]{205, 0}, account(AccountTask.forMode(8)));
        assertFalse(accountService.isLoggedIn());
        // After logout no API service is kept at all.
        assertEquals(null, accountService.getApiService());

        // As the app does after a logout: a guest session first, then the password login.
        account(AccountTask.loginTask());
        assertArrayEquals(new int[]{202, 0}, account(new AccountTask<>(2, credentials("ann@example.com", "secret1"))));
        assertTrue(accountService.isLoggedIn());
        assertEquals("email", accountService.getLoginType());
    }

    @Test
    public void refusalsReportTheServerCodeAndKeepTheSession() throws Exception {
        account(AccountTask.loginTask());
        account(new AccountTask<>(3, register("bob@example.com", "secret1", null)));
        // The token is kept so the refusals below can be shown not to replace the session.
        String token = accountService.getApiService().mToken;

        int[] wrongPassword = account(new AccountTask<>(2, credentials("bob@example.com", "nope")));
        assertEquals(202, wrongPassword[0]);
        // A refused login still reports kind 202, with the server's refusal code in the second
        // slot.
        assertNotEquals(0, wrongPassword[1]);
        // A refused register reports no code of its own; the session it leaves tells the hub.
        assertEquals(203, account(new AccountTask<>(3, register("bob@example.com", "secret1", null)))[0]);
        assertEquals(token, accountService.getApiService().mToken);
        assertTrue(accountService.isLoggedIn());

        // A token past half its lifetime is renewed by validate for the same account.
        accountService.put("AD%saved^time", 0L);
        assertTrue(accountService.isTokenExpired());
        assertArrayEquals(new int[]{201, 0}, account(AccountTask.loginTask()));
        assertFalse(accountService.isTokenExpired());
        // A new token is issued while the account stays logged in.
        assertNotEquals(token, accountService.getApiService().mToken);
        assertTrue(accountService.isLoggedIn());
    }
}
