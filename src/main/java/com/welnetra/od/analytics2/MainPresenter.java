package com.welnetra.od.analytics2;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welnetra.base.callback.Callback;
import com.welnetra.base.device.JsonUtils;
import com.welnetra.base.ui.UiThread;
import com.welnetra.model.remote.product.bean.Category;
import com.welnetra.promotion.activity.BannerList;
import com.welnetra.od.promotion.ActivityRepository;
import com.welnetra.od.promotion.BannerLoader;
import com.welnetra.od.wishlist2.CampaignApi;
import com.welnetra.model.remote.user.account.AppUpdate;
import com.welnetra.model.remote.user.account.Banner;
import com.welnetra.model.remote.user.exchange.bean.ExchangeRate;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.credits.records.RecordsPresenter;
import com.welnetra.od.member.config.AppUpdateApi;
import com.welnetra.od.member.config.MemberDataCache;
import com.welnetra.od.member.point.PointQueryApi;
import com.welnetra.od.member.point.PointRecordListApi;
import com.welnetra.od.member.point.PointRedeemApi;
import com.welnetra.od.member.point.ProductListApi;
import com.welnetra.od.member.splash.SplashApi;
import com.welnetra.od.member.splash.SplashImageDownloader;
import com.welvimex.appupdate.UpdateChecker;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.user.account.Pagination;
import com.welnetra.model.user.LoginCredentials;
import com.welnetra.model.user.LoginRequest;
import com.welnetra.od.action.handler.HomeActionHandler;
import com.welnetra.od.checkin.view.CheckInPresenter;
import com.welnetra.od.core.module.account.AccountRequestManager;
import com.welnetra.od.core.module.account.AccountTask;
import com.welnetra.od.coupon.CouponPageLoader;
import com.welnetra.od.home.data.HomeDataLoader;
import com.welnetra.od.product.campaign.WishlistApi;
import com.welnetra.od.provider.handler.HomeActionGuardedDispatchHandler;
import com.welnetra.od.provider.handler.NavRouterDispatchHandler;
import com.welnetra.od.provider.handler.OrderEventRequestHandler;
import com.welnetra.od.ui.product.draw.ProductDrawTask;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.od.core.event.EventKind;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.event.input.InputHandler;
import com.welnetra.od.core.event.input.state.NullState;
import com.welnetra.od.core.event.input.state.StateMachine;
import com.welnetra.od.d.lifecycle.ActivityLifecycleManager;
import com.welnetra.od.hybrid.HybridWebController;
import com.welnetra.share.ShareDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub between the screen and the routers. Input keys (activity lifecycle 101 to 112, view and
 * dialog keys) go to the state machine, whose top state answers with output codes; output codes go
 * to MessageRouter, which shows and hides the views, and to the parts that act on them: the web
 * pages, sharing and the data layer, whose results come back as input keys.
 */
public final class MainPresenter implements InputHandler {

    public MessageRouter delegate;
    public final HybridWebController orderHandler;

    private final OnSecondaryListener activityDelegate;
    private final StateMachine stateMachine;
    private final ShareDispatcher shareDispatcher;
    private final com.welnetra.od.hybrid.MessageRouter linkRouter;

    public MainPresenter(OnSecondaryListener activityDelegate) {
        this.activityDelegate = activityDelegate;
        this.orderHandler = new HybridWebController(this);
        this.shareDispatcher = new ShareDispatcher(this);
        this.linkRouter = new com.welnetra.od.hybrid.MessageRouter(this);
        this.stateMachine = new StateMachine(this, ServiceLocator.getInstance(HomeActionHandler.class), new NullState());
    }

    @Override
    public boolean onSecondaryPair(int what, SparseBundle bundle, SparseBundle result) {
        switch (what) {
            case 101:
                // The first state shows the splash (11701); the home screen goes under it, with
                // the guide between them on a fresh install. The home pages ask for their data as
                // they show, so the state is pushed first, and 11801 raises the splash again.
                stateMachine.onExit(stateMachine.initial, null, null);
                delegate.onPair(11809, null, null);
                if (ActivityLifecycleManager.getInstance().getSettings().resolveLaunchType() == 1) { // a fresh install
                    delegate.onPair(11806, null, null);
                }
                delegate.onPair(11801, null, null);
                stateMachine.start();
                // The next launch's splash and an app update are asked for now; the answers come
                // back as 209 and 211.
                ServiceLocator.getInstance(SplashApi.class).requestSplash(this);
                ServiceLocator.getInstance(AppUpdateApi.class).checkAppUpdate(this);
                return true;
            case 111:
                shareDispatcher.onSecondaryPair(what, bundle, result);
                break;
            case 112:
            case 14801:
                // A launch link (112) or an od:// link tapped in a web page (14801, URL under 7).
                linkRouter.dispatch(bundle);
                return true;
            default:
                break;
        }
        AnalyticsEvents.trackUiEvent(what, bundle);
        return stateMachine.onSecondaryPair(what, bundle, result);
    }

