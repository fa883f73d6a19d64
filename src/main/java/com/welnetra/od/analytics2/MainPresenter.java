/*
 * Routes the app's numbered messages in both directions. Input keys arrive at onSecondaryPair,
 * which handles launch, links and a few answers itself and passes the rest through UI analytics to
 * the state machine. Output codes arrive at onPair, which records payment analytics, always lets
 * the router act, then runs the web and share codes or requestData, and falls back to the activity
 * delegate. requestData starts data calls whose callbacks send their results back through
 * onSecondaryPair, often in the request's own bundle. launchLink, splashOn and guideOn are shared
 * by launch (101), the link key (112) and the splash and guide close codes.
 */
package com.welnetra.od.analytics2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bangbuyzero.android.R;
import com.welnetra.base.callback.Callback;
import com.welnetra.base.device.JsonUtils;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.ui.UiThread;
import com.welnetra.ui.widget.ToastHelper;
import com.welnetra.json.model.ApiResult;
import com.welnetra.model.remote.product.bean.Category;
import com.welnetra.model.remote.product.bean.Product;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.od.order.model.OrderListResponse;
import com.welnetra.od.product.campaign.OrderListApi;
import com.welnetra.promotion.lucky.RecordItem;
import com.welnetra.promotion.lottery.ProductRecord;
import com.welnetra.promotion.lottery.WinnerRecord;
import com.welnetra.promotion.activity.BannerList;
import com.welnetra.od.promotion.ActivityRepository;
import com.welnetra.od.promotion.BannerLoader;
import com.welnetra.od.wishlist.WishlistPlanLoader;
import com.welnetra.od.wishlist.WishlistProductLoader;
import com.welnetra.od.wishlist2.CampaignApi;
import com.welnetra.od.wishlist2.WishlistCheckApi;
import com.welnetra.model.remote.user.account.AppUpdate;
import com.welnetra.model.remote.user.account.Banner;
import com.welnetra.model.remote.user.account.Coupon;
import com.welnetra.model.remote.user.account.CouponResponse;
import com.welnetra.model.remote.user.exchange.bean.ExchangeRate;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.od.balance.cache.OrderApi;
import com.welnetra.od.balance.cache.PayApi;
import com.welnetra.od.d.g.balance.BalanceFetcher;
import com.welnetra.od.campaign.CampaignController;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.od.balance.cache.OrderResult;
import com.welnetra.od.balance.cache.WishlistResult;
import com.welnetra.od.credits.records.RecordsPresenter;
import com.welnetra.od.member.config.CouponApi;
import com.welnetra.od.member.config.AppUpdateApi;
import com.welnetra.od.member.config.GpConfigApi;
import com.welnetra.od.member.config.RegisterPushApi;
import com.welnetra.od.member.config.MemberDataCache;
import com.welnetra.od.member.point.PointQueryApi;
import com.welnetra.od.member.point.PointRecordListApi;
import com.welnetra.od.member.point.PointRedeemApi;
import com.welnetra.od.member.point.ProductListApi;
import com.welnetra.od.member.splash.SplashApi;
import com.welnetra.od.member.splash.SplashImageDownloader;
import com.welvimex.appupdate.UpdateCallback;
import com.welvimex.appupdate.UpdateChecker;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.user.account.Pagination;
import com.welnetra.model.user.LoginCredentials;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.model.user.SyncRequest;
import com.welnetra.model.user.UserFieldQuery;
import com.welnetra.data.bean.account.address.AddressInfo;
import com.welnetra.od.action.handler.HomeActionHandler;
import com.welnetra.od.action.handler.VoucherFlowHandler;
import com.welnetra.od.checkin.view.CheckInPresenter;
import com.welnetra.od.core.module.account.AccountRequestManager;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.core.module.account.auth.TaskExtra;
import com.welnetra.od.coupon.CouponPageLoader;
import com.welnetra.od.home.data.HomeDataLoader;
import com.welnetra.od.home.data.CampaignListCallback;
import com.welnetra.od.home.data.HomeTabState;
import com.welnetra.od.product.campaign.CampaignSearch;
import com.welnetra.od.member.config.SuspensionActivityApi;
import com.welnetra.od.comment.CommentApi;
import com.welnetra.model.remote.lottery.bean.LotteryWinnerList;
import com.welnetra.model.remote.user.account.ShortcutIcon;
import com.welnetra.base.device.AppInfo;
import com.welnetra.od.product.campaign.WishlistApi;
import com.welnetra.od.provider.handler.CodeMatchHandler;
import com.welnetra.od.provider.handler.HomeActionChainHandler;
import com.welnetra.od.provider.handler.HomeActionCheckedHandler;
import com.welnetra.od.provider.handler.HomeActionFinalHandler;
import com.welnetra.od.provider.handler.HomeActionGuardedDispatchHandler;
import com.welnetra.od.provider.handler.NavRouterDispatchHandler;
import com.welnetra.od.provider.handler.OrderEventRequestHandler;
import com.welnetra.od.provider.handler.ReviewFlowDispatchHandler;
import com.welnetra.od.ui.dialog.FeedbackDialogBase;
import com.welnetra.od.ui.dialog.NewFunctionTrackerBase;
import com.welnetra.od.ui.product.draw.ProductDrawTask;
import com.welnetra.od.ui.product.wishlist.WishlistController;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.od.core.event.EventKind;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.event.input.InputHandler;
import com.welnetra.od.core.event.input.state.NullState;
import com.welnetra.od.core.event.input.state.StateMachine;
import com.welnetra.od.d.lifecycle.ActivityLifecycleManager;
import com.welnetra.od.hybrid.HybridWebController;
import com.welnetra.share.ShareDispatcher;
import com.welnetra.model.payment.PaymentRequest;
import com.welnetra.od.balance.BalanceRepository;
import com.welnetra.od.topup.TopUpInitCallback;
import com.welnetra.od.topup.TopUpManager;
import com.welnetra.od.topup.channel.BalanceCheckCallback;
import com.welnetra.od.topup.channel.BasePaymentChannel;
import com.welnetra.od.topup.channel.PaymentEvent;
import com.welnetra.od.ui.pay.ProductInfo;
import com.welnetra.od.util.UrlBuilder;

import okhttp3.HttpUrl;

import java.io.File;
import java.math.BigInteger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The hub between the screen and the routers. Input keys (activity lifecycle 101 to 112, view and
 * dialog keys) go to the state machine, whose top state answers with output codes; output codes go
 * to MessageRouter, which shows and hides the views, and to the parts that act on them: the web
 * pages, sharing and the data layer, whose results come back as input keys.
 */
public final class MainPresenter implements InputHandler {

    /**
     * Not set by the constructor, and every path calls it without a null check, so it must be
     * assigned before the first message, including 101.
     */
    public MessageRouter delegate;
    /**
     * Receives the web-page codes 12005, 12007 and 12014 after the router has seen them; 12010 and
     * 12011 use its static methods instead.
     */
    public final HybridWebController orderHandler;

