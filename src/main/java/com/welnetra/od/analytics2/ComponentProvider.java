/*
 * Lazily creates and caches one instance of each of many screens, layouts and dialogs, giving each
 * the same Android context and, in most cases, the same OnSecondaryListener passed to the
 * constructor. Most getters follow one pattern: build the object on the first call, store it in a
 * field, then return that stored object on every later call, so all callers share one instance per
 * provider. The menu getter builds nothing itself; it takes the menu from the host layout. The
 * final group of lookups asks the tab view for a page by id and casts it to a concrete page type.
 */
package com.welnetra.od.analytics2;

import android.app.Dialog;
import android.content.Context;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.credits.ui.CreditsRedeemView;
import com.welnetra.od.credits.ui.CreditsView;
import com.welnetra.od.credits.ui.SideMenuView;
import com.welnetra.od.home.AbstractHomeView;
import com.welnetra.od.home.CampaignContainerView;
import com.welnetra.od.home.HomeListView;
import com.welnetra.od.home.HomeTabsView;
import com.welnetra.od.home.HomeView;
import com.welnetra.od.home.LuckyWheelView;
import com.welnetra.od.home.NoticeBannerView;
import com.welnetra.od.hybrid.HybridPageView;
import com.welnetra.od.main.MainLayout;
import com.welnetra.od.home2.HomeLayout;
import com.welnetra.od.ui.CouponView;
import com.welnetra.od.ui.InviteFriendsLayout;
import com.welnetra.od.ui.PurchaseChoiceView;
import com.welnetra.od.ui.WebViewContainer;
import com.welnetra.od.ui.coinreward.CoinRewardView;
import com.welnetra.od.ui.coinreward.CoinRewardView2;
import com.welnetra.od.ui.comment.CommentView;
import com.welnetra.od.ui.comment.ImagePreviewView;
import com.welnetra.od.ui.contact.ContactUsView;
import com.welnetra.od.ui.dialog.BillingCancelDialog;
import com.welnetra.od.ui.form.AddressEditView;
import com.welnetra.od.ui.form.EmailEditView;
import com.welnetra.od.ui.form.NicknameEditView;
import com.welnetra.od.ui.form.PasswordEditView;
import com.welnetra.od.ui.form.PersonalInfoView;
import com.welnetra.od.ui.form.PhoneEditView;
import com.welnetra.od.ui.login.LoginRegisterView;
import com.welnetra.od.ui.login.LoginView;
import com.welnetra.od.ui.login.RegisterView;
import com.welnetra.od.ui.pay.PayResultView;
import com.welnetra.od.ui.pay.RechargeAmountDialog;
import com.welnetra.od.ui.pay.RechargeQueryView;
import com.welnetra.od.ui.pay.RechargeView;
import com.welnetra.od.ui.recharge.WishlistShareView;
import com.welnetra.od.ui.product.AllRecordView;
import com.welnetra.od.ui.product.HistoricalWinnersView;
import com.welnetra.od.ui.product.LuckyNumbersView;
import com.welnetra.od.ui.product.ProductDetailView;
import com.welnetra.od.ui.product.ProductHolidayView;
import com.welnetra.od.ui.product.search.SearchView;
import com.welnetra.od.ui.product.wishlist.WishListDetailView;
import com.welnetra.od.ui.record.RecordTabView;
import com.welnetra.od.ui.splash.SplashAdView;
import com.welnetra.od.ui.splash.guide.GuideView;
import com.welnetra.od.ui.wishlist.BuyGoodsLayout;
import com.welnetra.od.ui.wishlist.ChooseCopiesLayout;
import com.welnetra.od.ui.wishlist2.WinNotificationView;

public class ComponentProvider {
	private static final String TAG = "f";

	/**
	 * Captured once, when the provider is created, from whatever activity AppContext holds at that
	 * moment; every object built later uses this context even if the current activity has changed
	 * since, so views from one provider all belong to that first activity.
	 */
	private final Context context = AppContext.currentActivity;
	/**
	 * Passed unchanged to the constructors below, except those of RechargeQueryView and Dialog, so
	 * the built views share one listener.
	 */
	private final OnSecondaryListener dataSource;

	/**
	 * These five fields are declared apart from their getters (getProductInfo through
	 * getProductCart) but are filled by the same null-check cache further down.
	 */
	private ProductHolidayView productInfo;

