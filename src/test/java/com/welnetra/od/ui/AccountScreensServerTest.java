/*
 * Drives RegisterView and LoginView against the Backend server. Text is typed into a form's
 * EditTexts in tree order, the button click is captured by the screen listener, and the captured
 * bundle's fields are copied into a LoginRequest or LoginCredentials. Backend.account then runs
 * the matching AccountTask. setUp gives every test a fresh Backend, activity and guest login
 * before any screen is built. Each registration uses a new email so that no two runs ask for the
 * same address.
 */
package com.welnetra.od.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.user.LoginCredentials;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.ui.login.LoginView;
import com.welnetra.od.ui.login.RegisterView;
import com.welnetra.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The account screens against stubs/server: each test plays the hub, turning a screen's event into
 * the data layer's request and its answer back into the screen's setter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountScreensServerTest {
    private Activity activity;
    private AccountService account;
    private final List<Integer> events = new ArrayList<>();
    private final List<SparseBundle> bundles = new ArrayList<>();
    /**
     * Appends each event and its bundle together, so index i in events and bundles always belong
     * to the same report.
     */
    private final OnSecondaryListener screen = new OnSecondaryListener() {
        @Override
        public boolean onSecondaryPair(int what, SparseBundle data, SparseBundle extra) {
            events.add(what);
            bundles.add(data);
            return true;
        }
    };

    @Before
    public void setUp() throws Exception {
        Backend.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.currentActivity = activity;
        account = ServiceLocator.getInstance(AccountService.class);
        // Every test starts from a guest session.
        Backend.account(AccountTask.loginTask());
    }

    /**
     * Asserts that the newest event is the expected one and returns its bundle; with nothing
     * recorded, the index is -1 and get throws.
     */
    private SparseBundle last(int event) {
        assertEquals(event, (int) events.get(events.size() - 1));
        return bundles.get(bundles.size() - 1);
    }

    /**
     * Depth-first walk that collects EditTexts in child order. An EditText is not searched
     * further, and plain Views add nothing.
     */
    private static List<EditText> fields(View v, List<EditText> into) {
        if (v instanceof EditText) {
            into.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                fields(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    /**
     * texts[i] goes into the i-th EditText found. More texts than fields throws; fewer leaves the
     * remaining fields untouched.
     */
    private static void type(View form, String... texts) {
        List<EditText> edits = fields(form, new ArrayList<EditText>());
        for (int i = 0; i < texts.length; i++) {
            edits.get(i).setText(texts[i]);
        }
    }

    /** Registers through RegisterView as the hub would; returns {reported code, server code}. */
    private int[] register(String email, String password) throws Exception {
        RegisterView view = new RegisterView(activity, screen);
        // The password is typed twice, once for each of the form's two password fields.
        type(view, email, password, password);
        view.findViewById(R.id.email_register_btn).performClick();
        // RegisterView reports its register button as 10620, with the email under 10203 and the
        // password under 10204.
        SparseBundle form = last(10620);
        LoginRequest request = new LoginRequest();
        request.mEmail = form.get(10203);
        request.mPassword = form.get(10204);
        // Returns the pair from Backend.account, for example {203, 0} for the successful
        // registration in the test below.
        return Backend.account(new AccountTask<>(3, request));
    }

    private int[] logIn(String email, String password) throws Exception {
        LoginView view = new LoginView(activity, screen);
        // The password is padded with spaces; the successful login below shows the padded input
        // still matches the registered one.
        type(view, email, "  " + password + " ");
        view.findViewById(R.id.email_login_btn).performClick();
        // LoginView reports its login button as 10619, with the identity under 10201 and the
        // password under 10202.
        SparseBundle form = last(10619);
        LoginCredentials credentials = new LoginCredentials();
        credentials.mIdentity = form.get(10201);
        credentials.mPassword = form.get(10202);
        return Backend.account(new AccountTask<>(2, credentials));
    }

    private static String email(String who) {
        // The nanoTime suffix keeps each address unique across calls and runs.
        return who + System.nanoTime() + "@example.com";
    }

    @Test
    public void registerThenLogInWithEmailAndAWrongPasswordIsRefused() throws Exception {
        String email = email("ann");
        assertArrayEquals(new int[]{203, 0}, register(email, "secret1"));
        assertTrue(account.isLoggedIn());
        // Mode 8 and then a fresh guest login run between the registration and the email logins.
        Backend.account(AccountTask.forMode(8));
        Backend.account(AccountTask.loginTask());

        // A wrong password comes back as 202 with server code 20005 and leaves the account logged
        // out; the right one then gives 202 with 0.
        assertArrayEquals(new int[]{202, 20005}, logIn(email, "wrong1"));
        assertFalse(account.isLoggedIn());
        assertArrayEquals(new int[]{202, 0}, logIn(email, "secret1"));
        assertTrue(account.isLoggedIn());
        assertEquals("email", account.getLoginType());
    }
}