    /**
     * Last in onPair's chain: it gets an output code only when requestData didn't take it and the
     * router returned false.
     */
    private final OnSecondaryListener activityDelegate;
    /**
     * Input keys not handled directly end up here. Actions added with addAction wait in it until
     * the state they name is current, and onEnter and onExit close or push states.
     */
    private final StateMachine stateMachine;
    private final ShareDispatcher shareDispatcher;
    /**
     * Opens a link from a bundle with the URL under 7; it is a separate object from the
     * MessageRouter held in delegate.
     */
    private final com.welnetra.od.hybrid.MessageRouter linkRouter;
    /**
     * Holds the payment channels and the current one; the pay codes 10019, 10021, 10025 and 10010
     * act on it.
     */
    private final TopUpManager topUpManager;
    /** A launch link that came while the splash or the first-run guide showed: it opens as they close. */
    private SparseBundle launchLink;
    /**
     * Both are set at launch, guideOn only on a fresh install, and cleared by the close codes;
     * while either is true a 112 is stored in launchLink instead of opening.
     */
    private boolean splashOn, guideOn;

    /**
     * Each helper is given this presenter, so its results come back through onPair or
     * onSecondaryPair; the state machine starts in a NullState, with the home action handler taken
     * from ServiceLocator.
     */
    public MainPresenter(OnSecondaryListener activityDelegate) {
        this.activityDelegate = activityDelegate;
        this.orderHandler = new HybridWebController(this);
        this.shareDispatcher = new ShareDispatcher(this);
        this.linkRouter = new com.welnetra.od.hybrid.MessageRouter(this);
        this.topUpManager = new TopUpManager(this);
        this.stateMachine = new StateMachine(this, ServiceLocator.getInstance(HomeActionHandler.class), new NullState());
    }

    /**
     * Input keys. 101, 10409, 11504, 112, 14801 and 10209 return without reaching the analytics or
     * the state machine. 111 and 204 do their extra work and then break, so they, like every
     * unlisted key, are recorded by trackUiEvent and passed to the state machine, whose answer is
     * returned.
     */
    @Override
    public boolean onSecondaryPair(int what, SparseBundle bundle, SparseBundle result) {
        switch (what) {
            case 101:
                // 13 makes the notification channel first, as notifications without one are dropped.
                delegate.onPair(13, null, null);
                // The first state shows the splash (11701); the home screen goes under it, with
                // the guide between them on a fresh install. The home pages ask for their data as
                // they show, so the state is pushed first, and 11801 raises the splash again.
                stateMachine.onExit(stateMachine.initial, null, null);
                delegate.onPair(11809, null, null);
                // Only a fresh install (1) sets guideOn, so on every other launch only the splash
                // holds back launch links.
                if (ActivityLifecycleManager.getInstance().getSettings().resolveLaunchType() == 1) { // a fresh install
                    delegate.onPair(11806, null, null);
                    guideOn = true;
                }
                delegate.onPair(11801, null, null);
                // Each dialog is queued as an action only while its flag is unset, in this order,
                // so the feature dialog is queued ahead of the question.
                if (ActivityLifecycleManager.getInstance().getSettings().resolveLaunchType() == 2) { // an update
                    // What the update brings shows once each, over the home screen: the new feature
                    // (13226), then the question about the new look (13206).
                    if (!ServiceLocator.getInstance(NewFunctionTrackerBase.class).getFlag("NFDialogWishlist%show", false)) {
                        stateMachine.addAction(new HomeActionFinalHandler(SparseBundle.of(40, 13226)));
                    }
                    if (!ServiceLocator.getInstance(FeedbackDialogBase.class).getFlag("AppuiFeedback%dialogshow", false)) {
                        stateMachine.addAction(new HomeActionCheckedHandler(SparseBundle.of(40, 13206)));
                    }
                }
                // Set before start, so from the first state on, a 112 is held until the splash
                // closes.
                splashOn = true;
                stateMachine.start();
                // The next launch's splash and an app update are asked for now; the answers come
                // back as 209 and 211.
                ServiceLocator.getInstance(SplashApi.class).requestSplash(this);
                ServiceLocator.getInstance(AppUpdateApi.class).checkAppUpdate(this);
                // The Play switch DD%google, read by the home views as they bind, and the push
                // offer, which answers 210 when the user may be asked.
                ServiceLocator.getInstance(GpConfigApi.class).requestGpConfig(new GpConfigApi.GpConfigCallback() {
                    @Override
                    public void onComplete() {
                    }
                });
                ServiceLocator.getInstance(RegisterPushApi.class).requestRegisterPush(this);
                // The guest session: an expired token is validated now (answer 201), so the
                // first login or sign-up isn't spent on it.
                ServiceLocator.getInstance(AccountRequestManager.class).enqueue(AccountTask.loginTask(), this);
                // Launch never reaches trackUiEvent or the state machine's onSecondaryPair; the
                // state machine runs through start instead.
                return true;
            case 111:
                // The share dispatcher sees 111 first; the break then lets 111 go on to the
                // analytics and the state machine as well.
                shareDispatcher.onSecondaryPair(what, bundle, result);
                break;
            case 204:
                // The account's fields are in (after a login or a saved edit): the menu and the
                // personal info show them.
                delegate.onPair(11601, null, null);
                delegate.onPair(13128, null, null);
                break;
            case 10409:
                // The check-in answer isn't shown now: CodeMatchHandler keeps it in the state
                // machine until the state under its key 40 is current, and 12110 set that key.
                stateMachine.addAction(new CodeMatchHandler(bundle));
                return true;
            // The && short-circuits: when onEnter returns false, the detail isn't asked for and
            // false is returned. 11227 isn't handled above, so it goes to the analytics and the
            // state machine with 9 set to false.
            case 11504:
                // The winning dialog's OK, which MessageRouter hands back: the dialog closes and the
                // won product's detail opens, for the product (20) and round (28) the push named.
                return stateMachine.onEnter(null, null) && onSecondaryPair(11227,
                        SparseBundle.of(20, bundle.getOrDefault(20, null)).put(28, bundle.getOrDefault(28, null)).put(9, false), null);
            case 112:
                // A launch link waits while the splash or the guide shows; otherwise it falls through.
                if (splashOn || guideOn) {
                    // Only the newest link is kept: a second 112 during the splash replaces the
                    // first.
                    launchLink = bundle;
                    return true;
                }
            // Reached by 14801 and by a 112 that falls through because neither the splash nor the
            // guide is showing.
            case 14801:
                // A launch link (112) or an od:// link tapped in a web page (14801, URL under 7).
                linkRouter.dispatch(bundle);
                return true;
            // Handed straight to the router and its result returned, so the state machine never
            // sees this key.
            case 10209:
                // The lucky wheel's page (a link to it): the home screen's lucky wheel tab shows.
                return delegate.onPair(10209, bundle, result);
            default:
                break;
        }
        // Every key that reaches this point is recorded first, whether or not the state machine
        // then handles it.
        AnalyticsEvents.trackUiEvent(what, bundle);
        return stateMachine.onSecondaryPair(what, bundle, result);
    }