	private ProductDetailView productPrice;
	private LuckyNumbersView productStock;
	private HistoricalWinnersView productCart;
	private AllRecordView productReviews;

	/**
	 * Only stores the listener; no view is built until its getter is first called, so construction
	 * creates nothing else.
	 */
	public ComponentProvider(OnSecondaryListener dataSource) {

		this.dataSource = dataSource;
	}

	PayResultView signInView;

	/**
	 * The first call builds a PayResultView and stores it; each later call returns that same
	 * object. The field is package-private, so code in this package can also read or replace it
	 * directly, and a field set to null is rebuilt here on the next call.
	 */
	public final PayResultView getSignInView() {
		if (signInView == null) {
			signInView = new PayResultView(context, dataSource);
		}
		return signInView;
	}
	RechargeView signUpView;

	public final RechargeView getSignUpView() {
		if (signUpView == null) {
			signUpView = new RechargeView(context, dataSource);
		}
		return signUpView;
	}

	/**
	 * Fully qualified because a different RechargeView, from the pay package, is already imported
	 * for signUpView.
	 */
	com.welnetra.od.ui.recharge.RechargeView verifyView;

	public final com.welnetra.od.ui.recharge.RechargeView getVerifyView() {
		if (verifyView == null) {
			verifyView = new com.welnetra.od.ui.recharge.RechargeView(context, dataSource);
		}
		return verifyView;
	}


	RechargeQueryView otpView;

	/**
	 * Unlike most getters, this one builds its object from the context alone, without the shared
	 * listener.
	 */
	public final RechargeQueryView getOtpView() {
		if (otpView == null) {
			otpView = new RechargeQueryView(context);
		}
		return otpView;
	}

	WebViewContainer registerView;

	/**
	 * Package-private, so only classes in this package can obtain the cached WebViewContainer
	 * through this getter.
	 */
	final WebViewContainer getRegisterView() {
		if (registerView == null) {
			registerView = new WebViewContainer(context, dataSource);
		}
		return registerView;
	}

	CampaignContainerView userRepository;

	public final CampaignContainerView getUserRepository() {
		if (userRepository == null) {
			userRepository = new CampaignContainerView(context, dataSource);
		}
		return userRepository;
	}


	private Dialog dialog;

	/**
	 * Built with the CommonDialog style and no listener; the same Dialog is returned each time, so
	 * content or settings one caller applies to it remain for the next caller.
	 */
	public final Dialog getDialog() {
		if (dialog == null) {
			dialog = new Dialog(context, R.style.CommonDialog);
		}
		return dialog;
	}


	private PurchaseChoiceView baseScreen;

	/**
	 * Cached in a private field, so unlike the package-private fields above, this object is
	 * reachable only through this getter.
	 */
	public final PurchaseChoiceView getBaseScreen() {
		if (baseScreen == null) {
			baseScreen = new PurchaseChoiceView(context, dataSource);
		}
		return baseScreen;
	}


	CoinRewardView2 couponView;

	/**
	 * CoinRewardView2 and the CoinRewardView below are distinct classes cached in separate fields,
	 * so each getter returns its own instance.
	 */
	public final CoinRewardView2 getCouponView() {
		if (couponView == null) {
			couponView = new CoinRewardView2(context, dataSource);
		}
		return couponView;
	}

	CoinRewardView couponListView;

	public final CoinRewardView getCouponListView() {
		if (couponListView == null) {
			couponListView = new CoinRewardView(context, dataSource);
		}
		return couponListView;
	}

	CommentView bannerView;

	public final CommentView getBannerView() {
		if (bannerView == null) {
			bannerView = new CommentView(context, dataSource);
		}
		return bannerView;
	}



	private BillingCancelDialog homeScreen;

	public final BillingCancelDialog getHomeScreen() {
		if (homeScreen == null) {
			homeScreen = new BillingCancelDialog(context, dataSource);
		}
		return homeScreen;
	}


	private ImagePreviewView noticeView;

	public final ImagePreviewView getNoticeView() {
		if (noticeView == null) {
			noticeView = new ImagePreviewView(context, dataSource);
		}
		return noticeView;
	}

	private RechargeAmountDialog loginView;

