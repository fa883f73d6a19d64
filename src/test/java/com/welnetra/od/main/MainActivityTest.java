package com.welnetra.od.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.od.analytics2.WishlistModule;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.credits.ui.CreditsView;
import com.welnetra.od.home.CampaignContainerView;
import com.welnetra.od.home.NoticeBannerView;
import com.welnetra.od.hybrid.HybridPageView;
import com.welnetra.od.ui.CouponView;
import com.welnetra.od.ui.InviteFriendsLayout;
import com.welnetra.od.ui.contact.ContactUsView;
import com.welnetra.od.ui.dialog.CampaignDialog;
import com.welnetra.od.ui.dialog.CheckInDialog;
import com.welnetra.model.remote.user.exchange.bean.ExchangeRate;
import com.welnetra.model.user.LoginCredentials;
import com.welnetra.od.member.point.PointQueryApi;
import com.welnetra.od.ui.form.AddressEditView;
import com.welnetra.od.ui.form.NicknameEditView;
import com.welnetra.od.ui.form.PasswordEditView;
import com.welnetra.od.ui.form.PersonalInfoView;
import com.welnetra.od.ui.form.PhoneEditView;
import com.welnetra.od.ui.login.RegisterView;
import com.welnetra.od.ui.login.LoginRegisterView;
import com.welnetra.od.ui.login.LoginView;
import com.welnetra.od.ui.pay.PayResultView;
import com.welnetra.od.ui.pay.RechargeAmountDialog;
import com.welnetra.od.ui.pay.RechargeView;
import com.welnetra.od.ui.product.ProductDetailView;
import com.welnetra.od.ui.record.RecordTabView;
import com.welnetra.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app run from MainActivity's launch against stubs/server: the home screen, a campaign's
 * detail, the side menu's screens, back, and the login prompt for a logged-out buyer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = StartApp.launch().get();
        StartApp.run(8000);
        StartApp.passGuide(activity);
    }

    @Test
    public void startsToTheHomeScreenWithTheServersCampaigns() {
        NoticeBannerView home = find(NoticeBannerView.class);
        assertNotNull(home);
        assertNotNull(findText(home, "Smartphone X 64GB"));
        assertNull(find(com.welnetra.od.ui.splash.SplashAdView.class));
    }

    @Test
    public void aCampaignTapOpensItsDetailAndBackPopsIt() throws Exception {
        firstCampaign().performClick();
        StartApp.run(3000);
        ProductDetailView detail = find(ProductDetailView.class);
        assertNotNull(detail);
        assertEquals("Smartphone X 64GB", ((TextView) detail.findViewById(R.id.tv_product_title)).getText().toString());

        back();
        assertNull(find(ProductDetailView.class));
        assertNotNull(find(NoticeBannerView.class));
    }

    @Test
    public void aLoggedOutBuyerIsAskedToLogInAndLogsIn() throws Exception {
        String email = register();
        // Logging out from the personal info (the menu's avatar) starts a guest session again.
        menu(R.id.menu_user_icon);
        find(PersonalInfoView.class).findViewById(R.id.menu_logout).performClick();
        StartApp.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_exit).performClick();
        StartApp.run(3000);
        assertFalse(ServiceLocator.getInstance(AccountService.class).isLoggedIn());

        firstCampaign().findViewById(R.id.btn).performClick();
        StartApp.run(1000);
        LoginRegisterView prompt = find(LoginRegisterView.class);
        assertNotNull(prompt);
        prompt.findViewById(R.id.email_login).performClick();
        StartApp.run(500);
        LoginView form = find(LoginView.class);
        type(form, email, "secret12");
        form.findViewById(R.id.email_login_btn).performClick();
        StartApp.run(3000);
        assertNull(find(LoginView.class));
        assertNull(find(LoginRegisterView.class));
        assertTrue(ServiceLocator.getInstance(AccountService.class).isLoggedIn());
        // The menu shows the account's nickname (the e-mail's name by default), read after the login.
        assertEquals(email.substring(0, email.indexOf('@')),
                ((TextView) find(MainLayout.class).getMenu().findViewById(R.id.menu_email)).getText().toString());
    }

    @Test
    public void theSideMenuOpensItsScreensAndBackReturnsHome() throws Exception {
        // Logged out, a menu screen asks for the login first.
        menu(R.id.menu_top_up);
        assertNotNull(find(LoginRegisterView.class));
        back();
        assertNull(find(LoginRegisterView.class));

        register();

        Object[][] screens = {
                {R.id.menu_top_up, RechargeView.class},
                {R.id.menu_order_record, RecordTabView.class},
                {R.id.menu_voucher, CouponView.class},
                {R.id.menu_contact_us, ContactUsView.class},
                // The menu as built has no invite or credits rows; their ids send the same keys.
                {R.id.menu_invite_friend, InviteFriendsLayout.class},
                {R.id.menu_credits_records, CreditsView.class},
        };
        for (Object[] screen : screens) {
            menu((Integer) screen[0]);
            assertNotNull("menu row " + screen[1], find((Class<?>) screen[1]));
            back();
            assertNull(find((Class<?>) screen[1]));
        }
        assertNotNull(find(NoticeBannerView.class));
        assertFalse(WishlistModule.controller.delegate.onPair(11655, null, null));
    }

    @Test
    public void aRefusedLoginKeepsTheFormAndSaysSo() throws Exception {
        String email = register();
        Backend.account(AccountTask.forMode(8));
        Backend.account(AccountTask.loginTask());
        menu(R.id.menu_top_up);
        find(LoginRegisterView.class).findViewById(R.id.email_login).performClick();
        StartApp.run(500);
        LoginView form = find(LoginView.class);
        type(form, email, "wrong-password");
        form.findViewById(R.id.email_login_btn).performClick();
        StartApp.run(3000);
        assertNotNull(find(LoginView.class));
        assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ServiceLocator.getInstance(AccountService.class).isLoggedIn());
    }

    @Test
    public void aNewUserSignsUpWithFacebookEditsTheProfileAndSignsInAgain() throws Exception {
        menu(R.id.menu_top_up);
        LoginRegisterView prompt = find(LoginRegisterView.class);
        prompt.findViewById(R.id.tv_sign_up).performClick();
        StartApp.run(500);
        prompt.findViewById(R.id.register_fb_btn).performClick();
        StartApp.run(3000);
        assertNull(find(LoginRegisterView.class));
        AccountService account = ServiceLocator.getInstance(AccountService.class);
        assertTrue(account.isLoggedIn());
        assertEquals("facebook", account.getLoginType());

        // Each form refuses an empty field under it, then saves.
        menu(R.id.menu_user_icon);
        edit(R.id.personal_info_name, NicknameEditView.class, R.id.personal_info_save_username, "Fiona");
        edit(R.id.personal_info_phone, PhoneEditView.class, R.id.personal_info_save_phone, "0812345");
        edit(R.id.personal_info_address, AddressEditView.class, R.id.personal_info_save_address,
                "Fiona", "0812345", "12345", "1 Main Street", "fiona@example.com");

        find(PersonalInfoView.class).findViewById(R.id.menu_logout).performClick();
        StartApp.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_exit).performClick();
        StartApp.run(3000);
        assertFalse(account.isLoggedIn());

        // Facebook again signs in the same account, whose saved fields show.
        menu(R.id.menu_top_up);
        find(LoginRegisterView.class).findViewById(R.id.login_fb_btn).performClick();
        StartApp.run(3000);
        assertTrue(account.isLoggedIn());
        menu(R.id.menu_user_icon);
        PersonalInfoView info = find(PersonalInfoView.class);
        assertNotNull(findText(info, "Fiona"));
        assertNotNull(findText(info, "0812345"));
        info.findViewById(R.id.personal_info_address).performClick();
        StartApp.run(500);
        assertNotNull(findText(find(AddressEditView.class), "1 Main Street"));
    }

    /** Opens a personal-info row's form, saves it empty (its error shows), then saves the texts. */
    private void edit(int row, Class<? extends View> form, int save, String... texts) throws InterruptedException {
        find(PersonalInfoView.class).findViewById(row).performClick();
        StartApp.run(500);
        View view = find(form);
        type(view, new String[texts.length]);
        view.findViewById(save).performClick();
        StartApp.run(500);
        assertTrue(findText(view, activity.getString(R.string.cannot_null)).isShown());
        type(view, texts);
        view.findViewById(save).performClick();
        StartApp.run(3000);
        assertNull(find(form));
        assertNotNull(find(PersonalInfoView.class));
    }

    @Test
    public void aPasswordChangeMustBeConfirmedAndTheNewPasswordLogsIn() throws Exception {
        String email = register();
        menu(R.id.menu_user_icon);
        // The build hides the password row; its view still opens the form.
        find(PersonalInfoView.class).findViewById(R.id.personal_info_password).performClick();
        StartApp.run(500);
        PasswordEditView form = find(PasswordEditView.class);
        type(form, "", "newpass1", "newpass2");
        form.findViewById(R.id.personal_info_save_pwd).performClick();
        StartApp.run(500);
        assertEquals(activity.getString(R.string.pwd_not_match), ShadowToast.getTextOfLatestToast());
        type(form, "", "newpass1", "newpass1");
        form.findViewById(R.id.personal_info_save_pwd).performClick();
        StartApp.run(3000);

        back();
        find(PersonalInfoView.class).findViewById(R.id.menu_logout).performClick();
        StartApp.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_exit).performClick();
        StartApp.run(3000);
        menu(R.id.menu_top_up);
        find(LoginRegisterView.class).findViewById(R.id.email_login).performClick();
        StartApp.run(500);
        LoginView login = find(LoginView.class);
        type(login, email, "newpass1");
        login.findViewById(R.id.email_login_btn).performClick();
        StartApp.run(3000);
        assertNull(find(LoginView.class));
        assertTrue(ServiceLocator.getInstance(AccountService.class).isLoggedIn());
    }

    @Test
    public void emptyLoginFieldsAndMismatchedSignUpPasswordsAreRefused() throws Exception {
        menu(R.id.menu_top_up);
        find(LoginRegisterView.class).findViewById(R.id.email_login).performClick();
        StartApp.run(500);
        find(LoginView.class).findViewById(R.id.email_login_btn).performClick();
        StartApp.run(3000);
        assertNotNull(find(LoginView.class));
        assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ServiceLocator.getInstance(AccountService.class).isLoggedIn());

        back();
        menu(R.id.menu_top_up);
        // This build hides e-mail sign-up; its view still opens the form.
        find(LoginRegisterView.class).findViewById(R.id.email_register).performClick();
        StartApp.run(500);
        RegisterView form = find(RegisterView.class);
        type(form, "new" + System.nanoTime() + "@example.com", "secret12", "secret13");
        form.findViewById(R.id.email_register_btn).performClick();
        StartApp.run(3000);
        assertNotNull(find(RegisterView.class));
        assertEquals(activity.getString(R.string.pwd_not_match), ShadowToast.getTextOfLatestToast());
        assertFalse(ServiceLocator.getInstance(AccountService.class).isLoggedIn());
    }

    @Test
    public void aSignUpCarriesTheInstallReferrerAndTheInviterIsRewarded() throws Exception {
        String inviter = register();
        String code = ServiceLocator.getInstance(AccountService.class).getString("AD%user_uuid", null);
        Backend.account(AccountTask.forMode(8));
        Backend.account(AccountTask.loginTask());
        // A fresh install from the inviter's link: Play hands over the referrer.
        Shadows.shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .firstInstallTime = System.currentTimeMillis();
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=invite&code=" + code));
        StartApp.run(200);

        menu(R.id.menu_top_up);
        LoginRegisterView prompt = find(LoginRegisterView.class);
        prompt.findViewById(R.id.tv_sign_up).performClick();
        prompt.findViewById(R.id.register_google_btn).performClick();
        StartApp.run(3000);
        assertEquals("google", ServiceLocator.getInstance(AccountService.class).getLoginType());
        assertTrue(ServiceLocator.getInstance(AccountService.class).isLoggedIn());

        Backend.account(AccountTask.forMode(8));
        Backend.account(AccountTask.loginTask());
        LoginCredentials credentials = new LoginCredentials();
        credentials.mIdentity = inviter;
        credentials.mPassword = "secret12";
        Backend.account(new AccountTask<>(2, credentials));
        final ExchangeRate[] points = new ExchangeRate[1];
        ServiceLocator.getInstance(PointQueryApi.class).queryPoint("point", rate -> points[0] = rate);
        Backend.await(() -> points[0] != null);
        assertEquals(5, points[0].amount.intValue());
    }

    @Test
    public void aLoggedInBuyerPicksCopiesAndGetsTheOrder() throws Exception {
        register();
        firstCampaign().findViewById(R.id.btn).performClick();
        StartApp.run(2000);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof CampaignDialog && picker.isShowing());
        picker.findViewById(R.id.choice_view_confirm).performClick();
        StartApp.run(3000);
        PayResultView result = find(PayResultView.class);
        assertNotNull(findText(result, "Purchase successful"));
        assertNotNull(findText(result, "Smartphone X 64GB"));
    }

    @Test
    public void aBuyLinkInAWebPageOpensTheCopiesPicker() throws Exception {
        register();
        menu(R.id.menu_help);
        WishlistModule.controller.onSecondaryPair(14801, SparseBundle.of(7, "od://app/web/buy?product_id=101"), null);
        StartApp.run(2000);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof CampaignDialog && picker.isShowing());
    }

    @Test
    public void aCategoryTapShowsItsCampaigns() throws Exception {
        // As the category tab's row sends it.
        WishlistModule.controller.onSecondaryPair(15103, SparseBundle.of(11801, new com.google.gson.Gson().fromJson(
                "{\"category_id\":\"2\",\"desc\":\"Gadgets\"}", com.welnetra.model.remote.product.bean.Category.class)), null);
        StartApp.run(2000);
        CampaignContainerView page = find(CampaignContainerView.class);
        assertNotNull(findText(page, "Wireless Earbuds"));
        assertNull(findText(page, "Smartphone X 64GB"));
    }

    @Test
    public void aCheckInLinkChecksInAndShowsTheReward() throws Exception {
        register();
        // The link as a launch intent or a web page hands it over (112 / 14801).
        WishlistModule.controller.onSecondaryPair(112, SparseBundle.of(7, "od://app/web/checkin"), null);
        for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog() instanceof CheckInDialog); i++) {
            StartApp.run(500);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CheckInDialog && dialog.isShowing());
    }

    @Test
    public void aTopUpGoesToThePayPageAndShowsTheUnpaidResult() throws Exception {
        register();
        menu(R.id.menu_top_up);
        StartApp.run(2000);
        RechargeView topUp = find(RechargeView.class);
        find(topUp, RecyclerView.class).findViewById(R.id.item_recharge_pay_method).performClick();
        StartApp.run(500);
        Dialog amounts = ShadowDialog.getLatestDialog();
        assertTrue(amounts instanceof RechargeAmountDialog && amounts.isShowing());
        amounts.findViewById(R.id.select_amount_confirm).performClick();
        StartApp.run(3000);
        // The web channel opened the server's pay page; the buyer leaves it unpaid.
        assertNotNull(find(HybridPageView.class));
        back();
        StartApp.run(3000);
        PayResultView result = find(PayResultView.class);
        assertNotNull(findText(result, activity.getString(R.string.label_recharge_fail)));
    }

    /** A new account, registered and logged in as RegisterView's 10620 does it; returns its e-mail. */
    private static String register() throws InterruptedException {
        LoginRequest account = new LoginRequest();
        account.mEmail = "hub" + System.nanoTime() + "@example.com";
        account.mPassword = "secret12";
        assertArrayEquals(new int[]{203, 0}, Backend.account(new AccountTask<>(3, account)));
        return account.mEmail;
    }

    private static void type(View view, String... texts) {
        java.util.List<EditText> fields = new java.util.ArrayList<>();
        collect(view, fields);
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
    }

    private static void collect(View view, java.util.List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    private void menu(int id) throws InterruptedException {
        WishlistModule.controller.onSecondaryPair(10622, new SparseBundle(), null);
        StartApp.run(300);
        View row = new View(activity);
        row.setId(id);
        MainLayout main = find(MainLayout.class);
        main.getMenu().onClick(main.getMenu().findViewById(id) != null ? main.getMenu().findViewById(id) : row);
        StartApp.run(1500);
    }

    private void back() throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        StartApp.run(500);
    }

    private View firstCampaign() {
        RecyclerView list = findList(find(NoticeBannerView.class));
        assertTrue(list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private <T> T find(Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView findList(View view) {
        return find(view, RecyclerView.class);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
