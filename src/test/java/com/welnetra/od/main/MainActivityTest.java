/*
 * Drives the app from MainActivity's launch under Robolectric, against a backend reached through
 * Backend. Each test starts from the home screen that startApp leaves, then acts the way a user
 * would: it clicks views, sends back keys, delivers links, pushes and broadcasts, and calls
 * StartApp.run to let queued work finish. It then asserts on the shown views, dialogs, toasts,
 * started intents, notifications and AccountService state. Accounts are made or switched with
 * Backend.account calls that bypass the UI; tests that need a buyer call register() first. The
 * lookup helpers all walk the window of the activity field: find returns only shown views and
 * searches last children first, findText matches exact text in child order, and type fills
 * EditTexts in tree order.
 */
package com.welnetra.od.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.google.firebase.messaging.RemoteMessage;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.DeviceUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.user.exchange.bean.ExchangeRate;
import com.welnetra.model.user.LoginCredentials;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.model.user.UserFieldQuery;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.analytics2.WishlistModule;
import com.welnetra.od.balance.cache.WishlistApi;
import com.welnetra.od.balance.cache.WishlistResult;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.credits.ui.CreditsRedeemView;
import com.welnetra.od.credits.ui.CreditsView;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.home.CampaignContainerView;
import com.welnetra.od.home.FloatButtonView;
import com.welnetra.od.home.HomeListView;
import com.welnetra.od.home.HomeView;
import com.welnetra.od.home.NoticeBannerView;
import com.welnetra.od.hybrid.HybridPageView;
import com.welnetra.od.member.point.PointQueryApi;
import com.welnetra.od.push.firebase.CustomFirebaseMessagingService;
import com.welnetra.od.ui.CouponView;
import com.welnetra.od.ui.GridGalleryView;
import com.welnetra.od.ui.InviteFriendsLayout;
import com.welnetra.od.ui.comment.CommentView;
import com.welnetra.od.ui.comment.ImagePreviewView;
import com.welnetra.od.ui.contact.ContactUsView;
import com.welnetra.od.ui.dialog.AppUiFeedbackDialog;
import com.welnetra.od.ui.dialog.CampaignDialog;
import com.welnetra.od.ui.dialog.CheckInDialog;
import com.welnetra.od.ui.dialog.ExperienceMoneyDialog;
import com.welnetra.od.ui.dialog.NewFunctionDialog;
import com.welnetra.od.ui.dialog.NoviceGiftDialog;
import com.welnetra.od.ui.dialog.PushWinningDialog;
import com.welnetra.od.ui.dialog.RedeemDialog;
import com.welnetra.od.ui.dialog.WishlistGuideDialog;
import com.welnetra.od.ui.dialog.WishlistJoinDialog;
import com.welnetra.od.ui.form.AddressEditView;
import com.welnetra.od.ui.form.NicknameEditView;
import com.welnetra.od.ui.form.PasswordEditView;
import com.welnetra.od.ui.form.PersonalInfoView;
import com.welnetra.od.ui.form.PhoneEditView;
import com.welnetra.od.ui.login.LoginRegisterView;
import com.welnetra.od.ui.login.LoginView;
import com.welnetra.od.ui.login.RegisterView;
import com.welnetra.od.ui.pay.PayResultView;
import com.welnetra.od.ui.pay.RechargeAmountDialog;
import com.welnetra.od.ui.pay.RechargeView;
import com.welnetra.od.ui.product.AllRecordView;
import com.welnetra.od.ui.product.ProductDetailView;
import com.welnetra.od.ui.product.search.SearchView;
import com.welnetra.od.ui.product.wishlist.WishListDetailView;
import com.welnetra.od.ui.recharge.WishlistShareView;
import com.welnetra.od.ui.record.RecordContentView;
import com.welnetra.od.ui.record.RecordTabView;
import com.welnetra.od.ui.record.RecordView;
import com.welnetra.od.ui.state.view.WishlistEmptyView;
import com.welnetra.od.ui.wishlist.BuyGoodsLayout;
import com.welnetra.od.ui.wishlist.ChooseCopiesLayout;
import com.welnetra.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app run from MainActivity's launch against stubs/server: the home screen, a campaign's
 * detail, the side menu's screens, back, and the login prompt for a logged-out buyer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {
    /**
     * Held so that link() can hand new intents to the activity that is already running, through
     * Robolectric's controller.
     */
    private ActivityController<MainActivity> app;
    /**
     * The root for every lookup helper, which all start from its window's decor view; the update
     * test reassigns it on each relaunch so those helpers follow the new activity.
     */
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // StartApp.launch returns the controller; the running activity is taken from it straight
        // away so the helpers can reach its window.
        app = StartApp.launch();
        activity = app.get();
        // A longer span than any step in the tests gets, so the start-up work can settle before
        // the first-run guide is passed.
        StartApp.run(8000);
        StartApp.passGuide(activity);
    }

    /**
     * After the start span the splash ad is gone and the home grid shows the title the server
     * sent.
     */
    @Test
    public void startsToTheHomeScreenWithTheServersCampaigns() {
        NoticeBannerView home = find(NoticeBannerView.class);
        assertNotNull(home);
        assertNotNull(findText(home, "Smartphone X 64GB"));
        // find returns only views that are shown, so null here means no splash ad is on screen,
        // even if one is still attached to the window.
        assertNull(find(com.welnetra.od.ui.splash.SplashAdView.class));
    }

    @Test
    public void aCampaignTapOpensItsDetailAndBackPopsIt() throws Exception {
        // A click on the item body opens the detail; a click on the item's btn child buys instead
        // (see the other tests).
        firstCampaign().performClick();
        StartApp.run(3000);
        ProductDetailView detail = find(ProductDetailView.class);
        assertNotNull(detail);
        assertEquals("Smartphone X 64GB", ((TextView) detail.findViewById(R.id.tv_product_title)).getText().toString());

        // One back press pops the detail, and the home grid is shown again underneath it.
        back();
        assertNull(find(ProductDetailView.class));
        assertNotNull(find(NoticeBannerView.class));
    }

    @Test
    public void aLoggedOutBuyerIsAskedToLogInAndLogsIn() throws Exception {
        // The account is made through Backend, and the app is logged in with it, so the logout
        // below has a session to end.
        String email = register();
        // Logging out from the personal info (the menu's avatar) starts a guest session again.
        menu(R.id.menu_user_icon);
        logOut();
        assertFalse(ServiceLocator.getInstance(AccountService.class).isLoggedIn());

        // The buy button inside the first item; without a session it brings up the login prompt
        // rather than the copies picker.
        firstCampaign().findViewById(R.id.btn).performClick();
        StartApp.run(1000);
        assertNotNull(find(LoginRegisterView.class));
        // The e-mail and password go into the login form's first two EditTexts, in tree order.
        logIn(email, "secret12");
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
        // Without a session, the top-up row shows the login prompt in place of its screen.
        assertNotNull(find(LoginRegisterView.class));
        back();
        assertNull(find(LoginRegisterView.class));

        register();

        // Pairs of a menu row id and the screen class it should show. The array is Object[][] so
        // that ints and classes can share a row, and the loop casts them back.
        Object[][] screens = {
                {R.id.menu_top_up, RechargeView.class},
                {R.id.menu_order_record, RecordTabView.class},
                {R.id.menu_voucher, CouponView.class},
                {R.id.menu_contact_us, ContactUsView.class},
        };
        // Each screen is opened from the menu, checked, then closed with back before the next row
        // is tried. Because of this the rows can come in any order, and the home grid is shown
        // again at the end.
        for (Object[] screen : screens) {
            menu((Integer) screen[0]);
            assertNotNull("menu row " + screen[1], find((Class<?>) screen[1]));
            back();
            assertNull(find((Class<?>) screen[1]));
        }
        assertNotNull(find(NoticeBannerView.class));
        // The delegate behind WishlistModule's controller has to answer false for this code when
        // both arguments are null.
        assertFalse(WishlistModule.controller.delegate.onPair(11655, null, null));
    }

    @Test
    public void aRefusedLoginKeepsTheFormAndSaysSo() throws Exception {
        String email = register();
        // Two backend account tasks run straight against the backend before the form login, as in
        // the other tests here that log in through the UI after register().
        Backend.account(AccountTask.forMode(8));
        Backend.account(AccountTask.loginTask());
        menu(R.id.menu_top_up);
        // A wrong password leaves the login form shown, raises the login_failed toast and keeps
        // the buyer logged out.
        logIn(email, "wrong-password");
        assertNotNull(find(LoginView.class));
        assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ServiceLocator.getInstance(AccountService.class).isLoggedIn());
    }

    @Test
    public void aNewUserSignsUpWithFacebookEditsTheProfileAndSignsInAgain() throws Exception {
        menu(R.id.menu_top_up);
        LoginRegisterView prompt = find(LoginRegisterView.class);
        // Switches the prompt to its sign-up side. The button clicked next is looked up inside the
        // same prompt view.
        prompt.findViewById(R.id.tv_sign_up).performClick();
        StartApp.run(500);
        // The social provider's sign-up button. After the wait, the prompt is gone and
        // AccountService holds a session with the login type string asserted next.
        prompt.findViewById(R.id.register_fb_btn).performClick();
        StartApp.run(3000);
        assertNull(find(LoginRegisterView.class));
        AccountService account = ServiceLocator.getInstance(AccountService.class);
        assertTrue(account.isLoggedIn());
        assertEquals("facebook", account.getLoginType());

        // Each form refuses an empty field under it, then saves.
        menu(R.id.menu_user_icon);
        // Nickname form: one field. Its row, form class and save button are passed to edit(),
        // which checks both the empty save and the filled save.
        edit(R.id.personal_info_name, NicknameEditView.class, R.id.personal_info_save_username, "Fiona");
        edit(R.id.personal_info_phone, PhoneEditView.class, R.id.personal_info_save_phone, "0812345");
        // Address form: its five EditTexts are filled in tree order with the texts given.
        edit(R.id.personal_info_address, AddressEditView.class, R.id.personal_info_save_address,
                "Fiona", "0812345", "12345", "1 Main Street", "fiona@example.com");

        // logOut() looks up the personal info screen, which edit() leaves shown after each save.
        logOut();
        assertFalse(account.isLoggedIn());

        // Facebook again signs in the same account, whose saved fields show.
        menu(R.id.menu_top_up);
        // The same provider's login button. It has to bring back the same account, because the
        // saved nickname and phone are read from the personal info afterwards.
        find(LoginRegisterView.class).findViewById(R.id.login_fb_btn).performClick();
        StartApp.run(3000);
        assertTrue(account.isLoggedIn());
        menu(R.id.menu_user_icon);
        PersonalInfoView info = find(PersonalInfoView.class);
        assertNotNull(findText(info, "Fiona"));
        assertNotNull(findText(info, "0812345"));
        info.findViewById(R.id.personal_info_address).performClick();
        StartApp.run(500);
        // The address is checked inside its own form, which the personal info opens with the saved
        // text filled in.
        assertNotNull(findText(find(AddressEditView.class), "1 Main Street"));
    }

    /** Opens a personal-info row's form, saves it empty (its error shows), then saves the texts. */
    private void edit(int row, Class<? extends View> form, int save, String... texts) throws InterruptedException {
        // Opens the form for one row of the personal info on show. The form class has to match
        // what that row opens, or find(form) returns null.
        find(PersonalInfoView.class).findViewById(row).performClick();
        StartApp.run(500);
        View view = find(form);
        // An array of nulls, one per text. setText(null) gives an empty field, so every field the
        // form will get is cleared before the first save.
        type(view, new String[texts.length]);
        view.findViewById(save).performClick();
        StartApp.run(500);
        // The cannot_null message must be visible, not just present. isShown checks every
        // ancestor, so a hidden error view fails here.
        assertTrue(findText(view, activity.getString(R.string.cannot_null)).isShown());
        type(view, texts);
        view.findViewById(save).performClick();
        StartApp.run(3000);
        // A successful save closes the form and returns to the personal info, which the next
        // edit() call expects to find.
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
        // The first field is left empty, and the second and third differ by one character. The
        // mismatch toast must appear before anything is saved.
        type(form, "", "newpass1", "newpass2");
        form.findViewById(R.id.personal_info_save_pwd).performClick();
        StartApp.run(500);
        assertEquals(activity.getString(R.string.pwd_not_match), ShadowToast.getTextOfLatestToast());
        // The same entries with matching passwords. After the save, the new password is the one
        // checked at the login below.
        type(form, "", "newpass1", "newpass1");
        form.findViewById(R.id.personal_info_save_pwd).performClick();
        StartApp.run(3000);

        // Leaves the password form before logging out from the personal info.
        back();
        logOut();
        menu(R.id.menu_top_up);
        // The old "secret12" is not used here. A successful login with the new password shows that
        // the change reached the backend.
        logIn(email, "newpass1");
        assertNull(find(LoginView.class));
        assertTrue(ServiceLocator.getInstance(AccountService.class).isLoggedIn());
    }

    @Test
    public void emptyLoginFieldsAndMismatchedSignUpPasswordsAreRefused() throws Exception {
        menu(R.id.menu_top_up);
        // With no arguments, logIn() fills no field and submits the form as it stands, with empty
        // fields.
        logIn();
        assertNotNull(find(LoginView.class));
        assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ServiceLocator.getInstance(AccountService.class).isLoggedIn());

        // Back closes the login form. The menu row then opens the prompt again for the sign-up
        // check.
        back();
        menu(R.id.menu_top_up);
        // This build hides e-mail sign-up; its view still opens the form.
        find(LoginRegisterView.class).findViewById(R.id.email_register).performClick();
        StartApp.run(500);
        RegisterView form = find(RegisterView.class);
        // nanoTime keeps the address unique between runs. The two passwords differ in their last
        // digit, so the form must refuse the sign-up with pwd_not_match.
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
        // The code that identifies the inviter. AccountService stores it under this key, and it is
        // read before the session is switched.
        String code = ServiceLocator.getInstance(AccountService.class).getString("AD%user_uuid", null);
        Backend.account(AccountTask.forMode(8));
        Backend.account(AccountTask.loginTask());
        // A fresh install from the inviter's link: Play hands over the referrer.
        Shadows.shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .firstInstallTime = System.currentTimeMillis();
        // An install-referrer broadcast whose referrer extra carries the inviter's code. The
        // sign-up that follows must send it along to the server.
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

        // The backend is turned back to the inviter, through a task-2 login with the inviter's
        // e-mail and the shared test password. After that, the point query reads the inviter's
        // balance.
        Backend.account(AccountTask.forMode(8));
        Backend.account(AccountTask.loginTask());
        LoginCredentials credentials = new LoginCredentials();
        credentials.mIdentity = inviter;
        credentials.mPassword = "secret12";
        Backend.account(new AccountTask<>(2, credentials));
        final ExchangeRate[] points = new ExchangeRate[1];
        // The callback fills a one-element array, because a lambda can only write to an
        // effectively final holder. Backend.await then polls until it is set.
        ServiceLocator.getInstance(PointQueryApi.class).queryPoint("point", rate -> points[0] = rate);
        Backend.await(() -> points[0] != null);
        // The reward for a single referred sign-up is five points.
        assertEquals(5, points[0].amount.intValue());
    }

    @Test
    public void aLoggedInBuyerPicksCopiesAndGetsTheOrder() throws Exception {
        register();
        firstCampaign().findViewById(R.id.btn).performClick();
        StartApp.run(2000);
        // The buy button opens the copies picker as a CampaignDialog. ShadowDialog's latest dialog
        // is the one most recently shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof CampaignDialog && picker.isShowing());
        // Confirms with the picker's default choice. The result page then lists one copy, through
        // label_product_number_format with 1.
        picker.findViewById(R.id.choice_view_confirm).performClick();
        StartApp.run(3000);
        PayResultView result = find(PayResultView.class);
        assertNotNull(findText(result, "Purchase successful"));
        assertNotNull(findText(result, "Smartphone X 64GB"));
        assertNotNull(findText(result, activity.getString(R.string.label_product_number_format, 1)));
    }

    @Test
    public void aBuyLinkInAWebPageOpensTheCopiesPicker() throws Exception {
        register();
        menu(R.id.menu_help);
        // A WebView here loads nothing: the link is tapped as the WebView hands it on.
        WebView page = webPage();
        // The WebView never really loads here; its shadow still records the URL it was given.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("help.html"));
        // The override hook receives the app-scheme buy link and returns true, so the app handles
        // the link itself and opens the picker.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "od://ui/web/buy?product_id=101"));
        StartApp.run(2000);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof CampaignDialog && picker.isShowing());
    }

    @Test
    public void aShareLinkInAWebPageSharesItsUrl() throws Exception {
        menu(R.id.menu_help);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Registers a handler for a text/plain ACTION_SEND with the shadow package manager, so the
        // share intent resolves to something.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, new android.content.pm.ResolveInfo());
        WebView page = webPage();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "od://ui/web/share?url=https%3A%2F%2Fx.test%2Fa");
        // The shadow returns the next activity intent the app started, in the order they were
        // started.
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The percent-encoded url parameter of the share link reaches EXTRA_TEXT decoded.
        assertEquals("https://x.test/a", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theEventTabsLinksOpenTheirScreens() throws Exception {
        register();
        // The server's banner opens its product, its check-in row checks in.
        eventTab();
        // The pager inside the server's banner. It is searched for within the banner, so no other
        // pager on screen can match.
        android.support.v4.view.ViewPager banner = find(find(com.welnetra.od.ui.banner.BannerView.class), android.support.v4.view.ViewPager.class);
        // Jumps straight to item 1 without a smooth scroll. The page shown is then the child whose
        // left edge equals the pager's scroll offset.
        banner.setCurrentItem(1, false);
        // ViewPager's child order need not match item order, so the page on screen is found by its
        // position rather than by index.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        StartApp.run(3000);
        assertEquals("Smartphone X 64GB", ((TextView) find(ProductDetailView.class).findViewById(R.id.tv_product_title)).getText().toString());
        back();
        row("Daily check-in").performClick();
        // Polls for up to twenty short runs until the check-in dialog is the latest dialog.
        for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog() instanceof CheckInDialog); i++) {
            StartApp.run(500);
        }
        Dialog checkIn = ShadowDialog.getLatestDialog();
        assertTrue(checkIn instanceof CheckInDialog && checkIn.isShowing());
        // A new account's first check-in earns the first day's reward, which the dialog shows.
        assertNotNull(findText(checkIn.getWindow().getDecorView(), activity.getString(R.string.credits_label, "1")));
        checkIn.findViewById(R.id.check_in_close_iv).performClick();
        StartApp.run(500);
        // The lucky wheel row opens the lucky wheel tab.
        row("Lucky wheel").performClick();
        StartApp.run(1000);
        // The lucky wheel is tab 2. The row switches tabs rather than opening a new screen, and
        // the wheel's hybrid view receives the web page's URL.
        assertEquals(2, find(android.support.design.widget.TabLayout.class).getSelectedTabPosition());
        assertTrue(shadowOf(find(com.welnetra.od.home.LuckyWheelView.class).hybridView.view).getLastLoadedUrl()
                .endsWith("/activity/lucky-wheel/en_US/index.html"));
    }

    @Test
    public void theSearchIconFindsTheServersCampaignsByAWord() throws Exception {
        activity.findViewById(R.id.menu_home_search).performClick();
        StartApp.run(500);
        SearchView search = find(SearchView.class);
        EditText input = search.findViewById(R.id.search_et_input);
        RecyclerView results = search.findViewById(R.id.index_recycler_view);
        // A word in two products' titles lists both; a word in none shows the empty result.
        input.setText("phone");
        // Sends the search action straight to the field, as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartApp.run(2000);
        // Both matching products are laid out as two rows of the results list.
        assertEquals(2, results.getChildCount());
        assertNotNull(findText(results, "Smartphone X 64GB"));
        assertNotNull(findText(results, "Phone Mini 32GB"));
        input.setText("sofa");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartApp.run(2000);
        // A word that matches no product shows the empty view inside the search screen.
        assertNotNull(find(search, WishlistEmptyView.class));
        back();
        assertNull(find(SearchView.class));
    }

    @Test
    public void theHomeMarqueeShowsTheServersRecentWinners() {
        ViewGroup marquee = find(NoticeBannerView.class).findViewById(R.id.index_notice_marquee_view);
        assertTrue(marquee.getChildCount() > 0);
        // The first marquee line reads as one word, then " won ", then the prize.
        assertTrue(((TextView) marquee.getChildAt(0)).getText().toString().matches("\\w+ won .+"));
    }

    @Test
    public void theHomeFloatButtonShowsTheServersIcon() {
        assertNotNull(find(find(NoticeBannerView.class), FloatButtonView.class));
    }

    @Test
    public void theCategoryTabNamesItsRowsAndARowShowsItsCampaigns() throws Exception {
        // Child 0 of a TabLayout is its strip of tab views. Clicking one of them selects that tab.
        ViewGroup tabs = (ViewGroup) find(TabLayout.class).getChildAt(0);
        // The last tab is the category list.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        StartApp.run(2000);
        RecyclerView rows = findList(find(HomeListView.class));
        // Three rows are laid out, and the second one (index 1) is named "Gadgets".
        assertEquals(3, rows.getChildCount());
        assertEquals("Gadgets", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_category_name)).getText().toString());
        rows.getChildAt(1).performClick();
        StartApp.run(2000);
        CampaignContainerView page = find(CampaignContainerView.class);
        assertNotNull(findText(page, "Wireless Earbuds"));
        // The category page lists that category's campaign and not the smartphone from the home
        // list.
        assertNull(findText(page, "Smartphone X 64GB"));
    }

    @Test
    public void theMenusShareListsTheServersReviewsAndAPictureOpensThePreview() throws Exception {
        menu(R.id.menu_share);
        CommentView reviews = find(CommentView.class);
        RecyclerView rows = findList(reviews);
        assertEquals(3, rows.getChildCount());
        assertNotNull(findText(rows, "Good earbuds."));
        // A review without pictures shows no gallery; the pinned one with a picture shows its pin.
        View budi = rows.getChildAt(0);
        for (int i = 0; findText(budi, "Budi") == null; i++) {
            budi = rows.getChildAt(i);
        }
        assertNotNull(findText(budi, "Great phone"));
        // A review without pictures hides its gallery entirely, with GONE rather than INVISIBLE.
        assertEquals(View.GONE, budi.findViewById(R.id.grid_gallery).getVisibility());
        // The third row is the pinned review, which has a picture. Its first gallery child opens
        // the preview, which holds one image.
        View pinned = rows.getChildAt(2);
        assertNotNull(findText(pinned, "Arrived in three days."));
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.iv_pin).getVisibility());
        find(pinned, GridGalleryView.class).getChildAt(0).performClick();
        StartApp.run(500);
        assertEquals(1, ((android.support.v4.view.ViewPager) find(ImagePreviewView.class).findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void contactUsOpensEachChannel() throws Exception {
        menu(R.id.menu_contact_us);
        // Each row holds a view id, the intent action and the data string. The id is kept as a
        // string so that all three fit in a String[][].
        String[][] rows = {
                {String.valueOf(R.id.contact_facebook), Intent.ACTION_VIEW, "https://www.facebook.com/example"},
                {String.valueOf(R.id.contact_tv_whatsapp), Intent.ACTION_VIEW, "https://wa.me/15550100"},
                {String.valueOf(R.id.contact_tv_email), Intent.ACTION_SENDTO, "mailto:support@example.com"},
        };
        for (String[] row : rows) {
            find(ContactUsView.class).findViewById(Integer.parseInt(row[0])).performClick();
            // Each click's intent is taken off the queue of started activities before the next row
            // is clicked, so every channel is checked on its own intent.
            Intent sent = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(row[1], sent.getAction());
            assertEquals(row[2], sent.getDataString());
        }
    }

    @Test
    public void anInviteLinkOpensTheInvitePageWithTheUsersRanking() throws Exception {
        String email = register();
        // A deep link to the invite page, delivered to the running activity.
        link("od-bangbuy://app/main/invitefriends");
        StartApp.run(3000);
        InviteFriendsLayout invite = find(InviteFriendsLayout.class);
        assertNotNull(invite);
        // The ranking panel names the user by the part of the e-mail before the '@'.
        assertNotNull(findText(invite.getMyRankingLayout(), email.substring(0, email.indexOf('@'))));
    }

    @Test
    public void aWinningPushShowsTheDialogWhoseOkOpensTheProduct() throws Exception {
        // Builds the real messaging service through Robolectric and feeds it a message. The
        // message carries a data url for the win and a notification with a title and body.
        Robolectric.buildService(CustomFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(
                java.util.Collections.singletonMap("url", "od://product/win/show?product_id=101&campaign_id=101001&product_name=Smartphone%20X%2064GB"),
                new RemoteMessage.Notification("You won", "Smartphone X 64GB")));
        StartApp.run(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A winning push shows PushWinningDialog over the app. Its OK button dismisses the dialog
        // and opens the product named in the url.
        assertTrue(dialog instanceof PushWinningDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_push_winning_ok).performClick();
        StartApp.run(3000);
        assertFalse(dialog.isShowing());
        assertEquals("Smartphone X 64GB", ((TextView) find(ProductDetailView.class).findViewById(R.id.tv_product_title)).getText().toString());
    }

    @Test
    public void aNewAccountIsOfferedItsGiftThenItsTrialMoney() throws Exception {
        // Logged out, the buy button brings up the login prompt. The e-mail sign-up reached from
        // there makes a brand-new account.
        firstCampaign().findViewById(R.id.btn).performClick();
        StartApp.run(1000);
        find(LoginRegisterView.class).findViewById(R.id.email_register).performClick();
        StartApp.run(500);
        RegisterView form = find(RegisterView.class);
        type(form, "gift" + System.nanoTime() + "@example.com", "secret12", "secret12");
        form.findViewById(R.id.email_register_btn).performClick();
        StartApp.run(3000);
        Dialog gift = ShadowDialog.getLatestDialog();
        // The new account is offered the gift dialog first. Taking the award closes it and shows
        // the trial-money dialog.
        assertTrue(gift instanceof NoviceGiftDialog && gift.isShowing());
        gift.findViewById(R.id.btn_receive_award).performClick();
        StartApp.run(500);
        assertFalse(gift.isShowing());
        Dialog trial = ShadowDialog.getLatestDialog();
        assertTrue(trial instanceof ExperienceMoneyDialog && trial.isShowing());
        // Taking the trial money closes that dialog too and leaves the home grid on screen.
        trial.findViewById(R.id.btn_now_buy).performClick();
        StartApp.run(500);
        assertFalse(trial.isShowing());
        assertNotNull(find(NoticeBannerView.class));
    }

    @Test
    public void afterAnUpdateTheNewFeatureAndTheNewLookAreAskedAboutOnce() throws Exception {
        // Two launches, each after the same stored version code is written. The first must show
        // both dialogs and the second neither, so the dialogs are asked about only once.
        for (int launch = 0; launch < 2; launch++) {
            // The preferences file name depends on the process name. The commit is synchronous, so
            // the value is stored before the launch reads it.
            AppContext.getSharedPreferences("flags-" + DeviceUtils.getProcessName()).edit()
                    .putInt("LAST_VERSION_CODE", 642).commit();
            // A fresh launch replaces the activity field. From here on, find() and the other
            // helpers look at the new activity's window.
            activity = StartApp.launch().get();
            StartApp.run(8000);
            // On the second launch neither dialog may be showing, and the loop ends.
            if (launch == 1) {
                assertNull(showing(NewFunctionDialog.class));
                assertNull(showing(AppUiFeedbackDialog.class));
                break;
            }
            showing(NewFunctionDialog.class).findViewById(R.id.tv_new_function_ok).performClick();
            StartApp.run(500);
            assertNull(showing(NewFunctionDialog.class));
            showing(AppUiFeedbackDialog.class).findViewById(R.id.tv_appui_submit).performClick();
            StartApp.run(500);
            assertNull(showing(AppUiFeedbackDialog.class));
            assertNotNull(find(NoticeBannerView.class));
        }
    }

    /**
     * Searches every dialog Robolectric saw shown and returns the first of the type that is still
     * showing. Dismissed dialogs are skipped, and null means none is showing.
     */
    private static Dialog showing(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void redeemingCreditsShowsTheRefusalOrTheResult() throws Exception {
        String email = register();
        // Ten friends signed up with this account's code earn 50 credits: the first product's
        // price, short of the second's 80.
        String code = ServiceLocator.getInstance(AccountService.class).getString("AD%user_uuid", null);
        // Each sign-up is a task-3 registration that carries this account's code as the referrer.
        // Ten of them earn the account 50 credits.
        for (int i = 0; i < 10; i++) {
            LoginRequest friend = new LoginRequest();
            friend.mEmail = "friend" + System.nanoTime() + "@example.com";
            friend.mPassword = "secret12";
            friend.referrer = code;
            Backend.account(new AccountTask<>(3, friend));
        }
        LoginCredentials me = new LoginCredentials();
        me.mIdentity = email;
        me.mPassword = "secret12";
        // Logs the backend back in as this account after the ten sign-ups.
        Backend.account(new AccountTask<>(2, me));
        // The credits page opens from the check-in dialog's Redeem (one more credit: 51).
        link("od-bangbuy://app/web/checkin");
        for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog() instanceof CheckInDialog); i++) {
            StartApp.run(500);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.check_in_redeem_tv).performClick();
        StartApp.run(1500);
        find(CreditsView.class).findViewById(R.id.tv_credits_redeem).performClick();
        StartApp.run(2000);
        RecyclerView shop = findList(find(CreditsRedeemView.class));
        // The second product costs 80, and 51 is short of that, so the redeem fails and the result
        // page shows redeem_failed.
        shop.getChildAt(1).findViewById(R.id.tv_redeem).performClick();
        StartApp.run(2000);
        assertNotNull(findText(find(PayResultView.class), activity.getString(R.string.redeem_failed)));
        back();
        // The first product costs 50, which 51 covers. It redeems to the dialog with
        // redeem_success and "Redeemed: 5 balance".
        shop.getChildAt(0).findViewById(R.id.tv_redeem).performClick();
        StartApp.run(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RedeemDialog && dialog.isShowing());
        assertEquals(activity.getString(R.string.redeem_success),
                ((TextView) dialog.findViewById(R.id.redeem_result_tv)).getText().toString());
        assertEquals("Redeemed: 5 balance", ((TextView) dialog.findViewById(R.id.redeem_result_des_tv)).getText().toString());
        dialog.findViewById(R.id.ok_tv).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(find(CreditsRedeemView.class));
        StartApp.run(500);
        // A new account's menu balance is $10.00 (see the balance test). The redeemed 5 raises it
        // to $15.00.
        assertEquals("Balance: $15.00", menuBalance());
    }

    /**
     * Native graphics mode gives real text measurement and layout bounds, which the overlap and
     * fit checks below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theExitDialogThePersonalInfoAndTheCouponsShowWhole() throws Exception {
        register();
        Backend.account(new AccountTask<>(4, new UserFieldQuery()));
        menu(R.id.menu_user_icon);
        View email = find(PersonalInfoView.class).findViewById(R.id.personal_info_e_mail);
        // The e-mail text's right edge must not pass the arrow icon's left edge, so the two do not
        // overlap.
        assertTrue(email.findViewById(R.id.personal_info_item_tv_right).getRight()
                <= email.findViewById(R.id.personal_info_item_iv_right).getLeft());
        // The logout row is looked up from the root view, so it is found wherever it sits in the
        // window.
        email.getRootView().findViewById(R.id.menu_logout).performClick();
        StartApp.run(500);
        Dialog exit = ShadowDialog.getLatestDialog();
        View cancel = exit.findViewById(R.id.cancel_exit);
        int[] at = new int[2];
        cancel.getLocationInWindow(at);
        // The cancel button's right edge, in window coordinates, must lie within the dialog's
        // decor view width.
        assertTrue(at[0] + cancel.getWidth() <= exit.getWindow().getDecorView().getWidth());
        cancel.performClick();
        StartApp.run(500);
        assertFalse(exit.isShowing());
        back();
        menu(R.id.menu_voucher);
        // The new account's trial-money coupon is for purchases, its cash-back coupon for top-ups.
        CouponView coupons = find(CouponView.class);
        assertNotNull(findText(coupons, activity.getString(R.string.coupon_purchase_applicable)));
        assertNotNull(findText(coupons, activity.getString(R.string.coupon_charge_applicable)));
        // The first tab's title is coupon_available formatted with 2, which counts the account's
        // two coupons.
        assertEquals(activity.getString(R.string.coupon_available, 2),
                ((TabLayout) coupons.findViewById(R.id.tab_layout)).getTabAt(0).getText().toString());
        // Each tab's list has a header row: both coupons are available, none disabled.
        ViewGroup pager = coupons.findViewById(R.id.viewpager);
        java.util.List<Integer> counts = new java.util.ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            counts.add(((RecyclerView) pager.getChildAt(i).findViewById(R.id.coupon_available_rv)).getAdapter().getItemCount());
        }
        java.util.Collections.sort(counts);
        // One list holds a header row plus both coupons (3), the other only a header (1). Sorting
        // first makes the check independent of the order of the pager's children.
        assertEquals(java.util.Arrays.asList(1, 3), counts);
    }

    @Test
    public void aTopUpGoesToThePayPageAndShowsTheUnpaidResult() throws Exception {
        register();
        menu(R.id.menu_top_up);
        StartApp.run(2000);
        RechargeView topUp = find(RechargeView.class);
        // Each pay method row names its method.
        assertNotNull(findText(topUp, "Bank transfer"));
        // Clicking the first pay-method row opens the amount dialog. Confirming it with its
        // default amount opens the pay page.
        find(topUp, RecyclerView.class).findViewById(R.id.item_recharge_pay_method).performClick();
        StartApp.run(500);
        Dialog amounts = ShadowDialog.getLatestDialog();
        assertTrue(amounts instanceof RechargeAmountDialog && amounts.isShowing());
        amounts.findViewById(R.id.select_amount_confirm).performClick();
        StartApp.run(3000);
        // The web channel opened the server's pay page; the buyer leaves it unpaid.
        assertNotNull(find(HybridPageView.class));
        // Back from the pay page without paying leads to the result page with label_recharge_fail.
        back();
        StartApp.run(3000);
        PayResultView result = find(PayResultView.class);
        assertNotNull(findText(result, activity.getString(R.string.label_recharge_fail)));
    }

    @Test
    public void atStartTheRemoteConfigIsSavedAndItsSwitchesTurnTheAnalyticsOnOrOff() {
        HostConfig config = ServiceLocator.getInstance(HostConfig.class);
        // The time the remote config was saved is stored, so a value above 0 shows the start-up
        // saved it.
        assertTrue(config.getLong("DD%save^time") > 0);
        // The backend host comes from the test.backend.host system property.
        assertEquals(System.getProperty("test.backend.host"), config.getBackendHost());
        // The seed's switches: Flurry and AppsFlyer on, Firebase and the fraud check off.
        assertTrue(AnalyticsTracker.isFlurryEnabled() && AnalyticsTracker.isAppsFlyerEnabled());
        // Both reads default to true, so the check passes only if the config stores false for both
        // keys.
        assertFalse(config.getBoolean("DD%firebase", true) || config.getBoolean("DD%fraudect", true));
    }

    @Test
    public void atStartThePlaySwitchIsReadAndThePushOfferIsPosted() {
        // The key has to be present in the preferences file named from the process, whatever value
        // it holds.
        assertTrue(AppContext.getSharedPreferences("DD" + DeviceUtils.getProcessName()).contains("DD%google"));
        // The first notification posted during the launch is the push offer, identified by its
        // title.
        Notification offer = Shadows.shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Stay in the loop", offer.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void atStartTheNotificationChannelIsMade() {
        // The channel id is the package name.
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("com.bangbuyzero.android"));
    }

    @Test
    public void theDownloadedUpdateOpensInThePackageInstaller() throws Exception {
        // The update prompt is the DialogFragment tagged "dialog". Its positive button starts the
        // download.
        DialogFragment update = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) update.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = null;
        // Polls up to a hundred short runs, because the download finishes after the click. The
        // intent is read from the application's shadow, not the activity's.
        for (int i = 0; i < 100 && install == null; i++) {
            StartApp.run(100);
            install = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is shared as a content URI through the app's FileProvider rather
        // than as a file path.
        assertEquals("content://com.bangbuyzero.android.fileprovider/apk/3.0.9.apk", install.getData().toString());
        // The read-permission bit must be set, or the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aLoggedInUserMakesAFiveCopyWishlistFromTheHomeTabSeesItAndSharesIt() throws Exception {
        register();
        // Tab 3 of the strip is the wishlist. With a session, it first shows the join dialog.
        View wishlistTab = ((ViewGroup) find(TabLayout.class).getChildAt(0)).getChildAt(3);
        wishlistTab.performClick();
        StartApp.run(1500);
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join instanceof WishlistJoinDialog && join.isShowing());
        join.findViewById(R.id.tv_wish_dialog_ok).performClick();
        StartApp.run(1000);
        find(HomeView.class).findViewById(R.id.btn_wishlist_create).performClick();
        StartApp.run(2000);
        // The create check passed; a first wishlist goes through the guide's pages to the products.
        Dialog guide = ShadowDialog.getLatestDialog();
        // A first wishlist goes through four guide pages. The same button advances each page
        // before the product list shows.
        for (int page = 0; page < 4; page++) {
            guide.findViewById(R.id.tv_btn_wishlist).performClick();
            StartApp.run(500);
        }
        StartApp.run(1500);
        findList(find(BuyGoodsLayout.class)).getChildAt(0).performClick();
        StartApp.run(2000);
        ChooseCopiesLayout plans = find(ChooseCopiesLayout.class);
        // The server's plans of 1, 5 and 10 of the 100 copies.
        findText(plans, "1/20").performClick();
        assertNotNull(findText(plans, " Split into  20  parts; others pay the remaining  $95.00  . "));
        plans.findViewById(R.id.checkout_tv).performClick();
        StartApp.run(3000);
        WishlistShareView share = find(WishlistShareView.class);
        assertNotNull(findText(share, "5 copies"));
        // The copy action puts the share link on the clipboard. The assertion prints the link if
        // the check fails.
        findText(share, activity.getString(R.string.word_copy)).performClick();
        String link = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("share.html?campaign_id="));

        back();
        // Back on the wishlist tab, the new wishlist shows the 5 copies raised.
        assertNotNull(findText(find(HomeView.class), "5 raised"));
        menu(R.id.menu_order_record);
        ((ViewGroup) find(find(RecordTabView.class), TabLayout.class).getChildAt(0)).getChildAt(1).performClick();
        StartApp.run(2000);
        RecyclerView records = findList(find(RecordView.class));
        assertNotNull(findText(records, "Participation: 5 pieces"));
        records.getChildAt(0).performClick();
        StartApp.run(3000);
        WishListDetailView page = find(WishListDetailView.class);
        assertNotNull(findText(page, "The initiator paid 5"));
        assertNotNull(findText(page, "Seconds"));
    }

    @Test
    public void aSecondWishlistIsNotStartedWhileOneRuns() throws Exception {
        register();
        AtomicReference<WishlistResult> first = new AtomicReference<>();
        // A first wishlist is made through the API for product "102" with five copies, and the
        // test polls until its result arrives.
        ServiceLocator.getInstance(WishlistApi.class).create("102", 5, first::set);
        for (int i = 0; i < 30 && first.get() == null; i++) {
            StartApp.run(100);
        }
        // Result code 0 means the first wishlist was created, so one is running when the create
        // button is tried.
        assertEquals(0, first.get().code);
        ((ViewGroup) find(TabLayout.class).getChildAt(0)).getChildAt(3).performClick();
        StartApp.run(1500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wish_dialog_ok).performClick();
        StartApp.run(1000);
        find(HomeView.class).findViewById(R.id.btn_wishlist_create).performClick();
        StartApp.run(2000);
        // While one wishlist runs, the create button shows neither the guide nor the product list.
        assertFalse(ShadowDialog.getLatestDialog() instanceof WishlistGuideDialog);
        assertNull(find(BuyGoodsLayout.class));
    }

    @Test
    public void theProductPageOpensItsRecordsDetailsAndPicker() throws Exception {
        register();
        firstCampaign().performClick();
        StartApp.run(3000);
        ProductDetailView detail = find(ProductDetailView.class);
        // "Join records > All" shows the round's buyers.
        detail.findViewById(R.id.ll_record_detail).performClick();
        StartApp.run(2000);
        assertTrue(findList(find(AllRecordView.class)).getChildCount() > 0);
        back();
        detail.findViewById(R.id.ll_product_detail).performClick();
        StartApp.run(2000);
        // The detail row opens a hidden web page. Its URL is read from the WebView wherever it
        // sits in the window.
        assertTrue(webUrl(activity.getWindow().getDecorView()).endsWith("/product_detail.html?product_id=101"));
        back();
        // Buy now on the detail page opens the same CampaignDialog picker as the home list's buy
        // button.
        detail.findViewById(R.id.product_detail_buy_now).performClick();
        StartApp.run(2000);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof CampaignDialog && picker.isShowing());
    }

    @Test
    public void theMenuShowsTheBalanceAndALowBalanceBuyReopensTheRound() throws Exception {
        String email = register();
        Backend.account(AccountTask.forMode(8));
        Backend.account(AccountTask.loginTask());
        menu(R.id.menu_top_up);
        logIn(email, "secret12");
        // After the form login, a new account's menu shows $10.00.
        assertEquals("Balance: $10.00", menuBalance());

        firstCampaign().findViewById(R.id.btn).performClick();
        StartApp.run(2000);
        Dialog picker = ShadowDialog.getLatestDialog();
        TextView hint = (TextView) picker.findViewById(R.id.choice_view_coupon);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The picker shows the account's coupon hint, with its threshold and discount.
        assertEquals("Save $5.00 on orders of $5.00 or more", hint.getText().toString());
        // 20 copies cost 15 after the coupon, more than the balance.
        picker.findViewById(R.id.choice_view_twenty_times).performClick();
        picker.findViewById(R.id.choice_view_confirm).performClick();
        StartApp.run(3000);
        // btn_single reopens the product detail of the same round.
        find(PayResultView.class).findViewById(R.id.btn_single).performClick();
        StartApp.run(3000);
        ProductDetailView detail = find(ProductDetailView.class);
        assertEquals("Smartphone X 64GB", ((TextView) detail.findViewById(R.id.tv_product_title)).getText().toString());

        detail.findViewById(R.id.product_detail_buy_now).performClick();
        StartApp.run(2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_view_confirm).performClick();
        StartApp.run(3000);
        assertNotNull(findText(find(PayResultView.class), "Purchase successful"));
        // The default pick then goes through and takes $1.00: $10.00 becomes $9.00.
        assertEquals("Balance: $9.00", menuBalance());
    }

    @Test
    public void aBuyerWhoBuysOutARoundAfterATopUpSeesTheWinInTheResults() throws Exception {
        register();
        menu(R.id.menu_top_up);
        StartApp.run(2000);
        find(find(RechargeView.class), RecyclerView.class).findViewById(R.id.item_recharge_pay_method).performClick();
        StartApp.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_amount_confirm).performClick();
        StartApp.run(3000);
        // The pay page's URL holds the balance_id query parameter, which the server hook below
        // marks as paid.
        String payPage = webUrl(activity.getWindow().getDecorView());
        // The buyer pays: the server's test hook, on the server that BackendListener started
        // outside Robolectric's class loader.
        Field field = Backend.class.getClassLoader().getParent().loadClass(Backend.class.getName()).getDeclaredField("server");
        field.setAccessible(true);
        Object server = field.get(null);
        // invoke returns the hook's Boolean, and it must be true for the charge to count as paid.
        assertEquals(true, server.getClass().getMethod("markChargePaid", String.class)
                .invoke(server, Uri.parse(payPage).getQueryParameter("balance_id")));
        back();
        StartApp.run(3000);
        assertNotNull(findText(find(PayResultView.class), activity.getString(R.string.label_recharge_success)));
        // After the paid top-up, the menu shows $75.00.
        assertEquals("Balance: $75.00", menuBalance());
        back();

        // One copy of the earbuds round, which uses no coupon and so shows no cash back (the
        // top-up used one), then the rest of the round by its "Buy all", which the server draws.
        link("od-bangbuy://app/product/details?product_id=201");
        StartApp.run(3000);
        find(ProductDetailView.class).findViewById(R.id.product_detail_buy_now).performClick();
        StartApp.run(2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_view_confirm).performClick();
        StartApp.run(3000);
        assertNull(findText(find(PayResultView.class), activity.getString(R.string.recharge_crash_back)));
        back();
        back();
        link("od-bangbuy://app/product/details?product_id=201");
        StartApp.run(3000);
        // The redeem button buys the rest of the round, 19 copies, which completes it.
        find(ProductDetailView.class).findViewById(R.id.product_detail_redeem).performClick();
        StartApp.run(3000);
        PayResultView bought = find(PayResultView.class);
        assertNotNull(findText(bought, "Purchase successful"));
        assertNotNull(findText(bought, activity.getString(R.string.label_product_number_format, 19)));
        // 1 copy, then 19 less the $5.00 trial coupon.
        assertEquals("Balance: $60.00", menuBalance());
        // A real wall-clock wait, not StartApp.run: the test thread blocks for 3.5 seconds while
        // the backend, which runs outside Robolectric, keeps working.
        Thread.sleep(3500);
        back();
        back();

        menu(R.id.menu_order_record);
        StartApp.run(2000);
        // The first tab of the records screen holds all the user's orders for each round.
        RecordContentView records = (RecordContentView) find(RecordTabView.class).tabViewAt(0);
        RecyclerView rows = findList(records);
        // Both orders are in the one round's record.
        assertEquals(1, rows.getChildCount());
        assertNotNull(findText(rows, "Wireless Earbuds"));
        assertNotNull(findText(rows, "Participation: 20 pieces"));
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.join_time_text_view)).getText().toString().startsWith("Time: "));
        // Type 3 switches the list to records whose first row must show the earbuds with the
        // user's winner mark visible.
        records.setRecordType(3);
        StartApp.run(2000);
        View won = findList(records).getChildAt(0);
        assertEquals("Wireless Earbuds", ((TextView) won.findViewById(R.id.product_name_text_view)).getText().toString());
        assertEquals(View.VISIBLE, won.findViewById(R.id.winner_self_image_view).getVisibility());
    }

    /** The URL the shown web page (which stays hidden behind its loading state here) was given. */
    private static String webUrl(View view) {
        // Returns the URL from the shadow of the WebView, whether or not it is shown.
        if (view instanceof WebView) {
            return Shadows.shadowOf((WebView) view).getLastLoadedUrl();
        }
        String url = null;
        // The loop condition checks instanceof ViewGroup itself, so a leaf that is not a WebView
        // ends with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = webUrl(((ViewGroup) view).getChildAt(i));
            // A later child's URL replaces an earlier one, so the last WebView in tree order wins.
            url = found != null ? found : url;
        }
        return url;
    }

    private String menuBalance() {
        // The balance row of the side menu, read as text, such as "Balance: $10.00".
        return ((TextView) find(MainLayout.class).getMenu().findViewById(R.id.menu_balance)).getText().toString();
    }

    /** A new account, registered and logged in as RegisterView's 10620 does it; returns its e-mail. */
    private static String register() throws InterruptedException {
        LoginRequest account = new LoginRequest();
        // nanoTime makes each address new, so every call creates a fresh account.
        account.mEmail = "hub" + System.nanoTime() + "@example.com";
        account.mPassword = "secret12";
        // A task-3 registration returns an int array. The test requires exactly {203, 0} from the
        // backend.
        assertArrayEquals(new int[]{203, 0}, Backend.account(new AccountTask<>(3, account)));
        return account.mEmail;
    }

    /**
     * Fills the EditTexts under the view in tree order, one text per field. More texts than fields
     * throws; fewer leaves the remaining fields as they were.
     */
    private static void type(View view, String... texts) {
        java.util.List<EditText> fields = new java.util.ArrayList<>();
        collect(view, fields);
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
    }

    /**
     * Depth-first and in child order, so the fields come in layout order. Fields that are not
     * shown are collected too.
     */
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
        // WishlistModule's controller receives code 10622 with an empty bundle, and after a short
        // run the main layout's menu is on show.
        WishlistModule.controller.onSecondaryPair(10622, new SparseBundle(), null);
        StartApp.run(300);
        // Clicks the row, then waits long enough for the screen it opens to settle.
        find(MainLayout.class).getMenu().findViewById(id).performClick();
        StartApp.run(1500);
    }

    /** A link of the app's scheme, delivered to the running activity as Android does. */
    private void link(String url) {
        // The controller's newIntent delivers the VIEW intent for the parsed URL to the activity
        // already running, through its new-intent path.
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The web page on show; it stays hidden, as it never finishes loading here. */
    private WebView webPage() {
        // Takes the last child at each level until a WebView is reached. The loop assumes every
        // level on that path is a ViewGroup.
        View view = find(HybridPageView.class);
        while (!(view instanceof WebView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        return (WebView) view;
    }

    private View row(String text) {
        // Climbs from the text view to the item that is a direct child of a RecyclerView, which is
        // the view that takes the row's click.
        View view = findText(find(com.welnetra.od.home2.HomeLayout.class), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void eventTab() throws InterruptedException {
        android.support.design.widget.TabLayout tabs = find(android.support.design.widget.TabLayout.class);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        StartApp.run(2000);
    }

    /** Opens the e-mail login form from the login prompt on show, fills its fields and logs in. */
    private void logIn(String... fields) throws InterruptedException {
        // The prompt's e-mail login button opens the form. Its EditTexts then get the given texts
        // in tree order.
        find(LoginRegisterView.class).findViewById(R.id.email_login).performClick();
        StartApp.run(500);
        LoginView form = find(LoginView.class);
        type(form, fields);
        form.findViewById(R.id.email_login_btn).performClick();
        StartApp.run(3000);
    }

    /** Logs out from the personal info on show, through the exit dialog. */
    private void logOut() throws InterruptedException {
        // The logout row opens an exit dialog, and its confirm button ends the session.
        find(PersonalInfoView.class).findViewById(R.id.menu_logout).performClick();
        StartApp.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_exit).performClick();
        StartApp.run(3000);
    }

    private void back() throws InterruptedException {
        // Both a down and an up event are sent, because Activity acts on the back key when it is
        // released after being pressed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        StartApp.run(500);
    }

    private View firstCampaign() {
        // The first item of the home grid's list, which must hold at least one item.
        RecyclerView list = findList(find(NoticeBannerView.class));
        assertTrue(list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private <T> T find(Class<T> type) {
        // Searches the whole window, dialogs excluded, since they have windows of their own.
        return find(activity.getWindow().getDecorView(), type);
    }

    static <T> T find(View view, Class<T> type) {
        // isShown checks the view and every ancestor, so a view on a hidden page or screen is
        // passed over.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched last to first, so when screens are stacked, the one added
            // last, drawn on top, is found first.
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
        // The first shown RecyclerView in find's search order under the given view.
        return find(view, RecyclerView.class);
    }

    static TextView findText(View view, String text) {
        // Only the full text counts, and visibility is not checked, so a hidden view with the text
        // can still match. The first match in child order is returned.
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