    @Override
    public boolean onPair(int what, SparseBundle bundle, SparseBundle result) {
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
                shareDispatcher.dispatch((com.welnetra.share.RouteArgs) bundle.getOrDefault(201, null));
                return true;
            default:
                return requestData(what, bundle) || shown || activityDelegate.onSecondaryPair(what, bundle, result);
        }
    }

    /**
     * The output codes that ask the data layer for something; each answer comes back here as an
     * input key, with the keys the routers and views read.
     */
    private boolean requestData(int what, final SparseBundle bundle) {
        switch (what) {
            case 10312: {
                // A home page asks for a page of campaigns; its tab id (10903) and request (14)
                // go back with the page under 201, the stats under 202 and the status under 16.
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                final Integer tab = bundle.getOrDefault(10903, null);
                ServiceLocator.getInstance(HomeDataLoader.class).loadPage(request.page, request.pageSize, new Callback<SparseBundle>() {
                    @Override
                    public void accept(SparseBundle page) {
                        page.put(16, page.getOrDefault(201, null) != null ? 1 : 2).put(14, request).put(10903, tab);
                        onSecondaryPair(10310, page, null);
                    }
                });
                return true;
            }
            case 11101:
                // The product page loads its round, pictures, numbers and draw through the task,
                // which answers with keys 11201 to 11224.
                ServiceLocator.getInstance(ProductDrawTask.class).start(ServiceLocator.getInstance(WishlistApi.class),
                        (String) bundle.getOrDefault(20, null), (String) bundle.getOrDefault(28, null),
                        ActivityLifecycleManager.getInstance().getEventBus(), this);
                return true;
            case 10331: {
                // The wishlist tab's page of wishlist campaigns: answer 15102.
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                final Integer tab = bundle.getOrDefault(10903, null);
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
            case 10704:
            case 10709:
                // A link tapped on the event tab (URL under 7) opens like any link.
                linkRouter.dispatch(bundle);
                return true;
            case 11811: {
                // A splash for the next launch: its expiry and save time go to the cache the
                // splash view checks, and the picture is downloaded to the splash file.
                final Banner splash = bundle.getOrDefault(2, null);
                if (splash != null && splash.imgUrl != null) {
                    MemberDataCache cache = ServiceLocator.getInstance(MemberDataCache.class);
                    cache.putLong(MemberDataCache.SPLASH_EXPIRE_TIME, splash.expireAt != null ? splash.expireAt : 0L);
                    cache.putLong(MemberDataCache.SPLASH_SAVE_TIME, System.currentTimeMillis());
                    SplashImageDownloader downloader = ServiceLocator.getInstance(SplashImageDownloader.class);
                    downloader.request = HttpTask.newRequest(HttpClientFactory.client(), downloader.callback);
                    downloader.request.url(splash.imgUrl).execute();
                }
                return true;
            }
            case 11812: {
                final AppUpdate update = bundle.getOrDefault(2, null);
                new UpdateChecker.Builder().build().check(JsonUtils.toJson(update));
                return true;
            }
            case 13309:
                // The invite page's ranking: answers 14102 to 14105.
                ServiceLocator.getInstance(RecordsPresenter.class).attach(ActivityLifecycleManager.getInstance().getEventBus(), this);
                return true;
            case 13504: {
                // The credits records page, then the credits balance: answer 214.
                final PageRequest request = bundle.getOrDefault(PageRequest.KEY, null);
                ServiceLocator.getInstance(PointRecordListApi.class).queryRecords(request.page, request.pageSize, new Callback<List>() {
                    @Override
                    public void accept(final List records) {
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
                        onSecondaryPair(14204, SparseBundle.of(14, request).put(16, products != null ? 1 : 2).put(11203, products), null);
                    }
                });
                return true;
            }
            case 13507:
                ServiceLocator.getInstance(PointRedeemApi.class).redeem((String) bundle.getOrDefault(11204, null), this);
                return true;
            case 11646:
                ServiceLocator.getInstance(CouponPageLoader.class).attachCallback(new Pagination().setPageIndex(1).setPageCount(100), this);
                return true;
            case 11609: {
                LoginCredentials credentials = new LoginCredentials();
                credentials.mIdentity = bundle.getOrDefault(10201, null);
                credentials.mPassword = bundle.getOrDefault(10202, null);
                ServiceLocator.getInstance(AccountRequestManager.class).enqueue(new AccountTask<>(2, credentials), this);
                return true;
            }
            case 11613: {
                LoginRequest request = new LoginRequest();
                request.mEmail = bundle.getOrDefault(10203, null);
                request.mPassword = bundle.getOrDefault(10204, null);
                ServiceLocator.getInstance(AccountRequestManager.class).enqueue(new AccountTask<>(3, request), this);
                return true;
            }
            case 12110:
                ServiceLocator.getInstance(CheckInPresenter.class).attach(ActivityLifecycleManager.getInstance().getEventBus(), bundle, this);
                return true;
            // The deferred keys: each waits under key 40 until the state its action names is current.
            case 11503:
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
