/*
 * Dispatches integer-keyed UI messages, each carrying a SparseBundle of numbered payload slots, to
 * the screens, dialogs and notifications they drive. MessageRouter gets every screen from one
 * ComponentProvider and places it in one of two ways: on the holder's own root view as an overlay
 * through showView, or inside the MainLayout host screen, usually while highlighting a drawer menu
 * item. onPair returns true for each key it knows and false from the default branch, so the caller
 * can tell unhandled keys apart. A few keys are also passed on to a DialogManager or back to the
 * controller. Keys 10053 and 10054 leave the switch with break and run the shared tail that binds
 * pay types to the voucher verification view, while every other case returns from inside the
 * switch. The hybrid web keys dereference hybridManager, so it has to be set before they arrive.
 */
package com.welnetra.od.analytics2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.google.gson.reflect.TypeToken;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.data.bean.account.address.AddressInfo;
import com.welnetra.model.remote.navigation.bean.NavigationConfig;
import com.welnetra.base.device.JsonUtils;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.ui.widget.ToastHelper;
import com.welnetra.promotion.activity.BannerList;
import com.welnetra.promotion.activity.ActivityList;
import com.welnetra.promotion.lottery.CampaignResponse;
import com.welnetra.promotion.lottery.ProductRecord;
import com.welnetra.model.remote.lottery.bean.LotteryWinnerList;
import com.welnetra.model.remote.product.bean.Category;
import com.welnetra.model.remote.product.bean.Product;
import com.welnetra.model.payment.PayTypesResponse;
import com.welnetra.model.remote.user.account.ConsumeDetail;
import com.welnetra.model.remote.user.account.Coupon;
import com.welnetra.model.remote.user.account.CouponResponse;
import com.welnetra.model.remote.user.account.ShortcutIcon;
import com.welnetra.model.remote.user.account.NotificationData;
import com.welnetra.model.rank.UserRank;
import com.welnetra.model.rank.RankLink;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.event.OnValueListener;
import com.welnetra.od.view.overlay.OverlayViewHolder;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.od.balance.cache.OrderResult;
import com.welnetra.od.balance.cache.WishlistResult;
import com.welnetra.od.member.config.MemberDataCache;
import com.welnetra.od.member.splash.SplashImageDownloader;
import com.welnetra.od.credits.ui.CreditsRedeemView;
import com.welnetra.od.credits.ui.CreditsView;
import com.welnetra.od.home2.HomeLayout;
import com.welnetra.od.home.AbstractHomeView;
import com.welnetra.od.home.CampaignContainerView;
import com.welnetra.od.home.HomeListView;
import com.welnetra.od.home.HomeTabsView;
import com.welnetra.od.home.HomeView;
import com.welnetra.od.home.LuckyWheelView;
import com.welnetra.od.home.NoticeBannerView;
import com.welnetra.od.home.data.HomeTabState;
import com.welnetra.od.invite.config.store.InviteSettings;
import com.welnetra.od.hybrid.HybridPageView;
import com.welnetra.od.hybrid.HybridWebController;
import com.welnetra.od.hybrid.ProgressBarView;
import com.welnetra.od.main.MainActivity;
import com.welnetra.od.main.MainLayout;
import com.welnetra.od.push.NotificationHelper;
import com.welnetra.od.ui.CouponView;
import com.welnetra.od.ui.InviteFriendsLayout;
import com.welnetra.od.ui.PurchaseChoiceView;
import com.welnetra.od.ui.TitleBarView;
import com.welnetra.od.ui.WebViewContainer;
import com.welnetra.od.ui.coinreward.CoinRewardView;
import com.welnetra.od.ui.coinreward.CoinRewardView2;
import com.welnetra.od.ui.comment.CommentView;
import com.welnetra.od.ui.comment.ImagePreviewView;
import com.welnetra.od.ui.dialog.BillingCancelDialog;
import com.welnetra.od.ui.form.AddressEditView;
import com.welnetra.od.ui.form.EmailEditView;
import com.welnetra.od.ui.form.NicknameEditView;
import com.welnetra.od.ui.form.PersonalInfoView;
import com.welnetra.od.ui.form.PhoneEditView;
import com.welnetra.od.ui.login.LoginView;
import com.welnetra.od.ui.login.RegisterView;
import com.welnetra.od.ui.pay.CatalogHeaderImpl;
import com.welnetra.od.ui.pay.PayResultView;
import com.welnetra.od.ui.pay.PayTypeList;
import com.welnetra.od.ui.pay.ProductFormatters;
import com.welnetra.od.ui.pay.ProductInfoImpl;
import com.welnetra.od.ui.pay.ProductInfo;
import com.welnetra.od.ui.pay.RechargeAmountDialog;
import com.welnetra.od.ui.pay.RechargeView;
import com.welnetra.od.ui.recharge.WishlistShareView;
import com.welnetra.od.ui.product.AllRecordView;
import com.welnetra.od.ui.product.HistoricalWinnersView;
import com.welnetra.od.ui.product.LuckyNumbersView;
import com.welnetra.od.ui.product.ProductDetailView;
import com.welnetra.od.ui.product.ProductHolidayView;
import com.welnetra.od.ui.product.search.SearchView;
import com.welnetra.od.ui.product.wishlist.WishListDetailView;
import com.welnetra.od.ui.record.RecordContentView;
import com.welnetra.od.ui.record.RecordTabView;
import com.welnetra.od.ui.record.RecordView;
import com.welnetra.od.ui.splash.SplashAdView;
import com.welnetra.od.ui.wishlist.BuyGoodsLayout;
import com.welnetra.od.ui.wishlist.ChooseCopiesLayout;
import com.welnetra.od.ui.wishlist2.WinNotificationView;
import com.welnetra.web.view.WebContainer;

import java.math.BigInteger;
import java.util.List;
import java.util.Random;

/**
 * Both handler methods receive the message key, its payload bundle and the previous bundle;
 * lastValue is only ever forwarded, never read here. The view field used throughout is not
 * declared in this class, so it comes from OverlayViewHolder; it is the root that overlays are
 * added to and removed from.
 */
public final class MessageRouter extends OverlayViewHolder {
    /**
     * Shared web controller handed to the hybrid page in 12001 and the lucky wheel view in 10329.
     * It is also used directly by keys 12001, 12002, 12009, 12017, 12018 and 12023 to load, reload
     * or destroy web containers chosen by an integer refer. It has package access and is not
     * assigned in this class, so it must be set from within the package before those keys are
     * dispatched.
     */
    HybridWebController hybridManager;

    /**
     * Source of every screen and dialog this router shows, built with this holder as its argument.
     * The router never creates views itself; it only asks the provider for them and then shows,
     * hides or updates them.
     */
    private final ComponentProvider pageProvider;
    /**
     * Receives keys 10407, 11501 and 11502, after local handling for the first two and instead of
     * it for 11502. It is built with the same controller that onSecondaryPair consults.
     */
    private final DialogManager actionDelegate;
    /**
     * Consulted only through onSecondaryPair, which returns its answer unchanged.
     */
    private final OnSecondaryListener controller;
    /**
     * Fetched once in the constructor from the application context. Only keys 13 and 29 use it,
     * and only 29 checks it for null.
     */
    private NotificationManager notificationManager;

