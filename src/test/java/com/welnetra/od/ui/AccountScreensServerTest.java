package com.welnetra.od.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.points.PointProduct;
import com.welnetra.model.remote.user.account.CouponResponse;
import com.welnetra.model.remote.user.account.Pagination;
import com.welnetra.model.user.LoginCredentials;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.coupon.CouponPageQuery;
import com.welnetra.od.credits.ui.CreditsRedeemView;
import com.welnetra.od.member.point.PointRedeemApi;
import com.welnetra.od.member.point.ProductListApi;
import com.welnetra.od.ui.dialog.RedeemDialog;
import com.welnetra.od.ui.login.LoginView;
import com.welnetra.od.ui.login.RegisterView;
import com.welnetra.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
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
        Backend.account(AccountTask.loginTask());
    }

    private SparseBundle last(int event) {
        assertEquals(event, (int) events.get(events.size() - 1));
        return bundles.get(bundles.size() - 1);
    }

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

    private static void type(View form, String... texts) {
        List<EditText> edits = fields(form, new ArrayList<EditText>());
        for (int i = 0; i < texts.length; i++) {
            edits.get(i).setText(texts[i]);
        }
    }

    /** Registers through RegisterView as the hub would; returns {reported code, server code}. */
    private int[] register(String email, String password, String referrer) throws Exception {
        RegisterView view = new RegisterView(activity, screen);
        type(view, email, password, password);
        view.findViewById(R.id.email_register_btn).performClick();
        SparseBundle form = last(10620);
        LoginRequest request = new LoginRequest();
        request.mEmail = form.get(10203);
        request.mPassword = form.get(10204);
        request.referrer = referrer;
        return Backend.account(new AccountTask<>(3, request));
    }

    private int[] logIn(String email, String password) throws Exception {
        LoginView view = new LoginView(activity, screen);
        type(view, email, "  " + password + " ");
        view.findViewById(R.id.email_login_btn).performClick();
        SparseBundle form = last(10619);
        LoginCredentials credentials = new LoginCredentials();
        credentials.mIdentity = form.get(10201);
        credentials.mPassword = form.get(10202);
        return Backend.account(new AccountTask<>(2, credentials));
    }

    private static String email(String who) {
        return who + System.nanoTime() + "@example.com";
    }

    @Test
    public void registerThenLogInWithEmailAndAWrongPasswordIsRefused() throws Exception {
        String email = email("ann");
        assertArrayEquals(new int[]{203, 0}, register(email, "secret1", null));
        assertTrue(account.isLoggedIn());
        Backend.account(AccountTask.forMode(8));
        Backend.account(AccountTask.loginTask());

        assertArrayEquals(new int[]{202, 20005}, logIn(email, "wrong1"));
        assertFalse(account.isLoggedIn());
        assertArrayEquals(new int[]{202, 0}, logIn(email, "secret1"));
        assertTrue(account.isLoggedIn());
        assertEquals("email", account.getLoginType());
    }

    @Test
    public void couponsList() throws Exception {
        register(email("coupons"), "secret1", null);
        final CouponResponse[] reply = new CouponResponse[1];
        ServiceLocator.getInstance(CouponPageQuery.class).query(new Pagination().setPageIndex(1).setPageCount(50))
                .callback = response -> reply[0] = response;
        Backend.await(() -> reply[0] != null);

        CouponView view = new CouponView(activity, screen);
        activity.setContentView(view);
        view.selectTab(1); // as MessageRouter does before showCoupons
        view.showCoupons(reply[0]);
        ShadowLooper.idleMainLooper();
        TabLayout tabs = view.findViewById(R.id.tab_layout);
        assertEquals(activity.getString(R.string.coupon_available, 2), tabs.getTabAt(0).getText().toString());
        // Each tab's list has a header row: the two novice coupons are available, none disabled.
        ViewGroup pager = view.findViewById(R.id.viewpager);
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            counts.add(((RecyclerView) pager.getChildAt(i).findViewById(R.id.coupon_available_rv)).getAdapter().getItemCount());
        }
        java.util.Collections.sort(counts);
        assertEquals(Arrays.asList(1, 3), counts);
    }

    @Test
    public void creditsRedeemAProduct() throws Exception {
        String inviter = email("rich");
        register(inviter, "secret1", null);
        String code = account.getString("AD%user_uuid", null);
        for (int i = 0; i < 10; i++) { // ten invites earn the 50 credits the first product costs
            register(email("friend"), "secret1", code);
        }
        assertEquals(0, logIn(inviter, "secret1")[1]);

        CreditsRedeemView view = new CreditsRedeemView(activity, screen);
        activity.setContentView(view);
        view.loadRedeemItems();
        final SparseBundle page = last(14203);
        final List[] products = new List[1];
        ServiceLocator.getInstance(ProductListApi.class).queryProducts(1, 20, list -> products[0] = list);
        Backend.await(() -> products[0] != null);
        view.updateView(page.put(16, 1).put(11203, products[0]));
        ShadowLooper.idleMainLooper();
        view.findViewById(R.id.tv_redeem).performClick(); // the first row's button
        String productId = last(14206).get(11204);
        assertEquals(((PointProduct) products[0].get(0)).productId, productId);

        final SparseBundle[] result = new SparseBundle[1];
        ServiceLocator.getInstance(PointRedeemApi.class).redeem(productId, (what, data, extra) -> {
            result[0] = data;
            return true;
        });
        Backend.await(() -> result[0] != null);
        RedeemDialog dialog = new RedeemDialog(activity, screen);
        dialog.bindParams(result[0]);
        assertEquals(activity.getString(R.string.redeem_success),
                ((TextView) dialog.findViewById(R.id.redeem_result_tv)).getText().toString());
        assertEquals("Redeemed: " + ((PointProduct) products[0].get(0)).title,
                ((TextView) dialog.findViewById(R.id.redeem_result_des_tv)).getText().toString());
    }
}