    /**
     * Output codes. The router always gets the code first, so views update even for codes handled
     * below; the web and share codes then return true. Any other code tries requestData, then the
     * router's result, then the activity delegate, and stops at the first true.
     */
    @Override
    public boolean onPair(int what, SparseBundle bundle, SparseBundle result) {
        // Payment analytics sees every output code, before the router acts.
        AnalyticsEvents.trackPaymentEvent(what, bundle);
        boolean shown = delegate.onPair(what, bundle, result);
        switch (what) {
            case 12005:
                orderHandler.handleGoBack(bundle, result);
                return true;
            case 12007:
                orderHandler.openUrl(bundle);
                return true;
            case 12010:
                HybridWebController.launchAppDetail(bundle);
                return true;
            case 12011:
                HybridWebController.openExternalUrl(bundle);
                return true;
            case 12014:
                orderHandler.goBack(bundle);
                return true;
            case 13401:
                // The share arguments arrive already built, as a RouteArgs under 201.
                shareDispatcher.dispatch((com.welnetra.share.RouteArgs) bundle.getOrDefault(201, null));
                return true;
            case 12022: {
                // A web page's share link (its parameters under 3601): its url goes out as text,
                // as a wishlist's share does.
                java.util.Map<String, String> params = bundle.getOrDefault(3601, null);
                // Only the url parameter is shared; route 200 carries it as text under 202, and
                // the other parameters in 3601 are unused.
                shareDispatcher.dispatch(new com.welnetra.share.RouteArgs(200, SparseBundle.of(202, params.get("url"))));
                return true;
            }
            default:
                // With ||, the delegate runs only if requestData returned false and the router
                // didn't show the code; for example, 10103 starts a balance fetch, returns false
                // and falls back to shown.
                return requestData(what, bundle) || shown || activityDelegate.onSecondaryPair(what, bundle, result);
        }
    }