	public final RechargeAmountDialog getLoginView() {
		if (loginView == null) {
			loginView = new RechargeAmountDialog(context, dataSource);
		}
		return loginView;
	}

	private SearchView productGallery;

	public final SearchView getProductGallery() {
		if (productGallery == null) {
			productGallery = new SearchView(context, dataSource);
		}
		return productGallery;
	}



	public final ProductHolidayView getProductInfo() {
		if (productInfo == null) {
			productInfo = new ProductHolidayView(context, dataSource);
		}
		return productInfo;
	}

	public final ProductDetailView getProductPrice() {
		if (productPrice == null) {
			productPrice = new ProductDetailView(context, dataSource);
		}
		return productPrice;
	}

	public final AllRecordView getProductReviews() {
		if (productReviews == null) {
			productReviews = new AllRecordView(context, dataSource);
		}
		return productReviews;
	}

	public final LuckyNumbersView getProductStock() {
		if (productStock == null) {
			productStock = new LuckyNumbersView(context, dataSource);
		}
		return productStock;
	}

	public final HistoricalWinnersView getProductCart() {
		if (productCart == null) {
			productCart = new HistoricalWinnersView(context, dataSource);
		}
		return productCart;
	}

	private SideMenuView menu;

	/**
	 * Does not construct a SideMenuView: it forces the MainLayout to exist through getHostScreen
	 * and caches the menu that layout returns, so the first call may build the whole host layout.
	 * If getMenu returns null, the field stays null and the lookup repeats on the next call.
	 */
	public final SideMenuView getMenu2() {
		if (menu == null) {
			menu = getHostScreen().getMenu();
		}
		return menu;
	}

	private HomeTabsView repository;

	/**
	 * The same HomeTabsView also serves the page lookups at the end of this class, so calling any
	 * of them creates it on demand.
	 */
	public final HomeTabsView getRepository() {
		if (repository == null) {
			repository = new HomeTabsView(context, dataSource);
		}
		return repository;
	}


	private CreditsView config;

	public final CreditsView getConfig() {
		if (config == null) {
			config = new CreditsView(context, dataSource);
		}
		return config;
	}

	private CreditsRedeemView tracker;

	public final CreditsRedeemView getTracker() {
		if (tracker == null) {
			tracker = new CreditsRedeemView(context, dataSource);
		}
		return tracker;
	}

	private LoginRegisterView searchPanel;

	public final LoginRegisterView getSearchPanel() {
		if (searchPanel == null) {
			searchPanel = new LoginRegisterView(context, dataSource);
		}
		return searchPanel;
	}

	private LoginView filterPanel;

	public final LoginView getFilterPanel() {
		if (filterPanel == null) {
			filterPanel = new LoginView(context, dataSource);
		}
		return filterPanel;
	}

	private RegisterView sortPanel;

	public final RegisterView getSortPanel() {
		if (sortPanel == null) {
			sortPanel = new RegisterView(context, dataSource);
		}
		return sortPanel;
	}
	private InviteFriendsLayout checkoutView;

	public final InviteFriendsLayout getCheckoutView() {
		if (checkoutView == null) {
			checkoutView = new InviteFriendsLayout(context, dataSource);
		}
		return checkoutView;
	}

	private CouponView profileView;

	public final CouponView getProfileView() {
		if (profileView == null) {
			profileView = new CouponView(context, dataSource);
		}
		return profileView;
	}


	private RecordTabView cartView;

	public final RecordTabView getCartView() {
		if (cartView == null) {
			cartView = new RecordTabView(context, dataSource);
		}
		return cartView;
	}

	private SplashAdView splashView;

	public final SplashAdView getSplashView() {
		if (splashView == null) {
			splashView = new SplashAdView(context, dataSource);
		}
		return splashView;
	}

	private GuideView guideView;

	public final GuideView getGuideView() {
		if (guideView == null) {
			guideView = new GuideView(context, dataSource);
		}
		return guideView;
	}

	private HybridPageView orderView;

	public final HybridPageView getOrderView() {
		if (orderView == null) {
			orderView = new HybridPageView(context, dataSource);
		}
		return orderView;
	}
	private PersonalInfoView mainView;