    public MessageRouter(OnValueListener view, OnSecondaryListener controller) {
        super(view);
        this.controller = controller;
        this.pageProvider = new ComponentProvider(this);
        this.actionDelegate = new DialogManager(controller);
        // The cast holds because NOTIFICATION_SERVICE yields a NotificationManager, but
        // getSystemService can still return null, which case 29 guards against.
        this.notificationManager = (NotificationManager) AppContext.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Delegates entirely to the controller, so true means the controller consumed the key; the if
     * and return pair gives the same value as returning the call directly. Case 11504 in onPair
     * calls this and ignores the result.
     */
    @Override
    public final boolean onSecondaryPair(int key, SparseBundle value, SparseBundle lastValue) {
        if (controller.onSecondaryPair(key, value, lastValue)) {
            return true;
        }

        return false;
    }

    /**
     * Adding a view that still has a parent throws IllegalStateException, so an attached view is
     * only raised to the top of its current parent. A detached view is appended as the last,
     * topmost child of the root. Calling this twice for the same view therefore never adds it
     * twice, and the matching hide keys detach it again with view.removeView.
     */
    private void showView(View v) {
        if (v.getParent() != null) {
            v.bringToFront();
        } else {
            view.addView(v);
        }
    }

    /**
     * Each key selects a branch, and value supplies numbered slots read with get or getOrDefault.
     * A slot is read as the declared type of the local it is assigned to, so a slot holding
     * another type fails with a ClassCastException. If get yields null for a slot assigned to an
     * int or boolean, the unboxing throws NullPointerException.
     */
    @Override
    public final boolean onPair(int key, SparseBundle value, SparseBundle lastValue) {
        switch (key) {
            case 13:
                // Notification channels exist only from API 26, so creation is skipped below it;
                // creating a channel whose id already exists does not add a second one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationHelper.getInstance();
                    notificationManager.createNotificationChannel(NotificationHelper.createChannel());
                }
                return true;

            // These keys are acknowledged with no action, so the caller sees them as handled
            // instead of getting the default false.
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 10305:
            case 10323:
            case 10702:
            case 12205:
            case 12206:
                return true;

            case 28:
                // Refreshes whatever page the home tabs view currently shows; key 14003 does the
                // same.
                pageProvider.getRepository().refreshCurrentPage();
                return true;

            case 29: {
                // Slot 2 carries the push payload; without it nothing is posted, but the key still
                // counts as handled.
                NotificationData data = value.getOrDefault(2, null);
                if (data != null) {
                    // Tapping the notification targets MainActivity with the payload URL and a
                    // notification_received flag. FLAG_ACTIVITY_CLEAR_TOP closes any activities
                    // above an existing MainActivity in the task rather than stacking another copy
                    // on top.
                    Intent intent = new Intent(AppContext.getAppContext(), MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.getUrl());
                    bundle.putBoolean("notification_received", true);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // Slot 42 supplies a fixed id, so a later message with the same id replaces
                    // the notification. Without it a random id from 0 to Integer.MAX_VALUE - 1 is
                    // drawn, so each message normally gets its own entry. The Random is created
                    // and drawn even when slot 42 is present, because the default argument is
                    // evaluated before the call.
                    int notificationId = value.getOrDefault(42, new Random().nextInt(Integer.MAX_VALUE));
                    // An empty or missing title falls back to the app name string, so the
                    // notification always has a heading.
                    String title = StringUtils.isEmpty(data.getTitle()) ? AppContext.getResources().getString(R.string.app_name) : data.getTitle();

                    if (notificationManager != null) {
                        NotificationHelper.getInstance();
                        notificationManager.notify(
                                notificationId, NotificationHelper.buildNotification(AppContext.getAppContext(), notificationId, intent, title, data.getContent()));
                    }
                }
                return true;
            }

            case 10001:
            case 11001: {
                // Top-up entry: the recharge view from getSignUpView is put in state 3 with its
                // buy data cleared, shown inside the main layout, and the top-up menu item is
                // highlighted. Key 10026 does the same without changing the state.
                MainLayout mainLayout4 = pageProvider.getHostScreen();
                RechargeView rechargeView = pageProvider.getSignUpView();
                rechargeView.showState(3);
                rechargeView.setupBuyData(null);
                mainLayout4.showView(rechargeView);
                mainLayout4.getMenu().selectMenuItem(R.id.menu_top_up);
                return true;
            }

            case 10002:
            case 11002:
                // Detaches the recharge view from the main layout, undoing 10001, 11001 and 10026.
                pageProvider.getHostScreen().removeView(pageProvider.getSignUpView());
                return true;

            case 10003:
                pageProvider.getSignUpView().showState(3);
                return true;

            case 10004: {
                // Binds the pay types returned for a purchase. Buy data from slot 10002 is set
                // first in both branches. When slot 10006 holds pay types, they are wrapped in a
                // PayTypeList whose product header is built from that buy data, or is null when
                // none was sent, and the view goes to state 1. Otherwise it goes to state 4.
                final RechargeView rechargeView = pageProvider.getSignUpView();
                final PayTypesResponse rechargeData = value.get(10006);
                final OrderItem buyData = value.get(10002);
                rechargeView.setupBuyData(buyData);
                if (rechargeData != null && rechargeData.getPayTypeWrapInfos() != null) {
                    final CatalogHeaderImpl productInfo = null != buyData ? new CatalogHeaderImpl(buyData) : null;
                    rechargeView.setupRechargeModel(new PayTypeList(rechargeData, productInfo));
                    rechargeView.showState(1);
                } else {
                    rechargeView.showState(4);
                }
                return true;
            }

            case 10005: {
                final RechargeView rechargeView = pageProvider.getSignUpView();
                // The banner is applied only when both the list and its banner are present;
                // otherwise the previous banner stays.
                final BannerList result = value.get(10010);
                if (result != null && result.getBanner() != null) {
                    rechargeView.setupBanner(result.getBanner());
                }
                return true;
            }

            case 10006: {
                final RechargeView rechargeView = pageProvider.getSignUpView();
                // A present balance updates both the recharge view and the drawer menu's balance
                // text, formatted by ProductFormatters; a missing one changes neither.
                final BigInteger balance = value.get(3);
                if (balance != null) {
                    rechargeView.setupBalance(balance);
                    pageProvider.getMenu2().setBalanceTv(ProductFormatters.getInstance().format(balance));
                }
                return true;
            }

            case 10016:
                // The OTP view sits on the root as an overlay; 10017 removes it.
                showView(pageProvider.getOtpView());
                return true;

            case 10017:
                view.removeView(pageProvider.getOtpView());
                return true;

            case 10023: {
                RechargeView rechargeView = pageProvider.getSignUpView();
                // Applies the amount info in slot 10007 when present; otherwise the view keeps its
                // current amount.
                final ProductInfoImpl data = value.get(10007);
                if (data != null) {
                    rechargeView.setupAmount(data);
                }
                return true;
            }

            case 10026: {
                final MainLayout mainLayout = pageProvider.getHostScreen();
                RechargeView rechargeView = pageProvider.getSignUpView();
                rechargeView.setupBuyData(null);
                mainLayout.showView(rechargeView);

                mainLayout.getMenu().selectMenuItem(R.id.menu_top_up);
                return true;
            }

            case 10050:
            case 10052: {
                // Voucher verification view, a different class from the top-up RechargeView above.
                // Only 10050 puts it in state 3 and resets it; 10052 re-shows it with whatever
                // state and input it already had.
                final com.welnetra.od.ui.recharge.RechargeView rechargeView = pageProvider.getVerifyView();
                if (key == 10050) {
                    rechargeView.setState(3);
                    rechargeView.reset();
                }
                showView(rechargeView);
                return true;
            }

            case 10051: {
                final com.welnetra.od.ui.recharge.RechargeView rechargeView = pageProvider.getVerifyView();
                view.removeView(rechargeView);
                return true;
            }

            case 10053:
                // Sets state 3 and then breaks out of the switch, so the shared tail after it
                // binds buy data and pay types to this view.
                pageProvider.getVerifyView().setState(3);
                break;

            case 10054:
                // Breaks straight to the shared tail, so buy data and pay types are rebound
                // without touching the view state.
                break;

            case 10055: {
                final com.welnetra.od.ui.recharge.RechargeView rechargeView = pageProvider.getVerifyView();
                final BigInteger balance = value.get(3);
                if (balance != null) {
                    rechargeView.setupBalance(balance);
                    pageProvider.getMenu2().setBalanceTv(ProductFormatters.getInstance().format(balance));
                }
                return true;
            }

            case 10101: {
                // Pay result overlay: state 1 is set and the flags are read from the whole bundle
                // before the view is raised or added.
                final PayResultView payResult = pageProvider.getSignInView();
                payResult.showResult(1);
                payResult.updateFlag(value);
                showView(payResult);
                return true;
            }

            case 10102: {
                final PayResultView payResult = pageProvider.getSignInView();
                view.removeView(payResult);
                return true;
            }

            case 10103: {
                final PayResultView payResult = pageProvider.getSignInView();
                // Reports the outcome of an order. Slot 10003 must hold an OrderResult, since it
                // is dereferenced without a check. The balance is always passed as null here; key
                // 10106 is the one that sets a real balance on this view.
                final OrderResult result = value.get(10003);
                final BigInteger balance = null;
                final OrderItem buyData = value.get(10002);
                payResult.setBalance(balance);
                payResult.setBuyData(buyData);
                if (result.isSuccess()) {
                    // The coupon value credited to the order comes from a single ConsumeDetail in
                    // slot 10005 when there is one. Otherwise the values of all coupons in slot
                    // 10302 are summed, so coupons worth 5 and 10 give 15. With neither slot the
                    // value stays 0.
                    Integer originalCouponValue = 0;
                    final ConsumeDetail originalCoupon = value.get(10005);
                    if (originalCoupon != null) {
                        originalCouponValue = originalCoupon.getValue();
                    } else {
                        final List<Coupon> list = value.get(10302);
                        if (list != null) {
                            for (Coupon c : list) {
                                originalCouponValue = originalCouponValue + c.value;
                            }
                        }
                    }
                    // Order data is set only for a successful result, but the code switch below
                    // runs either way.
                    payResult.setOrderData(result.getData(), originalCouponValue);
                }

                // Maps the result code to a display state: 0 to 2, 1 to 3 and 11 to 31. Any other
                // code leaves the state that is already shown.
                switch (result.getCode()) {
                    case 0:
                        payResult.showResult(2);
                        break;
                    case 1:
                        payResult.showResult(3);
                        break;
                    case 11:
                        payResult.showResult(31);
                        break;
                    default:
                        break;
                }
                return true;
            }

            case 10105: {
                final PayResultView payResult = pageProvider.getSignInView();
                // Slot 10009 is unboxed to boolean, so it must be present. True selects state 4
                // and false state 5, after the buy data is cleared.
                final boolean isProductPrice = value.get(10009);
                payResult.setBuyData(null);
                payResult.showResult(isProductPrice ? 4 : 5);
                showView(payResult);
                return true;
            }

            case 10106: {
                final PayResultView payResult = pageProvider.getSignInView();
                // The balance in slot 3 goes to the pay result view and, formatted, to the
                // drawer's balance text.
                final BigInteger balance = value.get(3);
                payResult.setBalance(balance);
                pageProvider.getMenu2().setBalanceTv(ProductFormatters.getInstance().format(balance));
                return true;
            }

            case 10108:
                pageProvider.getSignInView().showResult(6);
                return true;

            case 10109:
                pageProvider.getSignInView().showResult(3);
                return true;

            case 10150:
            case 10152: {
                // Shows the pay result overlay in state 1 without reading any flags, unlike 10101;
                // 10151 removes it.
                final PayResultView payResult = pageProvider.getSignInView();
                payResult.showResult(1);
                showView(payResult);
                return true;
            }

            case 10151: {
                final PayResultView payResult = pageProvider.getSignInView();
                view.removeView(payResult);
                return true;
            }

            case 10153:
                pageProvider.getSignInView().showResult(32);
                return true;

            case 10154:
                pageProvider.getSignInView().showResult(34);
                return true;

            case 10155:
                pageProvider.getSignInView().showResult(33);
                return true;

            case 10160:
            case 10162: {
                // The share view is raised before binding. Slot 10003 must hold a WishlistResult
                // because its data is read unconditionally, and slot 10002 supplies the order item
                // bound with it.
                final WishlistShareView orderListView = pageProvider.getOrderListView();
                showView(orderListView);
                final OrderItem orderItem = value.get(10002);
                final WishlistResult data = value.get(10003);
                orderListView.bind(orderItem, data.getData());
                return true;
            }

            case 10161:
                view.removeView(pageProvider.getOrderListView());
                return true;

            case 10201: {
                // Slot 8 holds the web view to display and slot 18 its title. The container is
                // added or raised and then made visible, because 10202 leaves it GONE.
                final View url = value.get(8);
                final WebViewContainer registerContainer = pageProvider.getRegisterView();
                final String title = value.get(18);
                registerContainer.getTitleBar().setTitleContent(title);
                registerContainer.showWebView(url);
                showView(registerContainer);
                registerContainer.setVisibility(View.VISIBLE);
                return true;
            }

            case 10202: {
                // Removes the web view in slot 8 from the register container and hides the
                // container. The container is detached from the root only once no web views
                // remain. With one or more left it stays attached but GONE until 10203 makes it
                // visible.
                final WebViewContainer registerContainer = pageProvider.getRegisterView();
                final View webView = value.get(8);
                registerContainer.removeWebView(webView);
                registerContainer.setVisibility(View.GONE);
                if (registerContainer.getWebViewCount() <= 0) {
                    view.removeView(registerContainer);
                } else {
                    registerContainer.setVisibility(View.GONE);
                }
                return true;
            }

            case 10203: {
                // Reverses the hiding done by 10202 and resumes the web container in slot 8, which
                // must be present because it is dereferenced.
                pageProvider.getRegisterView().setVisibility(View.VISIBLE);
                final WebContainer container = value.get(8);
                container.resume();
                return true;
            }

            case 10301: {
                MainLayout mainLayout = pageProvider.getHostScreen();
                // The home page is refreshed before it is shown, and the home menu item is
                // highlighted.
                HomeTabsView homePage = pageProvider.getRepository();
                homePage.refreshCurrentPage();
                mainLayout.showView(homePage);
                mainLayout.getMenu().selectMenuItem(R.id.menu_home);
                return true;
            }

            case 10302: {
                final MainLayout mainLayout = pageProvider.getHostScreen();
                mainLayout.removeView(pageProvider.getRepository());
                return true;
            }

            case 10304: {
                // Each home category has its own notice view, chosen by slot 10903. Notices are
                // replaced only for a non-empty winner list, so an empty result leaves the old
                // notices in place.
                int category = value.get(10903);
                NoticeBannerView noi = pageProvider.findCategory(category);
                if (noi != null) {
                    LotteryWinnerList result = value.get(2);
                    if (result != null && result.getLotteries() != null && !result.getLotteries().isEmpty()) {
                        noi.showNotices(result.getLotteries());
                    }
                }
                return true;
            }

            case 10306: {
                final int category = value.get(10903);
                // The category page receives the whole bundle; an unknown category is skipped, but
                // the key is still reported handled.
                final AbstractHomeView itemView = pageProvider.getPageView(category);
                if (itemView != null) {
                    itemView.bindResult(value);
                }
                return true;
            }

            case 10316: {
                final NavigationConfig response = value.get(2);
                if (response != null && response.getItems() != null) {
                    response.getItems().isEmpty();
                }
                return true;
            }

            case 10320: {
                final CommentView commentView = pageProvider.getBannerView();
                commentView.handleResponse(value);
                return true;
            }

            case 10321: {
                final MainLayout mainLayout = pageProvider.getHostScreen();
                // The comment view is put in its loading state and reloaded before it is shown in
                // the main layout under the share menu item.
                final CommentView commentView = pageProvider.getBannerView();
                commentView.showLoading();
                commentView.reloadComments();
                mainLayout.showView(commentView);
                mainLayout.getMenu().selectMenuItem(R.id.menu_share);
                return true;
            }

            case 10322: {
                final MainLayout mainLayout = pageProvider.getHostScreen();
                mainLayout.removeView(pageProvider.getBannerView());
                return true;
            }

            case 10325: {
                MainLayout mainLayout = pageProvider.getHostScreen();
                // Shows the home tab inside the main layout and highlights home in the drawer menu
                // obtained through getMenu2. It then passes the main layout itself to showView, so
                // it sits above overlays added before it in its parent.
                HomeTabsView homeTabsView = pageProvider.getRepository();
                homeTabsView.showHomeTab();
                mainLayout.showView(homeTabsView);

                pageProvider.getMenu2().selectMenuItem(R.id.menu_home);
                showView(mainLayout);
                return true;
            }

            case 10326:
                pageProvider.getRepository();
                return true;

            case 10327:
                ((Integer) value.get(10903)).intValue();
                return true;

            case 10328: {
                // The float view data goes to the category's notice view, and once it is applied
                // the HomeTabState service is disabled. Nothing changes when the view or slot 2 is
                // missing.
                final int category = value.get(10903);
                final NoticeBannerView noi = pageProvider.findCategory(category);
                if (noi != null) {
                    final ShortcutIcon viewData = value.get(2);
                    if (viewData != null) {
                        noi.setFloatViewData(viewData);
                        ServiceLocator.getInstance(HomeTabState.class).disable();
                    }
                }
                return true;
            }

            case 10329: {
                final int category = value.get(10903);
                // Passes the shared hybridManager to the lucky wheel view of the category in slot
                // 10903, and does nothing when findAddress returns null.
                final LuckyWheelView wheelView = pageProvider.findAddress(category);
                if (wheelView != null) {
                    wheelView.setHybridManager(hybridManager);
                }
                return true;
            }

            case 10330:
                pageProvider.getHostScreen().getMenu().selectMenuItem(R.id.menu_share);
                return true;

            case 10402:
                try {
                    if (pageProvider.getDialog().isShowing()) {
                        pageProvider.getDialog().dismiss();
                    }
                } catch (Exception e) {
                    // the dialog may already be detached from its window
                }
                return true;

            case 10404: {
                final BillingCancelDialog dialog = pageProvider.getHomeScreen();
                // The dialog is made non-cancelable, so back presses and outside touches do not
                // dismiss it; key 10405 is what closes it.
                dialog.show();
                dialog.setCancelable(false);
                return true;
            }

            case 10405:
                pageProvider.getHomeScreen().dismiss();
                return true;

            case 10407: {
                final PurchaseChoiceView page = pageProvider.getBaseScreen();
                // Slots 24 and 25 are unboxed to int and must be present. After the coupon text is
                // updated, the same message is forwarded to the DialogManager.
                final int goodId = value.get(24);
                final int amount = value.get(25);
                page.updateCouponText(amount, goodId);

                actionDelegate.onPair(key, value, lastValue);
                return true;
            }

            case 10408:
                pageProvider.getBaseScreen().hideCouponText();
                return true;

            case 10601: {
                // Prompt and button text come from slots 10101 and 10102. The view is reset before
                // it is raised, so earlier state does not carry over.
                final CoinRewardView2 coinRewardView = pageProvider.getCouponView();
                final String title = value.get(10101);
                final String btnText = value.get(10102);
                coinRewardView.setPrompt(title);
                coinRewardView.setButtonText(btnText);
                coinRewardView.reset();
                showView(coinRewardView);
                return true;
            }

            case 10602:
                view.removeView(pageProvider.getCouponView());
                return true;

            case 10603: {
                final CoinRewardView coinRewardView = pageProvider.getCouponListView();
                coinRewardView.reset();
                showView(coinRewardView);
                return true;
            }

            case 10604:
                view.removeView(pageProvider.getCouponListView());
                return true;

            case 10706: {
                final int category = value.get(10903);
                final HomeLayout homeLayout = pageProvider.findCoupon(category);
                if (homeLayout != null) {
                    // A missing response passes null to setProducts rather than skipping the call.
                    final ActivityList response = value.get(2);
                    homeLayout.setProducts(response != null ? response.getActivities() : null);
                }
                return true;
            }

            case 10708: {
                final int category = value.get(10903);
                final HomeLayout homeLayout = pageProvider.findCoupon(category);
                if (homeLayout != null) {
                    // Banner info is applied only when slot 2 holds a response.
                    final BannerList response = value.get(2);
                    if (response != null) {
                        homeLayout.setBannerInfo(response);
                    }
                }
                return true;
            }

            case 10801: {
                // Slot 2 holds the image URL list and slot 22 the starting index, which is unboxed
                // to int.
                final List urls = value.get(2);
                final int position = value.get(22);
                final ImagePreviewView previewView = pageProvider.getNoticeView();
                previewView.setUrls(urls);
                previewView.setData(position);
                showView(previewView);
                return true;
            }

            case 10802: {
                final ImagePreviewView previewView = pageProvider.getNoticeView();
                view.removeView(previewView);
                return true;
            }

            case 10901: {
                final ProductInfo amountInfo = value.get(10007);
                // The whole bundle is bound first, then the amount type from slot 10007, and only
                // then is the dialog shown, so it is configured before it appears.
                final RechargeAmountDialog dialog = pageProvider.getLoginView();
                dialog.bindParams(value);
                dialog.setAmountType(amountInfo);
                dialog.show();
                return true;
            }

            case 10902:
                pageProvider.getLoginView().dismiss();
                return true;

            case 11101: {
                final MainLayout backMain = pageProvider.getHostScreen();
                // Opens the product detail in the main layout with the bundle params and state 3.
                // Only after it is shown are its sections hidden and its scroll position reset to
                // the top.
                final ProductDetailView productDetail3 = pageProvider.getProductPrice();
                productDetail3.setParams(value);
                productDetail3.setPageState(3);
                backMain.showView(productDetail3);
                productDetail3.hideSections();
                productDetail3.scrollToTop();
                return true;
            }

            case 11102: {
                final MainLayout oldMain = pageProvider.getHostScreen();
                oldMain.removeView(pageProvider.getProductPrice());
                return true;
            }

            case 11103: {
                final ProductDetailView productDetailPage = pageProvider.getProductPrice();
                final List responseBanners = value.get(2);
                if (responseBanners != null) {
                    productDetailPage.setBannerInfo(responseBanners);
                }
                return true;
            }

            case 11104: {
                final ProductDetailView detailPricePage = pageProvider.getProductPrice();
                // The refresh indicator stops whatever arrives; the states update only for a
                // non-empty list.
                detailPricePage.stopRefresh();
                final List productStates = value.get(2);

                if (productStates != null && !productStates.isEmpty()) {
                    detailPricePage.setProductState(productStates);
                }
                return true;
            }

            case 11105: {
                final ProductDetailView allRecordDetail2 = pageProvider.getProductPrice();
                final List listAll = value.get(2);
                // The list in slot 2 is passed as it is, without a null or empty check.
                allRecordDetail2.setAllRecord(listAll);
                return true;
            }

            case 11108: {
                final ProductDetailView detailPage = pageProvider.getProductPrice();
                final List list = value.get(2);
                // Slot 47 defaults to false. A non-empty list always sets the join numbers, and
                // the complete state is also updated only when the flag is true.
                final Boolean isdisPlay = value.getOrDefault(47, false);
                if (list != null && !list.isEmpty()) {
                    detailPage.setMyJoinNumber(list);
                    if (isdisPlay) {
                        detailPage.updateCompleteState(list);
                    }
                }
                return true;
            }

            case 11112:
                // Slot 2 is passed unchecked, and slots 9 and 46 are cast to Boolean.
                pageProvider.getProductPrice().bindLuckyNumber(value.get(2), (Boolean) value.get(9), (Boolean) value.get(46));
                return true;

            case 11114: {
                final ProductDetailView jointCompionet = pageProvider.getProductPrice();
                // Slot 29 equal to -1 selects state 4; any other value, for example 0, selects
                // state 1. The Integer cast and intValue call require the slot to be present.
                if (((Integer) value.get(29)).intValue() != -1) {
                    jointCompionet.setPageState(1);
                } else {
                    jointCompionet.setPageState(4);
                }
                return true;
            }

            case 11115: {
                final ProductDetailView OldPriceDetail = pageProvider.getProductPrice();
                OldPriceDetail.onRefresh();
                return true;
            }

            case 11116: {
                final ProductDetailView productDetailPage2 = pageProvider.getProductPrice();
                productDetailPage2.hideSections();
                productDetailPage2.scrollToTop();
                return true;
            }

            case 11120: {
                final ProductDetailView productDetail2 = pageProvider.getProductPrice();
                final List list2 = value.get(2);
                // The three flags are unboxed before the list check, so slots 9, 32 and 46 must be
                // present even when the list is empty.
                final boolean isOwned = value.get(9);
                final boolean isDetail3 = value.get(32);
                final boolean isList = value.get(46);
                if (list2 != null && !list2.isEmpty()) {
                    productDetail2.bindLuckyNumberDetail(list2, isOwned, isDetail3, isList);
                }
                return true;
            }

            case 11123: {
                final ProductDetailView paramsPage = pageProvider.getProductPrice();
                paramsPage.setParams(value);
                return true;
            }

            case 11124:
                pageProvider.getProductPrice().setPageState(3);
                return true;

            case 11125:
                pageProvider.getProductPrice().setPageState(4);
                return true;

            case 11201: {
                final AllRecordView recordView = pageProvider.getProductReviews();
                // Slot 37 may be absent, in which case null is passed as the record. The adapter
                // is cleared first, so rows shown before are gone before loading, and the first
                // page is requested before the view is raised.
                final ProductRecord record = value.getOrDefault(37, null);
                recordView.clearAdapter();
                recordView.addRecord(record);
                recordView.setParams(value);
                recordView.showLoading();
                recordView.scrollToTop();
                recordView.loadFirstPage();
                showView(recordView);
                return true;
            }

            case 11202: {
                final AllRecordView productRecord = pageProvider.getProductReviews();
                view.removeView(productRecord);
                return true;
            }

            case 11204:
                // Feeds each loaded page, as the whole bundle, into the record view.
                pageProvider.getProductReviews().onPageLoaded(value);
                return true;

            case 11301: {
                final LuckyNumbersView numbersView = pageProvider.getProductStock();
                final List luckyNumbers = value.get(2);
                // Only a non-empty list shows the view; an empty result leaves it hidden and still
                // reports the key handled.
                if (null != luckyNumbers && !luckyNumbers.isEmpty()) {
                    numbersView.setLuckyNumber(luckyNumbers);
                    showView(numbersView);
                }
                return true;
            }

            case 11302:
                view.removeView(pageProvider.getProductStock());
                return true;

            case 11401: {
                final HistoricalWinnersView hisWinners = pageProvider.getProductCart();
                // The list is cleared and the view raised before the new params are applied and
                // state 3 is set.
                hisWinners.clearList();
                showView(hisWinners);
                hisWinners.scrollToTop();
                hisWinners.setParams(value);
                hisWinners.setState(3);
                return true;
            }

            case 11402: {
                final HistoricalWinnersView hisWinnersPage = pageProvider.getProductCart();
                view.removeView(hisWinnersPage);
                return true;
            }

            case 11403: {
                final HistoricalWinnersView wishListDetailHistoricalWinners = pageProvider.getProductCart();
                final List winners = value.get(2);
                // A non-empty list selects state 1 with the winners; anything else selects state
                // 2.
                if (winners != null && !winners.isEmpty()) {
                    wishListDetailHistoricalWinners.setWinners(winners);
                    wishListDetailHistoricalWinners.setState(1);
                } else {
                    wishListDetailHistoricalWinners.setState(2);
                }
                return true;
            }

            case 11501:
                // Slot 41 defaults to -1. Only the value 7 makes the router put the
                // PurchaseChoiceView into slot 23 of the same bundle before forwarding, so the
                // DialogManager and anyone else holding this bundle can see it.
                if (value.getOrDefault(41, -1).intValue() == 7) {
                    value.put(23, pageProvider.getBaseScreen());
                }
                actionDelegate.onPair(key, value, lastValue);
                return true;

            case 11502:
                actionDelegate.onPair(key, value, lastValue);
                return true;

            case 11504:
                // Forwards to the controller and ignores its answer, so the key is always reported
                // handled.
                onSecondaryPair(key, value, lastValue);
                return true;

            case 11508:
                pageProvider.getRepository().showHomeTab();
                return true;

            case 11601:
                pageProvider.getRepository();
                pageProvider.getMenu2().refreshUserInfo();
                return true;

            case 11602:
                pageProvider.getRepository();
                return true;

            case 11603:
                showView(pageProvider.getSearchPanel());
                return true;

            case 11604:
                view.removeView(pageProvider.getSearchPanel());
                return true;

            case 11605: {
                // The panel from getFilterPanel is a LoginView. It is shown before its inputs are
                // cleared.
                final LoginView filterPanel = pageProvider.getFilterPanel();
                showView(filterPanel);
                filterPanel.clearInputs();
                return true;
            }

            case 11606: {
                final LoginView filterPanel = pageProvider.getFilterPanel();
                // The soft keyboard is hidden while the panel is still attached, before it is
                // removed.
                filterPanel.hideSoftKeyboard();
                view.removeView(filterPanel);
                return true;
            }

            case 11610: {
                final RegisterView sortPanel = pageProvider.getSortPanel();
                showView(sortPanel);
                sortPanel.clearInputs();
                return true;
            }

            case 11611: {
                final RegisterView sortPanel = pageProvider.getSortPanel();
                // Session state is synced before the view is removed.
                sortPanel.syncSessionState();
                view.removeView(sortPanel);
                return true;
            }

            case 11624:
                pageProvider.getMenu2().refreshUserInfo();
                return true;

            case 11627:
                pageProvider.getSortPanel().enableRegisterButton();
                return true;

            case 11631:
                pageProvider.getMenu2().refreshUserInfo();
                return true;

            case 11632: {
                final MainLayout mainLayout = pageProvider.getHostScreen();
                // The profile view selects tab 3 and runs its voucher action before it is shown
                // under the voucher menu item; 11647 shows it without changing the tab.
                final CouponView profileView = pageProvider.getProfileView();
                profileView.selectTab(3);
                profileView.onVoucherAction();
                mainLayout.showView(profileView);
                mainLayout.getMenu().selectMenuItem(R.id.menu_voucher);
                return true;
            }

            case 11633:
                pageProvider.getHostScreen().removeView(pageProvider.getProfileView());
                return true;

            case 11634: {
                // Slot 9 is unboxed, so it must be present. True enables the register button and
                // false disables it.
                final boolean enabled = value.get(9);
                final RegisterView sortPanel = pageProvider.getSortPanel();
                if (enabled) {
                    sortPanel.enableRegisterButton();
                } else {
                    sortPanel.disableRegisterButton();
                }
                return true;
            }

            case 11636: {
                final CouponResponse coupons = value.get(2);
                final CouponView profileView = pageProvider.getProfileView();
                // Selects tab 1 and passes slot 2 to showCoupons without a check.
                profileView.selectTab(1);
                profileView.showCoupons(coupons);
                return true;
            }

            case 11637: {
                final BigInteger balance = value.get(3);
                pageProvider.getMenu2().setBalanceTv(ProductFormatters.getInstance().format(balance));
                return true;
            }

            case 11647: {
                final MainLayout toMain = pageProvider.getHostScreen();
                toMain.showView(pageProvider.getProfileView());
                toMain.getMenu().selectMenuItem(R.id.menu_voucher);
                return true;
            }

            case 11649: {
                MainLayout mainLayout = pageProvider.getHostScreen();
                // Unlike 11651, this path calls showError before loading records and scrolls to
                // the top after the view is shown.
                CreditsView creditsView = pageProvider.getConfig();
                creditsView.showError();
                creditsView.loadRecords();
                mainLayout.showView(creditsView);
                creditsView.scrollToTop();
                mainLayout.getMenu().selectMenuItem(R.id.menu_credits_records);
                return true;
            }

            case 11650: {
                MainLayout main = pageProvider.getHostScreen();
                main.removeView(pageProvider.getConfig());
                return true;
            }

            case 11651: {
                final MainLayout main = pageProvider.getHostScreen();
                CreditsView creditsView = pageProvider.getConfig();
                main.showView(creditsView);
                creditsView.loadRecords();
                main.getMenu().selectMenuItem(R.id.menu_credits_records);
                return true;
            }

            case 11652:
                pageProvider.getRepository();
                return true;

            case 11653:
                pageProvider.getMenu2().refreshPortraitTip();
                // The portrait tip is refreshed before the drawer opens, and the user info after.
                pageProvider.getHostScreen().openDrawer();
                pageProvider.getMenu2().refreshUserInfo();
                return true;

            case 11654:
                pageProvider.getHostScreen().closeDrawer();
                return true;

            case 11655: {
                // Returns whether the drawer was open: true after closing it, false when it was
                // already closed. Apart from the default branch, this is the only case that can
                // return false, so the caller sees the key as unhandled when there was no drawer
                // to close.
                final boolean drawerOpen = pageProvider.getHostScreen().isDrawerOpen();
                if (drawerOpen) {
                    pageProvider.getHostScreen().closeDrawer();
                }
                return drawerOpen;
            }

            case 11657:
                pageProvider.getHostScreen().getMenu().selectMenuItem(0);
                return true;

            case 11701: {
                // Splash overlay. The ad path needs all three conditions: the image check passes,
                // checkSplashData returns false, and the downloaded file exists. For example,
                // checkImage true, checkSplashData false and an existing file load the image and
                // start the countdown. Any other combination goes home after a delay and hides the
                // skip button.
                final SplashAdView view1 = pageProvider.getSplashView();
                showView(view1);
                final MemberDataCache cache = ServiceLocator.getInstance(MemberDataCache.class);
                if (!cache.checkImage() || cache.checkSplashData() || !SplashImageDownloader.splashFile.exists()) {
                    view1.goHomeDelayed();
                    view1.hideSkip();
                } else {
                    // Picasso loads the local file into the ad ImageView asynchronously, and the
                    // countdown starts without waiting for that load.
                    Picasso.with(AppContext.getAppContext()).load(SplashImageDownloader.splashFile).into(view1.getAdIv());
                    view1.startCountdown();
                }
                return true;
            }

            case 11703:
                pageProvider.getRepository().showHomeTab();
                return true;

            case 10209:
                pageProvider.getRepository().showPromoTab();
                return true;

            case 11801:
                showView(pageProvider.getSplashView());
                return true;

            case 11802:
            case 11804:
            case 11810: {
                final SplashAdView view1 = pageProvider.getSplashView();
                // The countdown is cancelled before the view leaves the root, so it is stopped for
                // all three closing keys.
                view1.cancelCountdown();
                view.removeView(view1);
                return true;
            }

            case 11806:
                showView(pageProvider.getGuideView());
                return true;

            case 11807:
                view.removeView(pageProvider.getGuideView());
                return true;

            case 11808:
                view.removeView(pageProvider.getGuideView());
                // falls through: the home page is shown after the guide is closed
            case 11809: {
                // Same sequence as 10325: the home tab is shown in the main layout, home is
                // highlighted through getMenu2, and then the main layout is passed to showView.
                MainLayout mainLayout = pageProvider.getHostScreen();
                HomeTabsView homePage2 = pageProvider.getRepository();
                homePage2.showHomeTab();
                mainLayout.showView(homePage2);
                pageProvider.getMenu2().selectMenuItem(R.id.menu_home);
                showView(mainLayout);
                return true;
            }

            case 12001: {
                MainLayout mainLayout = pageProvider.getHostScreen();
                // Opens a hybrid web page for the URL in slot 7. The page gets the shared
                // hybridManager and the bundle params, and its title bar and title are reset so
                // nothing from the previous page remains.
                HybridPageView hybridPage = pageProvider.getOrderView();
                hybridPage.setHybridManager(hybridManager);
                hybridPage.setParams(value);
                hybridPage.resetTitleBar();
                hybridPage.setTitle("");

                String url = value.get(7);

                // drop the previous web page, keeping the progress bar
                FrameLayout containerT = hybridPage.getContainer();
                // At most one child goes per message: the first child that is not a
                // ProgressBarView is hidden and removed, and the loop stops. The break also avoids
                // reading indices that shift after removeView.
                for (int i = 0; i < containerT.getChildCount(); i++) {
                    if (!(containerT.getChildAt(i) instanceof ProgressBarView)) {
                        containerT.getChildAt(i).setVisibility(View.GONE);
                        containerT.removeView(containerT.getChildAt(i));
                        break;
                    }
                }

                // Slot 10901 selects which web container the manager uses, 0 when missing. The
                // container returned by loadUrl is added last, so in the FrameLayout it is drawn
                // above the progress bar.
                final int refer = value.getOrDefault(10901, 0);
                WebContainer container = hybridManager.loadUrl(refer, url);
                hybridPage.getContainer().addView(container);

                // A URL containing redeem.html gets the record icon on the right of the title bar;
                // any other URL, or a null one, resets the bar again.
                if (url != null && url.contains("redeem.html")) {
                    hybridPage.setRightDrawable(R.drawable.icon_record);
                } else {
                    hybridPage.resetTitleBar();
                }

                // Refer 5 shows the page as an overlay on the root and returns at once, leaving
                // the main layout and its menu alone. Refer 6 highlights the coupon item, refer 7
                // the help item, and every other refer changes no menu item. All refers other than
                // 5 then show the page inside the main layout. For example, refer 6 ends with the
                // coupon item highlighted and the page in the main layout.
                switch (refer) {
                    case 5:
                        showView(hybridPage);
                        return true;
                    case 6:
                        mainLayout.getMenu().selectMenuItem(R.id.menu_coupon);
                        break;
                    case 7:
                        mainLayout.getMenu().selectMenuItem(R.id.menu_help);
                        break;
                    default:
                        break;
                }

                mainLayout.showView(hybridPage);
                return true;
            }

            case 12002: {
                // Closes a hybrid page. The web container for the refer in slot 10901 is destroyed
                // before the page reloads and its children are cleared. getWebView must return a
                // container for that refer, because it is dereferenced.
                final MainLayout mainLayout = pageProvider.getHostScreen();
                final int refer = value.getOrDefault(10901, 0);
                final HybridPageView hybridPageView = pageProvider.getOrderView();
                WebContainer container = hybridManager.getWebView(refer);
                container.destroy();

                hybridPageView.reload();

                FrameLayout containerT = hybridPageView.getContainer();
                if (containerT != null) {
                    // Iterates backwards so that removing a child does not shift the indices still
                    // to be visited; every child that is not a ProgressBarView is removed, leaving
                    // only the progress bar.
                    for (int i = containerT.getChildCount() - 1; i >= 0; i--) {
                        if (!(containerT.getChildAt(i) instanceof ProgressBarView)) {
                            containerT.removeView(containerT.getChildAt(i));
                        }
                    }
                }

                // Detaches the page from the parent 12001 used: refer 5 was put on the root, and
                // every other refer in the main layout.
                if (refer != 5) {
                    mainLayout.removeView(hybridPageView);
                } else {
                    view.removeView(hybridPageView);
                }
                return true;
            }

            case 12003:
                pageProvider.getOrderView().showProgress();
                return true;

            case 12004: {
                // Hides the first ProgressBarView in the container and stops looking; with none
                // present, nothing changes.
                FrameLayout containerT = pageProvider.getOrderView().getContainer();
                for (int i = 0; i < containerT.getChildCount(); i++) {
                    if (containerT.getChildAt(i) instanceof ProgressBarView) {
                        containerT.getChildAt(i).setVisibility(View.GONE);
                        return true;
                    }
                }
                return true;
            }

            case 12006:
                pageProvider.getOrderView().setTitle(value.get(18));
                return true;

            case 12009: {
                // Loads the URL in slot 7 into the existing container for the refer, reusing it
                // rather than creating one as 12001 does, and hides the progress indicator.
                final int ref = value.getOrDefault(10901, 0);
                final HybridPageView hybridPageView = pageProvider.getOrderView();
                hybridPageView.setTitle("");
                String url = value.get(7);
                hybridManager.getWebView(ref).loadUrl(url);
                hybridPageView.hideProgress();
                return true;
            }

            case 12012: {
                HybridPageView hybridPageView = pageProvider.getOrderView();
                // Progress is set to 1 first. The progress bar is then brought in front of the web
                // content that 12001 added after it.
                hybridPageView.setProgress(1);

                // 获取父容器
                FrameLayout parentLayout = hybridPageView.getContainer();

                // 遍历所有子视图
                for (int i = 0; i < parentLayout.getChildCount(); i++) {
                    View childView = parentLayout.getChildAt(i);

                    // 检查是否是 ProgressBarView
                    if (childView instanceof ProgressBarView) {
                        // 设置为可见
                        childView.setVisibility(View.VISIBLE);
                        ((ProgressBarView) childView).start();
                        // 将该视图置顶
                        childView.bringToFront();
                        return true;
                    }
                }
                return true;
            }

            case 12015: {
                HybridPageView hybridPageView = pageProvider.getOrderView();
                // The second left button of the title bar is shown only while the page has history
                // to go back to.
                boolean canBack = hybridPageView.canGoBack();
                final TitleBarView bar = hybridPageView.getTitleBar();

                if (canBack) {
                    bar.showLeftSecondButton();
                } else {
                    bar.hideLeftSecondButton();
                }
                return true;
            }

            case 12016: {
                HybridPageView hybridPageView = pageProvider.getOrderView();
                hybridPageView.setProgress(4);
                return true;
            }

            case 12017:
            case 12018: {
                // Both keys set progress 1 and reload the container for the refer in slot 10901,
                // which defaults to 0.
                final int refer = value.getOrDefault(10901, 0);
                pageProvider.getOrderView().setProgress(1);
                hybridManager.getWebView(refer).reload();
                return true;
            }

            case 12021: {
                // Opens page 1 of the lucky wheel view for category 2 and closes the drawer;
                // nothing happens when no such view exists.
                LuckyWheelView itemView = pageProvider.findAddress(2);
                if (itemView != null) {
                    itemView.showPage(1);
                    pageProvider.getHostScreen().closeDrawer();
                }
                return true;
            }

            case 12023: {
                // Reloads the web container with refer 1 when one exists; the null check covers a
                // container that has not been created.
                WebContainer container = hybridManager.getWebView(1);
                if (null != container) {
                    container.reload();
                }
                return true;
            }

            case 12201:
            case 12202: {
                final MainLayout mainLayout = pageProvider.getHostScreen();
                final RecordTabView recordView = pageProvider.getCartView();
                // Key 12201 passes true to refresh and key 12202 passes false. Both keys show the
                // same record view.
                recordView.refresh(key == 12201);
                mainLayout.showView(recordView);
                mainLayout.getMenu().selectMenuItem(R.id.menu_order_record);
                return true;
            }

            case 12203:
                pageProvider.getHostScreen().removeView(pageProvider.getCartView());
                return true;

            case 12209: {
                // Slot 11301 must hold a RecordTabView.TabInfo. The page found at that index must be
                // a RecordContentView here, or a RecordView in 12251, or the cast throws.
                final int index = ((RecordTabView.TabInfo) value.get(11301)).getType();
                // A null page for the index is skipped, and the key is still reported handled.
                final View page = pageProvider.getCartView().tabViewAt(index);
                if (page != null) {
                    ((RecordContentView) page).setNormalOrderData(value.get(2));
                }
                return true;
            }

            case 12251: {
                // Same tab lookup as 12209; the page is given the whole bundle.
                final int index = ((RecordTabView.TabInfo) value.get(11301)).getType();
                final View page = pageProvider.getCartView().tabViewAt(index);
                if (page != null) {
                    ((RecordView) page).handleResponse(value);
                }
                return true;
            }

            case 13101: {
                final PersonalInfoView personalInfoView = pageProvider.getMainView();
                // Contact values are cleared and then refilled from AccountService. The setters
                // chain, each returning the view, so the three calls form one statement.
                personalInfoView.clearContactValues();
                personalInfoView.setName(ServiceLocator.getInstance(AccountService.class).getNickname())
                        .setPhone(ServiceLocator.getInstance(AccountService.class).getPhone())
                        .setEmail(ServiceLocator.getInstance(AccountService.class).getEmail());
                showView(personalInfoView);
                return true;
            }

            case 13102:
                view.removeView(pageProvider.getMainView());
                return true;

            case 13103: {
                final NicknameEditView nicknameEditView = pageProvider.getDrawerView();
                // The input is cleared first, so an empty or missing nickname leaves the field
                // blank instead of showing an earlier value; 13109 and 13111 follow the same
                // pattern for phone and email.
                nicknameEditView.clearInput();
                final String nickname = ServiceLocator.getInstance(AccountService.class).getNickname();
                if (!StringUtils.isEmpty(nickname)) {
                    nicknameEditView.setNickname(nickname);
                }
                showView(nicknameEditView);
                return true;
            }

            case 13104:
                view.removeView(pageProvider.getDrawerView());
                return true;

            case 13105:
                showView(pageProvider.getNavigationView());
                return true;

            case 13106:
                view.removeView(pageProvider.getNavigationView());
                return true;

            case 13107: {
                final AddressEditView addressEditView = pageProvider.getToolbarView();
                addressEditView.clearInputs();
                // The saved address list is stored as JSON and parsed into AddressInfo objects
                // with a Gson TypeToken, so the generic element type is kept. Only the first entry
                // fills the form, and a null or empty list leaves the cleared inputs.
                final String json = ServiceLocator.getInstance(AccountService.class).getAddressJson();
                final List<AddressInfo> list = (List<AddressInfo>) JsonUtils.fromJson(json, new TypeToken<List<AddressInfo>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    addressEditView.setReceiver(list.get(0).getReceiver());
                    addressEditView.setPhone(list.get(0).getPhone());
                    addressEditView.setPostcode(list.get(0).getPostcode());
                    addressEditView.setAddress(list.get(0).getAddress());
                    addressEditView.setEmail(list.get(0).getEmail());
                }
                showView(addressEditView);
                return true;
            }

            case 13108:
                view.removeView(pageProvider.getToolbarView());
                return true;

            case 13109: {
                final PhoneEditView phoneEditView = pageProvider.getFooterView();
                phoneEditView.clearInput();
                final String phone = ServiceLocator.getInstance(AccountService.class).getPhone();
                if (!StringUtils.isEmpty(phone)) {
                    phoneEditView.setPhone(phone);
                }
                showView(phoneEditView);
                return true;
            }

            case 13110:
                view.removeView(pageProvider.getFooterView());
                return true;

            case 13111: {
                final EmailEditView emailEditView = pageProvider.getTabView();
                emailEditView.clearInput();
                final String email = ServiceLocator.getInstance(AccountService.class).getEmail();
                if (!StringUtils.isEmpty(email)) {
                    emailEditView.setEmail(email);
                }
                showView(emailEditView);
                return true;
            }

            case 13112:
                view.removeView(pageProvider.getTabView());
                return true;

            case 13123:
                // Nickname validation errors use code 2 for this key, 1 for 13124 and 0 for 13130.
                pageProvider.getDrawerView().showValidationError(2);
                return true;

            case 13124:
                pageProvider.getDrawerView().showValidationError(1);
                return true;

            case 13125:
            case 13129:
                // Both keys pass the whole bundle to the email view's validation display.
                pageProvider.getTabView().showValidationError(value);
                return true;

            case 13126:
                pageProvider.getFooterView().showEmptyError();
                return true;

            case 13127:
                pageProvider.getToolbarView().showValidationError(value);
                return true;

            case 13128:
                // Refreshes the personal info view from AccountService without clearing it first,
                // unlike 13101.
                pageProvider.getMainView().setName(ServiceLocator.getInstance(AccountService.class).getNickname())
                        .setPhone(ServiceLocator.getInstance(AccountService.class).getPhone())
                        .setEmail(ServiceLocator.getInstance(AccountService.class).getEmail());
                return true;

            case 13130:
                pageProvider.getDrawerView().showValidationError(0);
                return true;

            case 13253: {
                final MainLayout backToMain2 = pageProvider.getHostScreen();
                backToMain2.showView(pageProvider.getWishlistView());
                backToMain2.getMenu().selectMenuItem(R.id.menu_contact_us);
                return true;
            }

            case 13254:
                pageProvider.getHostScreen().removeView(pageProvider.getWishlistView());
                return true;

            case 13302: {
                // A missing slot passes null to updateRanking; 13303 does the same for
                // bindMyRanking.
                final List rankings = value.getOrDefault(2, null);
                pageProvider.getCheckoutView().updateRanking(rankings);
                return true;
            }

            case 13303: {
                final UserRank rankingData = value.getOrDefault(2, null);
                pageProvider.getCheckoutView().bindMyRanking(rankingData);
                return true;
            }

            case 13304: {
                final RankLink response = value.getOrDefault(2, null);
                // The response in slot 2 must be present, because it is dereferenced. It holds the
                // user's invite link.
                pageProvider.getCheckoutView().setInviteUrl(response.getUrl());
                return true;
            }

            case 13305: {
                final InviteFriendsLayout ranking = pageProvider.getCheckoutView();
                // Slot 31 defaults to -1. Any value other than 0, including a missing slot,
                // selects page 4 and returns. Only 0 selects page 1, and then the my-ranking
                // layout is hidden when InviteSettings reports ranking disabled; nothing here
                // makes it visible again.
                if (value.getOrDefault(31, -1).intValue() != 0) {
                    ranking.selectPage(4);
                    return true;
                }
                ranking.selectPage(1);
                if (ServiceLocator.getInstance(InviteSettings.class).isRankingDisabled()) {
                    ranking.getMyRankingLayout().setVisibility(View.GONE);
                }
                return true;
            }

            case 13306: {
                final MainLayout mainLayoutDistance = pageProvider.getHostScreen();
                final InviteFriendsLayout friendsLayoutV2 = pageProvider.getCheckoutView();
                mainLayoutDistance.showView(friendsLayoutV2);
                // Page 3 is selected after the layout is shown; 13308 shows it without changing
                // the page.
                friendsLayoutV2.selectPage(3);
                mainLayoutDistance.getMenu().selectMenuItem(R.id.menu_invite_friend);
                return true;
            }

            case 13307:
                pageProvider.getHostScreen().removeView(pageProvider.getCheckoutView());
                return true;

            case 13308: {
                final MainLayout inviteMain = pageProvider.getHostScreen();
                inviteMain.showView(pageProvider.getCheckoutView());
                inviteMain.getMenu().selectMenuItem(R.id.menu_invite_friend);
                return true;
            }

            case 13402:
                // Share outcomes map to short toasts: success here, cancel for 13403 and failure
                // for 13404.
                ToastHelper.showShortToastRes(R.string.share_success);
                return true;

            case 13403:
                ToastHelper.showShortToastRes(R.string.share_cancel);
                return true;

            case 13404:
                ToastHelper.showShortToastRes(R.string.share_fail);
                return true;

            case 13501: {
                final MainLayout mainLayout = pageProvider.getHostScreen();
                final CreditsRedeemView redeemView = pageProvider.getTracker();
                // The redeem view enters loading, starts loading items and scrolls to the top
                // before it is shown; no menu item is selected.
                redeemView.showLoading();
                redeemView.loadRedeemItems();
                redeemView.scrollToTop();
                mainLayout.showView(redeemView);
                return true;
            }

            case 13502:
                pageProvider.getHostScreen().removeView(pageProvider.getTracker());
                return true;

            case 13505:
                // The update from 13505 goes to the CreditsView opened by 11649 and 11651, and
                // 13506 goes to the redeem view opened by 13501.
                pageProvider.getConfig().updateView(value);
                return true;

            case 13506:
                pageProvider.getTracker().updateView(value);
                return true;

            case 13509: {
                final PayResultView payResult = pageProvider.getSignInView();
                // State 8 of the shared pay result overlay; 13510 removes the same view that 10102
                // and 10151 remove.
                payResult.showResult(8);
                showView(payResult);
                return true;
            }

            case 13510:
                view.removeView(pageProvider.getSignInView());
                return true;

            case 13701: {
                final MainLayout mainLayout = pageProvider.getHostScreen();
                final WishListDetailView detailView = pageProvider.getProductDetailView();
                // Tab 3 and the top scroll position are set before the detail view is shown; 13704
                // loads its content.
                detailView.selectTab(3);
                detailView.scrollToTop();
                mainLayout.showView(detailView);
                return true;
            }

            case 13702:
                pageProvider.getHostScreen().removeView(pageProvider.getProductDetailView());
                return true;

            case 13704:
                pageProvider.getProductDetailView().loadDetail();
                return true;

            case 13801: {
                final BuyGoodsLayout buyGoodsLayout = pageProvider.getProfileEditView();
                // The loading state and reload are started before the view is raised; 13804
                // delivers the response.
                buyGoodsLayout.showLoading();
                buyGoodsLayout.reload();
                showView(buyGoodsLayout);
                return true;
            }

            case 13802:
                view.removeView(pageProvider.getProfileEditView());
                return true;

            case 13804:
                pageProvider.getProfileEditView().onResponse(value);
                return true;

            case 13901: {
                final Product shareProduct = value.get(37);
                final ChooseCopiesLayout shareDialog = pageProvider.getAddressView();
                // The product in slot 37 is bound and state 3 set before the view is raised.
                shareDialog.bindProduct(shareProduct);
                shareDialog.showState(3);
                showView(shareDialog);
                return true;
            }

            case 13902:
                view.removeView(pageProvider.getAddressView());
                return true;

            case 13903: {
                // Slot 1 is unboxed to int. Only code 11001 switches to state 4, while the copies
                // from slot 2 are applied for every code.
                final int code = value.get(1);
                final ChooseCopiesLayout chooseView = pageProvider.getAddressView();
                if (code == 11001) {
                    chooseView.showState(4);
                }
                chooseView.setCopies(value.get(2));
                return true;
            }

            case 14001: {
                final int category = value.get(10903);
                // Category views are looked up by slot 10903 here, in 14004 and in 14401, and a
                // missing view is skipped.
                final HomeListView listView = pageProvider.findReview(category);
                if (listView != null) {
                    listView.bindData(value);
                }
                return true;
            }

            case 14003:
                pageProvider.getRepository().refreshCurrentPage();
                return true;

            case 14004: {
                final int category = value.get(10903);
                final HomeView listView = pageProvider.findPayment(category);
                if (listView != null) {
                    listView.onWishlistResult(value);
                }
                return true;
            }

            case 14101: {
                final WinNotificationView winView = pageProvider.getAccountView();
                winView.buildLayout();
                showView(winView);
                return true;
            }

            case 14102:
                view.removeView(pageProvider.getAccountView());
                return true;

            case 14201: {
                final WishListDetailView detailView = pageProvider.getProductDetailView();
                detailView.setBannerInfo(value);
                return true;
            }

            case 14202: {
                final WishListDetailView detailView = pageProvider.getProductDetailView();
                // finishRefresh runs first, so the refresh indicator stops for every outcome. Only
                // slot 29 equal to -1 then selects tab 4, the same -1 test as in 11114.
                detailView.finishRefresh();
                if (((Integer) value.get(29)).intValue() != -1) {
                    return true;
                }
                detailView.selectTab(4);
                return true;
            }

            case 14203: {
                final CampaignResponse response = value.get(2);
                final WishListDetailView detailView = pageProvider.getProductDetailView();
                // Without a response, neither the binding nor the tab change happens.
                if (response != null) {
                    detailView.bindCampaign(response);
                    detailView.selectTab(1);
                }
                return true;
            }

            case 14301: {
                final SearchView search = pageProvider.getProductGallery();
                showView(search);
                search.refresh();
                return true;
            }

            case 14302:
                view.removeView(pageProvider.getProductGallery());
                return true;

            case 14304: {
                SearchView search = pageProvider.getProductGallery();
                search.applyParams(value);
                return true;
            }

            case 14401: {
                final int category = value.get(10903);
                final HomeView itemView = pageProvider.findPayment(category);
                if (itemView != null) {
                    itemView.onHomeData(value);
                }
                return true;
            }

            case 14402: {
                final CampaignContainerView campaignView = pageProvider.getUserRepository();
                showView(campaignView);
                // The only branch that checks value for null. A null bundle still shows the
                // campaign view, and slot 11801 binds a category only when present.
                if (value != null) {
                    final Category category = value.getOrDefault(11801, null);
                    if (category != null) {
                        campaignView.bindData(category);
                    }
                }
                return true;
            }

            case 14403:
                view.removeView(pageProvider.getUserRepository());
                return true;

            case 14405:
                pageProvider.getUserRepository().forwardEvent(value);
                return true;

            case 14501: {
                final ProductHolidayView holidayView = pageProvider.getProductInfo();
                showView(holidayView);
                holidayView.refresh();
                return true;
            }

            case 14502:
                view.removeView(pageProvider.getProductInfo());
                return true;

            case 14504:
                pageProvider.getProductInfo().load(value);
                return true;

            default:
                // Unknown keys return false so the caller can route them elsewhere.
                return false;
        }

        // voucher verification view: bind buy data and the available pay types
        final com.welnetra.od.ui.recharge.RechargeView rechargeView = pageProvider.getVerifyView();
        // Reached only by break from 10053 and 10054. Every other case returns inside the switch,
        // including 10103 and 12001, whose nested switches only break out of themselves.
        final PayTypesResponse rechargeData = value.get(10006);
        final OrderItem buyData = value.get(10002);
        rechargeView.setupBuyData(buyData);
        if (rechargeData != null && rechargeData.getPayTypeWrapInfos() != null) {
            final CatalogHeaderImpl productInfo = null != buyData ? new CatalogHeaderImpl(buyData) : null;
            rechargeView.setupRechargeModel(new PayTypeList(rechargeData, productInfo));
        } else {
            // Without pay types, the model is set to null instead of keeping the previous one, and
            // unlike 10004 no state change happens here.
            rechargeView.setupRechargeModel(null);
        }
        return true;
    }

}