    /**
     * The output codes that ask the data layer for something; each answer comes back here as an
     * input key, with the keys the routers and views read.
     */
    private boolean requestData(final int what, final SparseBundle bundle) {
        // Every case here returns true except 10103 and 10105, and the default returns false so
        // that onPair falls back. Most answers carry the request's PageRequest under 14 and set 16
        // to 1 when data came and to 2 when it didn't.
        switch (what) {
            case 10312: {
                // A home page asks for a page of campaigns; its tab id (10903) and request (14)
                // go back with the page under 201, the stats under 202 and the status under 16.
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                final Integer tab = bundle.getOrDefault(10903, null);
                ServiceLocator.getInstance(HomeDataLoader.class).loadPage(request.page, request.pageSize, new Callback<SparseBundle>() {
                    @Override
                    public void accept(SparseBundle page) {
                        // The status is read from the page itself: a page with nothing under 201
                        // goes back with 16 = 2, tagged with the tab and request it was asked for.
                        page.put(16, page.getOrDefault(201, null) != null ? 1 : 2).put(14, request).put(10903, tab);
                        onSecondaryPair(10310, page, null);
                    }
                });
                // Only page 1 starts these, so loading page 2 refreshes neither the marquee nor
                // the float button.
                if (request.page == 1) {
                    // A tab's first page also brings the recent winners for its notice marquee
                    // (answer 10308) and, until they have come once (HomeTabState), the float
                    // button's icon and link (answer 10323).
                    ServiceLocator.getInstance(HomeDataLoader.class).loadBanners(new Callback<LotteryWinnerList>() {
                        @Override
                        public void accept(LotteryWinnerList winners) {
                            onSecondaryPair(10308, SparseBundle.of(2, winners).put(10903, tab), null);
                        }
                    });
                    // HomeTabState.enabled gates the float-button request; when it is false, only
                    // the campaigns and the winners are asked for.
                    if (ServiceLocator.getInstance(HomeTabState.class).enabled) {
                        ServiceLocator.getInstance(SuspensionActivityApi.class).requestSuspensionActivity(new Callback<ShortcutIcon>() {
                            @Override
                            public void accept(ShortcutIcon icon) {
                                onSecondaryPair(10323, SparseBundle.of(2, icon).put(10903, tab), null);
                            }
                        });
                    }
                }
                return true;
            }
            case 14303: {
                // A search (the words under 301): answer 14901 with the products found under 201,
                // the request under 14 and the status under 16.
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                // CampaignSearch is a single shared instance whose callback and client are
                // replaced on every search, so the callback set by the latest search is the one in
                // place when a reply comes.
                CampaignSearch search = ServiceLocator.getInstance(CampaignSearch.class);
                search.callback = new CampaignListCallback(ServiceLocator.getInstance(HomeDataLoader.class), new Callback<SparseBundle>() {
                    @Override
                    public void accept(SparseBundle page) {
                        onSecondaryPair(14901, page.put(16, page.getOrDefault(201, null) != null ? 1 : 2).put(14, request), null);
                    }
                });
                search.client = HttpTask.newRequest(HttpClientFactory.client(), search.listener);
                // The page number goes as page_index and its size as page_count: page 3 of 20 adds
                // page_count=20 and page_index=3. The package name is sent with every search.
                search.client.url(HttpUrl.get(CampaignSearch.url).newBuilder()
                        .addQueryParameter("pkg", AppInfo.getPackageName())
                        .addQueryParameter("keyword", (String) bundle.getOrDefault(301, null))
                        .addQueryParameter("type", (String) bundle.getOrDefault(302, null))
                        .addQueryParameter("page_count", String.valueOf(request.pageSize))
                        .addQueryParameter("page_index", String.valueOf(request.page)).build()).execute();
                return true;
            }
            case 10319: {
                // A page of the reviews (CommentView): answer 10803 with the rows under 15 and the
                // status under 16.
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                // The first argument is null, and the request bundle goes into
                // WishlistLoadCallback, which forms the 10803 answer.
                ServiceLocator.getInstance(CommentApi.class).queryComments(null, request.page, request.pageSize,
                        new WishlistLoadCallback(this, bundle));
                return true;
            }
            case 13255:
            case 13256:
            case 13257: {
                // Contact us: the Facebook page, the WhatsApp chat or an e-mail to the support
                // address opens in the app that takes it.
                android.content.res.Resources res = AppContext.appContext.getResources();
                // 13257 builds a mailto intent for ACTION_SENDTO, so only mail apps match. 13255
                // views the page named in resources, and 13256 views a WhatsApp link built from
                // the configured number.
                Intent intent = what == 13257 ? new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + res.getString(R.string.contact_email_address)))
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(what == 13255 ? res.getString(R.string.contact_facebook_page)
                        : "https://wa.me/" + res.getString(R.string.contact_whatsapp_number)));
                try {
                    // It is started from the current activity, so no new-task flag is needed; the
                    // catch keeps a device without a matching app from crashing.
                    AppContext.currentActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app on the device takes it
                }
                return true;
            }
            case 11203: {
                // A page of a round's buyers (all records): answer 11206 with the page under 15;
                // the page starts after the time under 30, and 11505 asks for the automatic buys.
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                // Missing keys take defaults: the time under 30 becomes 0 and the automatic-buys
                // flag becomes false; the round id under 28 and the page size are passed as given.
                ServiceLocator.getInstance(WishlistApi.class).queryCampaignList((String) bundle.getOrDefault(28, null),
                        request.pageSize, (Long) bundle.getOrDefault(30, 0L), (Boolean) bundle.getOrDefault(11505, false),
                        new Callback<List<ProductRecord>>() {
                            @Override
                            public void accept(List<ProductRecord> records) {
                                onSecondaryPair(11206, SparseBundle.of(14, request).put(15, records)
                                        .put(16, records != null ? 1 : 2), null);
                            }
                        });
                return true;
            }
            case 11401:
            case 11404:
                // A product's drawn rounds (historical winners, on opening and on refresh): answer
                // 11220 with them under 2.
                ServiceLocator.getInstance(WishlistApi.class).queryLotteries((String) bundle.getOrDefault(20, null), 1, 20,
                        new Callback<List<WinnerRecord>>() {
                            @Override
                            public void accept(List<WinnerRecord> winners) {
                                onSecondaryPair(11220, SparseBundle.of(2, winners), null);
                            }
                        });
                return true;
            case 12208:
                // The order records tab: answer 14602 with the orders under 2 (the tab under 11301
                // stays in the bundle).
                ServiceLocator.getInstance(com.welnetra.od.order.OrderApi.class).queryHistory(new Callback<OrderListResponse>() {
                    @Override
                    public void accept(OrderListResponse orders) {
                        // The request bundle itself comes back with the orders added, which is how
                        // the tab under 11301 returns with them.
                        onSecondaryPair(14602, bundle.put(2, orders), null);
                    }
                });
                return true;
            case 12250: {
                // A wishlist records tab, all, created or joined (11302): answer 14605 with the
                // reply under 15 and the status under 16.
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                String type = bundle.getOrDefault(11302, "all");
                // The tab name maps to the server's tag: created becomes creator and joined
                // becomes participant; any other value, including the default all, is sent
                // unchanged.
                String tag = "created".equals(type) ? "creator" : "joined".equals(type) ? "participant" : type;
                ServiceLocator.getInstance(OrderListApi.class).queryOrderList(tag, request.page, request.pageSize,
                        new Callback<ApiResult<List<RecordItem>>>() {
                            @Override
                            public void accept(ApiResult<List<RecordItem>> reply) {
                                onSecondaryPair(14605, bundle.put(15, reply).put(16, reply != null ? 1 : 2), null);
                            }
                        });
                return true;
            }
            case 13701:
            case 13703: {
                // A wishlist round's page opens (or refreshes): its pictures, round and state come
                // back as 14701 to 14703.
                WishlistController controller = ServiceLocator.getInstance(WishlistController.class);
                controller.campaignId = bundle.getOrDefault(28, null);
                controller.cacheKey = bundle.getOrDefault(20, controller.cacheKey);
                controller.wishlistRepository = ServiceLocator.getInstance(WishlistApi.class);
                controller.eventBus = ActivityLifecycleManager.getInstance().getEventBus();
                controller.messageSender = this;
                // Registering only when not yet registered lets the page open many times without
                // registering the controller twice; the StateEvent with 1 is then posted to it on
                // the bus.
                if (!controller.eventBus.isRegistered(controller)) {
                    controller.eventBus.register(controller);
                }
                controller.eventBus.post(new StateEvent(controller, 1, 0));
                return true;
            }
            case 14002:
                // The wishlist tab's create button: may a wishlist be made? The answer comes back
                // as 14307 (under 9) to the tab, whose page then leads on (or says why not).
                ServiceLocator.getInstance(WishlistCheckApi.class).check(new WishlistCreateCallback(this, true, bundle));
                return true;
            case 13803: {
                // Making a wishlist: a page of the products it can hold, answer 501 (page under 2,
                // the request under 14 kept).
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                // The loader gets the request bundle and this presenter, and it answers through
                // this presenter.
                ServiceLocator.getInstance(WishlistProductLoader.class).loadProductList(request.page, request.pageSize, bundle, this);
                return true;
            }
            case 13901:
            case 13904: {
                // The chosen product's copy plans (product under 37), as its page opens and on
                // retry: answer 502.
                final Product product = bundle.getOrDefault(37, null);
                // A missing product sends a null product id instead of failing here.
                ServiceLocator.getInstance(WishlistPlanLoader.class).loadPlans(product != null ? product.productId : null, this);
                return true;
            }
            case 13113:
            case 13114:
            case 13115:
            case 13116:
            case 13117: {
                // A personal-info edit saved (address, nickname, password, phone, e-mail; the value
                // under 2, the address under 10401 to 10405, the password and its confirmation
                // under 10207 and 10208): an empty field or a bad e-mail shows its form's error
                // (13123 to 13130), mismatched passwords a toast; else the saving dialog shows
                // (13222) while the account is synced; answer 10410 with the outcome under 9.
                SyncRequest sync = new SyncRequest();
                // For an address, the five fields are checked in order and the first empty one
                // stops the save: an empty postcode (10403) sends 13127 with 10406 = 2, its offset
                // from 10401.
                if (what == 13113) {
                    for (int key = 10401; key <= 10405; key++) {
                        if (StringUtils.isEmpty(bundle.<String>getOrDefault(key, null))) {
                            delegate.onPair(13127, SparseBundle.of(10406, key - 10401), null);
                            return true;
                        }
                    }
                    // The e-mail is known to be non-empty here; a malformed one reports index 5,
                    // just past the field indices 0 to 4.
                    if (!Patterns.EMAIL_ADDRESS.matcher(bundle.<String>getOrDefault(10405, null)).matches()) {
                        delegate.onPair(13127, SparseBundle.of(10406, 5), null);
                        return true;
                    }
                    AddressInfo address = new AddressInfo(String.valueOf(bundle.getOrDefault(10401, "")),
                            String.valueOf(bundle.getOrDefault(10402, "")), String.valueOf(bundle.getOrDefault(10403, "")),
                            String.valueOf(bundle.getOrDefault(10404, "")), String.valueOf(bundle.getOrDefault(10405, "")));
                    // The stored list holds a single entry, this form's address, written as a
                    // one-item list in JSON.
                    sync.mPostInfoList = JsonUtils.toJson(Collections.singletonList(address));
                } else if (what == 13115) {
                    // The password is compared as text with its confirmation: pass1 against pass2
                    // shows the toast, and then neither the saving dialog nor the sync happens.
                    if (!String.valueOf(bundle.getOrDefault(10207, "")).equals(bundle.getOrDefault(10208, ""))) {
                        ToastHelper.showShortToastRes(R.string.pwd_not_match);
                        return true;
                    }
                    sync.mPassword = bundle.getOrDefault(10207, null);
                } else {
                    String value = String.valueOf(bundle.getOrDefault(2, ""));
                    if (StringUtils.isEmpty(value)) {
                        // The error code depends on the edit, each sent with 22 = 0: 13123 for the
                        // nickname, 13126 for the phone and 13125 for the e-mail. A malformed
                        // e-mail sends 13129 with 22 = 1 instead.
                        delegate.onPair(what == 13114 ? 13123 : what == 13116 ? 13126 : 13125, SparseBundle.of(22, 0), null);
                        return true;
                    }
                    if (what == 13117 && !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                        delegate.onPair(13129, SparseBundle.of(22, 1), null);
                        return true;
                    }
                    // Only the one edited field is set on the sync request.
                    if (what == 13114) {
                        sync.mNickname = value;
                    } else if (what == 13116) {
                        sync.mPhone = value;
                    } else {
                        sync.mEmail = value;
                    }
                }
                // The saving dialog is requested before the task is queued, so it is asked for
                // before any answer can come back.
                onSecondaryPair(13222, bundle, null);
                ServiceLocator.getInstance(AccountRequestManager.class).enqueue(AccountTask.forResult(sync), this);
                return true;
            }
            case 13118:
            case 13119:
            case 13120:
            case 13121:
                // The saving dialog closed over an edit screen (its outcome under 9): a saved
                // edit closes and the personal info shows the new values.
                if (bundle != null && Boolean.TRUE.equals(bundle.getOrDefault(9, null))) {
                    stateMachine.onEnter(null, null);
                    delegate.onPair(13101, null, null);
                }
                return true;
            case 13122:
                // Saved: the account's fields are read again so the screens show them (answer 204).
                ServiceLocator.getInstance(AccountRequestManager.class).enqueue(new AccountTask<>(4, new UserFieldQuery()), this);
                return true;
            case 11109:
                // The draw algorithm page of the round (URL under 7) opens like any link.
                linkRouter.dispatch(bundle);
                return true;
            case 11106:
                // The product's details page (product under 20), beside the draw algorithm page.
                linkRouter.dispatch(SparseBundle.of(7, UrlBuilder.buildUrl("product_detail.html?product_id=" + bundle.getOrDefault(20, ""))));
                return true;
            case 11101:
            case 11113:
            case 11122:
                // The product page (and its pull-to-refresh and "buy again") loads its round, pictures, numbers and draw through the task,
                // which answers with keys 11201 to 11224. A product link names the product alone:
                // its current round is looked up first and kept in the page's bundle.
                if (bundle.getOrDefault(28, null) == null) {
                    // The callback re-enters requestData with the same code and key 28 now set, so
                    // the second pass starts the task. A failed lookup stores an empty id rather
                    // than null, which keeps it from looking the round up again.
                    ServiceLocator.getInstance(WishlistApi.class).getProductInfo((String) bundle.getOrDefault(20, null), new Callback<ProductItem>() {
                        @Override
                        public void accept(ProductItem round) {
                            requestData(what, bundle.put(28, round != null ? round.mCampaignId : ""));
                        }
                    });
                    return true;
                }
                // The task gets the product and round ids, the event bus and this presenter,
                // through which its answers come back.
                ServiceLocator.getInstance(ProductDrawTask.class).start(ServiceLocator.getInstance(WishlistApi.class),
                        (String) bundle.getOrDefault(20, null), (String) bundle.getOrDefault(28, null),
                        ActivityLifecycleManager.getInstance().getEventBus(), this);
                return true;
            case 10331: {
                // The wishlist tab's page of wishlist campaigns: answer 15102.
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                final Integer tab = bundle.getOrDefault(10903, null);
                // The callback is raw, so the campaigns pass through untyped under 2.
                ServiceLocator.getInstance(CampaignApi.class).queryCampaigns(request.page, request.pageSize, new Callback() {
                    @Override
                    public void accept(Object campaigns) {
                        onSecondaryPair(15102, SparseBundle.of(2, campaigns).put(14, request)
                                .put(16, campaigns != null ? 1 : 2).put(10903, tab), null);
                    }
                });
                return true;
            }
            case 10332: {
                // The category tab's categories: answer 14301.
                final Integer tab = bundle != null ? bundle.<Integer>getOrDefault(10903, null) : null;
                ServiceLocator.getInstance(WishlistApi.class).queryCategories(new Callback<List<Category>>() {
                    @Override
                    public void accept(List<Category> categories) {
                        // The categories are copied into a new list, and a failed load sends null.
                        onSecondaryPair(14301, SparseBundle.of(2, categories != null ? new ArrayList<>(categories) : null).put(10903, tab), null);
                    }
                });
                return true;
            }
            case 10703: {
                // The event tab: its activities (answer 10505) and banners (answer 10508).
                final Integer tab = bundle != null ? bundle.<Integer>getOrDefault(10903, null) : null;
                ServiceLocator.getInstance(ActivityRepository.class).load(new Callback() {
                    @Override
                    public void accept(Object activities) {
                        onSecondaryPair(10505, SparseBundle.of(2, activities).put(10903, tab), null);
                    }
                });
                ServiceLocator.getInstance(BannerLoader.class).load(new Callback<BannerList>() {
                    @Override
                    public void accept(final BannerList banners) {
                        // The banners answer is posted to the UI thread, while the activities
                        // answer is sent directly from its callback.
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                onSecondaryPair(10508, SparseBundle.of(2, banners).put(10903, tab), null);
                            }
                        });
                    }
                });
                return true;
            }
            case 14404: {
                // A category's page of products (category under 11801): answer 15105 with the
                // page under 201, the request under 14 and the status under 16.
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                // The chosen Category object travels under 11801, and its id selects the products.
                final Category category = bundle.getOrDefault(11801, null);
                ServiceLocator.getInstance(WishlistApi.class).queryCategoryProducts(category.getCategoryId(), request.page, request.pageSize,
                        new Callback<List<ProductItem>>() {
                            @Override
                            public void accept(List<ProductItem> products) {
                                onSecondaryPair(15105, SparseBundle.of(201, products).put(14, request)
                                        .put(16, products != null ? 1 : 2), null);
                            }
                        });
                return true;
            }
            case 10311:
            case 10704:
            case 10709:
                // A link tapped on the event tab or the home float button (URL under 7) opens like any link.
                linkRouter.dispatch(bundle);
                return true;
            case 10001:
            case 10003:
                // The top-up screen opens (or retries): its pay types (answer 10003, under 10006,
                // with the order under 10002 kept), its banner (answer 10004, under 10010) and the
                // balance (answer 207).
                ServiceLocator.getInstance(PayApi.class).queryPayTypes(new Callback() {
                    @Override
                    public void accept(final Object payTypes) {
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                onSecondaryPair(10003, SparseBundle.of(10006, payTypes)
                                        .put(10002, bundle != null ? bundle.getOrDefault(10002, null) : null), null);
                            }
                        });
                    }
                });
                ServiceLocator.getInstance(PayApi.class).querySmallBanner(new Callback() {
                    @Override
                    public void accept(final Object banner) {
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                onSecondaryPair(10004, SparseBundle.of(10010, banner), null);
                            }
                        });
                    }
                });
                ServiceLocator.getInstance(BalanceFetcher.class).fetchBalance(this);
                return true;
            case 10020:
                // A pay method picked from the list (under 10007): its amounts in the amount dialog.
                onSecondaryPair(13215, bundle, null);
                return true;
            case 10022:
                // The amount gallery's pay method: its amounts show (10018).
                onSecondaryPair(10018, bundle, null);
                return true;
            case 10024:
                // Pay the gallery's amount (27): the pay methods for it (under 2) in the method dialog.
                onSecondaryPair(10015, bundle, null);
                return true;
            case 10903:
            case 11517: {
                // The pay method (10007) and amount (27) chosen: the charge; its pay URL picks the
                // channel, whose events come back as 13101 (result), 13102 (query) or 102011 (pay page).
                final ProductInfo method = bundle.getOrDefault(10007, null);
                final BigInteger amount = bundle.getOrDefault(27, null);
                PaymentRequest request = new PaymentRequest();
                request.payType = method.getPayTypeId();
                request.amount = amount;
                // The pay page returns to PayApi.resultPageUrl when it is done.
                request.redirectUrl = PayApi.resultPageUrl;
                ServiceLocator.getInstance(PayApi.class).charge(request, new Callback() {
                    @Override
                    public void accept(final Object response) {
                        UiThread.post(new Runnable() {
                            @Override
                            public void run() {
                                new TopUpInitCallback(topUpManager, method, amount).accept(response);
                            }
                        });
                    }
                });
                return true;
            }
            case 10021:
            case 10025: {
                // The pay page closed: the query screen shows (205) while the charge's result is
                // polled; paid or not comes back through the channel.
                final BasePaymentChannel channel = (BasePaymentChannel) topUpManager.currentChannel;
                // With no current channel no charge was started, so nothing is polled.
                if (channel != null) {
                    topUpManager.onEvent(new PaymentEvent(205, channel.request));
                    // The poll uses the balanceId of the channel's request, and
                    // BalanceCheckCallback reports to that same channel.
                    BalanceRepository.queryBalance(channel.request.balanceId, new BalanceCheckCallback(channel));
                }
                return true;
            }
            case 10009: {
                // A channel's outcome (under 10301): a cancel (202) asks whether to go on paying
                // (13208); otherwise the result shows, paid (201) or not.
                final PaymentEvent event = bundle.getOrDefault(10301, null);
                // Any code other than 202 shows the result: 201 gives 10009 = true, and any other
                // code, such as a failure, gives false.
                if (event.code == 202) {
                    onSecondaryPair(13208, bundle, null);
                } else {
                    onSecondaryPair(10105, SparseBundle.of(10009, event.code == 201), null);
                }
                return true;
            }
            case 10019: {
                // Go on paying after a cancel: the channel starts again with the same request.
                final PaymentEvent event = bundle.getOrDefault(10301, null);
                // The channel is looked up by the request's channelName, so the retry runs the
                // same channel with the same request.
                topUpManager.channels.get(event.request.channelName).start(event.request, topUpManager, null);
                return true;
            }
            case 10010:
                // An activity result (request code under 3, data under 5) for the current channel.
                topUpManager.onActivityResult(bundle.<Integer>getOrDefault(3, 0), (android.content.Intent) bundle.getOrDefault(5, null));
                return true;
            case 10309:
            case 12008:
            case 11110:
            case 11111: {
                // A buy tap (product under 20; 12008 from a web page's buy link, 11110 the product page's own): the product's current round and the coupons
                // that fit come back as 10312 (round under 11503, coupons under 11502).
                CampaignController controller = ServiceLocator.getInstance(CampaignController.class);
                controller.eventBus = ActivityLifecycleManager.getInstance().getEventBus();
                controller.repository = ServiceLocator.getInstance(WishlistApi.class);
                controller.productId = bundle.getOrDefault(20, null);
                controller.query = new Pagination().setPageIndex(1).setPageCount(20);
                controller.resumed = true;
                controller.cache = this;
                if (!controller.eventBus.isRegistered(controller)) {
                    controller.eventBus.register(controller);
                }
                controller.eventBus.post(new StateEvent(controller, 1, 0));
                return true;
            }
            case 10313:
                // The round and coupons are in: the copies picker opens (13211).
                onSecondaryPair(13211, bundle, null);
                return true;
            case 10406: {
                // The picker's amount (copies under 26 at the price under 11504) and the buyer's
                // coupons (under 11502): the hint (10407, limit under 24, value under 25) names the
                // usable purchase coupon the order would use, as the server picks it, else the one
                // nearest to reach; with none the router hides it (10408).
                CouponResponse coupons = bundle.getOrDefault(11502, null);
                // amount is copies × unit price, for example 3 × 2.0 = 6.0; either value missing
                // counts as 0.
                float amount = bundle.<Integer>getOrDefault(26, 0) * bundle.<Float>getOrDefault(11504, 0f);
                Coupon best = null;
                for (Coupon c : coupons != null && coupons.coupons != null ? coupons.coupons : Collections.<Coupon>emptyList()) {
                    // Only unused (status 0) cash-back coupons with a value compete. A usable one
                    // (limit ≤ amount) beats any unusable one and any usable one of lower value;
                    // among unusable ones the lower limit wins, and ties keep the earlier one.
                    // With amount 6 and coupons A (limit 5, value 1), B (5, 2), C (10, 3), A is
                    // taken, then B for its higher value, and C stays out. With amount 4, A stays.
                    if (Integer.valueOf(0).equals(c.status) && "coupon_cash_back".equals(c.titleKey) && c.value != null && (best == null
                            || (c.consumeLimit <= amount ? best.consumeLimit > amount || c.value > best.value : c.consumeLimit < best.consumeLimit))) {
                        best = c;
                    }
                }
                if (best != null) {
                    // The hint goes back through onPair as an output code, so the router shows it;
                    // with no candidate, the original bundle goes to the state machine as input
                    // 10407.
                    onPair(10407, SparseBundle.of(24, best.consumeLimit).put(25, best.value), null);
                } else {
                    onSecondaryPair(10407, bundle, null);
                }
                return true;
            }
            case 10101:
            case 10104: {
                // The order, placed when the paying screen opens (10101) and again when a step
                // above it (a top-up) closes (10104): the copies of the round bought from the
                // balance, then the coupon the order consumed; answer 10102 with the result under
                // 10003 (and the coupon under 10005). The copies order keeps the round's id in
                // OrderItem.imageUrl.
                final OrderItem item = bundle.getOrDefault(10002, null);
                // The order is placed with the round id and the number of copies taken from the
                // OrderItem.
                ServiceLocator.getInstance(OrderApi.class).order(item.imageUrl, item.quantity, new OrderApi.OrderCallback() {
                    @Override
                    public void onResult(OrderResult orderResult) {
                        // The order result is kept in the request bundle before the coupon query,
                        // so ConsumeDetailCallback has both when it answers.
                        bundle.put(10003, orderResult);
                        ServiceLocator.getInstance(CouponApi.class).queryConsumeResult(new ConsumeDetailCallback(MainPresenter.this, bundle));
                    }
                });
                return true;
            }
            case 10103:
            case 10105:
                // An order's or a top-up's result shows: the balance is read again; the result and
                // the menu show it (207).
                ServiceLocator.getInstance(BalanceFetcher.class).fetchBalance(this);
                // Returns false so that onPair still falls back to the router's result and then to
                // the activity delegate.
                return false;
            case 10150:
            case 10152: {
                // A wishlist checkout opens its paying screen (and again after a top-up): the
                // wishlist is made with the plan's pre-ordered copies; answer 10102 with the
                // result under 10003.
                final OrderItem item = bundle.getOrDefault(10002, null);
                // A missing pre-order count is sent as 0 copies.
                ServiceLocator.getInstance(com.welnetra.od.balance.cache.WishlistApi.class).create(item.productId,
                        item.preOrderPiece != null ? item.preOrderPiece : 0, new com.welnetra.od.balance.cache.WishlistApi.WishlistCallback() {
                            @Override
                            public void onResult(WishlistResult result) {
                                onSecondaryPair(10102, bundle.put(10003, result), null);
                            }
                        });
                return true;
            }
            case 11802:
            case 11804:
            case 11808:
            case 11810:
                // The splash or the guide closed: a launch link held meanwhile opens over the home screen.
                guideOn &= what != 11808;
                splashOn &= what == 11808;
                if (!splashOn && !guideOn && launchLink != null) {
                    // The held link opens once and is then cleared.
                    linkRouter.dispatch(launchLink);
                    launchLink = null;
                }
                return true;
            case 11803: {
                // The splash ad tapped: the splash closes with the ad's link (11810), which opens.
                SparseBundle link = SparseBundle.of(7, ServiceLocator.getInstance(MemberDataCache.class)
                        .getString(MemberDataCache.SPLASH_CLICK_LINK, null));
                // 11810 goes through onPair, so the router closes the splash and the case above
                // clears splashOn. A held launch link opens there first if nothing else is
                // showing, then the ad's link opens here.
                onPair(11810, link, null);
                linkRouter.dispatch(link);
                return true;
            }
            case 11811: {
                // A splash for the next launch: its expiry, save time and link go to the cache the
                // splash view checks, and the picture is downloaded to the splash file.
                final Banner splash = bundle.getOrDefault(2, null);
                if (splash != null && splash.imgUrl != null) {
                    MemberDataCache cache = ServiceLocator.getInstance(MemberDataCache.class);
                    // A missing expiry is stored as 0, and the save time is the current time in
                    // milliseconds.
                    cache.putLong(MemberDataCache.SPLASH_EXPIRE_TIME, splash.expireAt != null ? splash.expireAt : 0L);
                    cache.putLong(MemberDataCache.SPLASH_SAVE_TIME, System.currentTimeMillis());
                    cache.putString(MemberDataCache.SPLASH_CLICK_LINK, splash.clickLink);
                    SplashImageDownloader downloader = ServiceLocator.getInstance(SplashImageDownloader.class);
                    // Each splash gets a new request on the shared downloader, built with the
                    // downloader's own callback.
                    downloader.request = HttpTask.newRequest(HttpClientFactory.client(), downloader.callback);
                    downloader.request.url(splash.imgUrl).execute();
                }
                return true;
            }
            case 11812: {
                // The update under 2 goes to UpdateChecker as JSON; of its callbacks, only a
                // finished download does anything, and a failed or cancelled one does nothing.
                final AppUpdate update = bundle.getOrDefault(2, null);
                UpdateChecker.Builder builder = new UpdateChecker.Builder();
                builder.dialogCallback = new UpdateCallback() {
                    @Override
                    public void onDownloaded(File apk) {
                        // The package installer opens the downloaded APK through the FileProvider.
                        Context context = AppContext.getAppContext();
                        // The application context starts the installer, so FLAG_ACTIVITY_NEW_TASK
                        // is needed, and the read grant lets the installer open the content URI.
                        // The URI's authority is the package name plus .fileprovider and must
                        // match the declared provider.
                        context.startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                                        "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                    @Override
                    public void onDownloadFailed(String error) {
                    }

                    @Override
                    public void onCancelled() {
                    }
                };
                builder.build().check(JsonUtils.toJson(update));
                return true;
            }
            case 13306:
            case 13309:
                // The invite page opens (or retries): its ranking, answers 14102 to 14105.
                ServiceLocator.getInstance(RecordsPresenter.class).attach(ActivityLifecycleManager.getInstance().getEventBus(), this);
                return true;
            case 13504: {
                // The credits records page, then the credits balance: answer 214.
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                ServiceLocator.getInstance(PointRecordListApi.class).queryRecords(request.page, request.pageSize, new Callback<List>() {
                    @Override
                    public void accept(final List records) {
                        // The credits balance is asked for only after the records arrive, so 214
                        // carries both. 16 reflects the records alone: records with a failed rate
                        // still give 16 = 1.
                        ServiceLocator.getInstance(PointQueryApi.class).queryPoint("point", new Callback<ExchangeRate>() {
                            @Override
                            public void accept(ExchangeRate rate) {
                                onSecondaryPair(214, SparseBundle.of(14, request).put(16, records != null ? 1 : 2)
                                        .put(11201, records).put(11202, rate), null);
                            }
                        });
                    }
                });
                return true;
            }
            case 13503: {
                // The products credits can buy: answer 14204 with the page under 11203.
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                ServiceLocator.getInstance(ProductListApi.class).queryProducts(request.page, request.pageSize, new Callback<List>() {
                    @Override
                    public void accept(List products) {
                        // 16 is 1 when a list came back and 2 when it is null.
                        onSecondaryPair(14204, SparseBundle.of(14, request).put(16, products != null ? 1 : 2).put(11203, products), null);
                    }
                });
                return true;
            }
            case 13507:
                // The product id under 11204 is redeemed, and the reply goes to this presenter.
                ServiceLocator.getInstance(PointRedeemApi.class).redeem((String) bundle.getOrDefault(11204, null), this);
                return true;
            case 13508: {
                // The redeem's answer (code under 1) once the redeem screen is current: the result
                // dialog (13223) on success, else the refusal page (14205). After a success the
                // balance is read again; it reaches the menu (207) once the redeem screen is
                // current again.
                boolean redeemed = bundle.getOrDefault(1, -1).intValue() == 0;
                stateMachine.addAction(new ReviewFlowDispatchHandler(bundle.put(40, redeemed ? 13223 : 14205)));
                if (redeemed) {
                    // The fetched balance isn't shown at once: the lambda puts the fetcher's key
                    // under 40 and queues the bundle as an action, as was done for the result
                    // dialog.
                    ServiceLocator.getInstance(BalanceFetcher.class).fetchBalance((key, balance, none) -> {
                        stateMachine.addAction(new ReviewFlowDispatchHandler(balance.put(40, key)));
                        return true;
                    });
                }
                return true;
            }
            case 11646:
                // The coupons page asks for page 1 with up to 100 coupons, and the loader answers
                // through this presenter.
                ServiceLocator.getInstance(CouponPageLoader.class).attachCallback(new Pagination().setPageIndex(1).setPageCount(100), this);
                return true;
            case 11609: {
                // Login is task kind 2, with the identity from 10201 and the password from 10202.
                LoginCredentials credentials = new LoginCredentials();
                credentials.mIdentity = bundle.getOrDefault(10201, null);
                credentials.mPassword = bundle.getOrDefault(10202, null);
                ServiceLocator.getInstance(AccountRequestManager.class).enqueue(new AccountTask<>(2, credentials), this);
                return true;
            }
            case 11613: {
                // The password and its confirmation (10205) must match; a sign-up carries the
                // recent install referrer.
                if (!String.valueOf(bundle.getOrDefault(10204, "")).equals(bundle.getOrDefault(10205, ""))) {
                    ToastHelper.showShortToastRes(R.string.pwd_not_match);
                    return true;
                }
                // Sign-up is task kind 3, sending the e-mail from 10203 and the password from
                // 10204.
                LoginRequest request = new LoginRequest();
                request.mEmail = bundle.getOrDefault(10203, null);
                request.mPassword = bundle.getOrDefault(10204, null);
                request.referrer = TaskExtra.recentReferrer();
                ServiceLocator.getInstance(AccountRequestManager.class).enqueue(new AccountTask<>(3, request), this);
                return true;
            }
            case 11607:
            case 11608:
            case 11614:
            case 11615:
                // Facebook (11607, 11614) or Google (11608, 11615) sign-in; answer 202.
                ServiceLocator.getInstance(AccountRequestManager.class).enqueue(AccountTask.forCode(what == 11607 || what == 11614 ? 5 : 6), this);
                return true;
            case 11621:
            case 11622:
                // The answer to a login (202) or sign-up (203), code under 1: on success the
                // login screen closes, the menu shows the account and its fields are read (204).
                // A guest session after the answer (a refused sign-up, or empty fields that only
                // renewed the guest token) is no login.
                if (bundle != null && bundle.getOrDefault(1, -1).intValue() == 0
                        && ServiceLocator.getInstance(AccountService.class).isLoggedIn()) {
                    // The code defaults to -1 and a null bundle fails, so code 0 with a guest
                    // session still shows the failure toast. On success the screen closes before
                    // the menu refreshes, and the fields and the balance are then fetched in
                    // parallel.
                    stateMachine.onEnter(null, null);
                    if (what == 11622) {
                        // A new account has the novice gift: its dialog (13224) shows on the home screen.
                        stateMachine.addAction(new HomeActionChainHandler(SparseBundle.of(40, 13224)));
                    }
                    delegate.onPair(11601, null, null);
                    ServiceLocator.getInstance(AccountRequestManager.class).enqueue(new AccountTask<>(4, new UserFieldQuery()), this);
                    ServiceLocator.getInstance(BalanceFetcher.class).fetchBalance(this);
                } else {
                    // 11621 shows the login failure text and 11622 the sign-up one.
                    ToastHelper.showShortToastRes(what == 11621 ? R.string.login_failed : R.string.register_failed);
                }
                return true;
            case 10907:
                // The novice gift received: its trial money is offered next (the trial-money state).
                return stateMachine.onExit(ServiceLocator.getInstance(VoucherFlowHandler.class), SparseBundle.of(10501, Boolean.FALSE), null);
            case 11630:
                // Logout confirmed: the account task ends the session (answer 205).
                ServiceLocator.getInstance(AccountRequestManager.class).enqueue(AccountTask.forMode(8), this);
                return true;
            case 11625:
                // Logged out (the home screen shows): the menu shows the prompt, and a guest
                // session starts again, as at launch (answer 201).
                delegate.onPair(11601, null, null);
                ServiceLocator.getInstance(AccountRequestManager.class).enqueue(AccountTask.loginTask(), this);
                return true;
            case 11704:
                // Back on the home screen with the drawer closed: the app goes to the background.
                AppContext.currentActivity.moveTaskToBack(true);
                return true;
            case 12110:
                // The check-in: its status and rewards come back as 10409, which waits (key 40 =
                // 13214, the check-in dialog's key) until the home state can show them.
                ServiceLocator.getInstance(CheckInPresenter.class).attach(ActivityLifecycleManager.getInstance().getEventBus(),
                        bundle.put(40, 13214), this);
                return true;
            // The deferred keys: each waits under key 40 until the state its action names is current.
            case 11503:
                // Each handler type decides which state releases its bundle, and each bundle is
                // queued unchanged.
                stateMachine.addAction(new HomeActionGuardedDispatchHandler(bundle));
                return true;
            case 11510:
                stateMachine.addAction(new OrderEventRequestHandler(bundle));
                return true;
            case 11511:
                stateMachine.addAction(new NavRouterDispatchHandler(bundle));
                return true;
            default:
                return false;
        }
    }

    /**
     * Raw view input: touches and pre-IME keys go straight to the view's super dispatch, bypassing
     * the states; key events go to the current state with the machine passed in; any other kind
     * returns false.
     */
    @Override
    public boolean onValue(int what, Object value) {
        switch (what) {
            case EventKind.TOUCH:
                return delegate.view.superDispatchTouchEvent((MotionEvent) value);
            case EventKind.KEY_PRE_IME:
                return delegate.view.superDispatchKeyEventPreIme((KeyEvent) value);
            case EventKind.KEY_EVENT:
                return stateMachine.getCurrentState().onKeyEvent(stateMachine, (KeyEvent) value, null);
            default:
                return false;
        }
    }

    /**
     * Reached from the state machine when a state passes a key on; the key was already offered to
     * the current state, so it goes no further.
     */
    @Override
    public boolean onKeyEvent(KeyEvent ev) {
        return false;
    }

    /**
     * Motion and key-up events passed on by a state stop here unhandled, as key events do.
     */
    @Override
    public boolean onMotionEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent ev) {
        return false;
    }

    /**
     * After a wishlist is created the page on show (the wishlist tab) loads again: MessageRouter's
     * 28 refreshes the current home page.
     */
    public void refreshWishlist() {
        delegate.onPair(28, null, null);
    }
}