	/**
	 * The form getters from here through getFooterView are protected, reachable from subclasses
	 * and from this package, while most other getters are public.
	 */
	protected final PersonalInfoView getMainView() {
		if (mainView == null) {
			mainView = new PersonalInfoView(context, dataSource);
		}
		return mainView;
	}
	private NicknameEditView drawerView;

	protected final NicknameEditView getDrawerView() {
		if (drawerView == null) {
			drawerView = new NicknameEditView(context, dataSource);
		}
		return drawerView;
	}

	private PasswordEditView navigationView;

	protected final PasswordEditView getNavigationView() {
		if (navigationView == null) {
			navigationView = new PasswordEditView(context, dataSource);
		}
		return navigationView;
	}

	private AddressEditView toolbarView;

	protected final AddressEditView getToolbarView() {
		if (toolbarView == null) {
			toolbarView = new AddressEditView(context, dataSource);
		}
		return toolbarView;
	}

	private EmailEditView tabView;

	protected final EmailEditView getTabView() {
		if (tabView == null) {
			tabView = new EmailEditView(context, dataSource);
		}
		return tabView;
	}

	private PhoneEditView footerView;

	protected final PhoneEditView getFooterView() {
		if (footerView == null) {
			footerView = new PhoneEditView(context, dataSource);
		}
		return footerView;
	}

	private MainLayout hostScreen;

	/**
	 * Also called by getMenu2, which depends on it to build the layout before reading that
	 * layout's menu.
	 */
	protected final MainLayout getHostScreen() {
		if (hostScreen == null) {
			hostScreen = new MainLayout(context, dataSource);
		}
		return hostScreen;
	}


	private ContactUsView wishlistView;

	public final ContactUsView getWishlistView() {
		if (wishlistView == null) {
			wishlistView = new ContactUsView(context, dataSource);
		}
		return wishlistView;
	}

	private WishlistShareView orderListView;

	public final WishlistShareView getOrderListView() {
		if (orderListView == null) {
			orderListView = new WishlistShareView(context, dataSource);
		}
		return orderListView;
	}

	private WinNotificationView accountView;

	public final WinNotificationView getAccountView() {
		if (accountView == null) {
			accountView = new WinNotificationView(context, dataSource);
		}
		return accountView;
	}


	/**
	 * This and the next two fields are public as well as having getters: a caller may assign or
	 * clear them directly, and a cleared field is rebuilt by its getter on the next call.
	 */
	public WishListDetailView productDetailView;

	public final WishListDetailView getProductDetailView() {
		if (productDetailView == null) {
			productDetailView = new WishListDetailView(context, dataSource);
		}
		return productDetailView;
	}

	public BuyGoodsLayout profileEditView;

	public final BuyGoodsLayout getProfileEditView() {
		if (profileEditView == null) {
			profileEditView = new BuyGoodsLayout(context, dataSource);
		}
		return profileEditView;
	}

	public ChooseCopiesLayout addressView;

	public final ChooseCopiesLayout getAddressView() {
		if (addressView == null) {
			addressView = new ChooseCopiesLayout(context, dataSource);
		}
		return addressView;
	}

	/**
	 * Builds the tab view if needed and asks it for the page with the given id, casting the result
	 * to AbstractHomeView. An id whose page is of another type throws ClassCastException, while a
	 * null result passes through the cast as null.
	 */
	public final AbstractHomeView getPageView(int id) {
		return (AbstractHomeView) getRepository().getPageView(id);
	}

	/**
	 * Same lookup with a narrower cast, so the caller must know that this id maps to a
	 * NoticeBannerView; this method and the next four differ only in the type they cast to.
	 */
	public final NoticeBannerView findCategory(int id) {
		return (NoticeBannerView) getRepository().getPageView(id);
	}

	public final HomeLayout findCoupon(int id) {
		return (HomeLayout) getRepository().getPageView(id);
	}

	public final LuckyWheelView findAddress(int id) {
		return (LuckyWheelView) getRepository().getPageView(id);
	}

	public final HomeView findPayment(int id) {
		return (HomeView) getRepository().getPageView(id);
	}


	/**
	 * Like the others, each call goes through getRepository again and keeps no page reference
	 * here; the tab view decides what is returned for an id.
	 */
	public final HomeListView findReview(int id) {
		return (HomeListView) getRepository().getPageView(id);
	}
}
