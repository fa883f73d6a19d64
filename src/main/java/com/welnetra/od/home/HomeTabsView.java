/*
 * Builds the home screen: an app bar with search, top-up and guide buttons sits above a scrollable
 * TabLayout and a ViewPager, and each TabItem gets a tab and a page at the same index. Tab taps
 * and page swipes both end in selectTab, which moves the pager, sends per-type events and swaps
 * the guide icon. It also calls onCancel on the page being left and onConfirm on the page entered,
 * and records the position in currentTab. Each page reports its events through a TabEventListener
 * that tags them with its TabItem before they reach the shared OnSecondaryListener.
 */
package com.welnetra.od.home;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.adapter.PagerViewAdapter;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.home2.HomeLayout;
import com.welnetra.od.home.data.HomeTab;
import com.welnetra.od.ui.AppBarView;
import com.welnetra.od.ui.BadgeTextView;
import com.welnetra.od.ui.callback.OnActionListener;
import com.welnetra.od.ui.callback.OnDoneListener;
import com.welnetra.od.ui.dialog.WishlistDialog;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.f.util.ViewStyler;

import java.util.ArrayList;
import java.util.List;

public final class HomeTabsView extends FrameLayout implements View.OnClickListener {
    /**
     * Pages in tab order, kept at the same index as their tab; getPageView clamps lookups into
     * this list.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    private AppBarView titleBar;
    private ImageView topUpButton;
    private ImageView guideButton;
    /**
     * One entry per tab in display order; the list index is the tab position that selectTab uses.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    /* package */ int currentTab = 0;

    private AppBarLayout appBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OnSecondaryListener eventListener;

    public HomeTabsView(Context context, OnSecondaryListener eventDelegator) {
        super(context);

        setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_eeeeee));
        eventListener = eventDelegator;

        // The first three tabs take tabIds 0 to 2, equal to their positions.
        TabItem item = new TabItem(0, 0, AppContext.appContext.getResources().getString(R.string.home_sweepstake));
        item.tagName = "Home_SweepStake";
        tabItems.add(item);
        item = new TabItem(1, 1, AppContext.appContext.getResources().getString(R.string.home_event));
        item.tagName = "Home_Event";
        tabItems.add(item);
        item = new TabItem(2, 2, AppContext.appContext.getResources().getString(R.string.home_lucky_wheel));
        item.tagName = "Home_LuckyWheel";
        tabItems.add(item);
        // Both sides are differing string literals, so this block is skipped and the list ends
        // with five tabs: positions 0 to 4, with the wishlist at position 3 (tabId 3) and Category
        // at position 4 (tabId 5).
        if ("id".equals("us")) {
            item = new TabItem(3, 3
                    , AppContext.appContext.getResources().getString(R.string.home_easy_win)
                    , Integer.valueOf(2));
            item.tagName = "Home_EasyWin";
            tabItems.add(item);
            item = new TabItem(4, 3
                    , AppContext.appContext.getResources().getString(R.string.home_premium)
                    , Integer.valueOf(3));
            item.tagName = "Home_EasyWin";
            tabItems.add(item);
        }
        // The wishlist tab's id is its position, because pages are looked up by tabId.
        item = new TabItem(tabItems.size(), 4, AppContext.appContext.getResources().getString(R.string.home_wishlist));
        item.tagName = "Home_Wishlist";
        tabItems.add(item);
        // tabId values are not contiguous. Category keeps id 5, but its position is 4 when the
        // promotion items are absent; it is found as the last page.
        item = new TabItem(5, 5, "Category");

        item.tagName = "Home_Category";
        tabItems.add(item);
        // initViews builds tabs and pages from tabItems, so the list must be complete first; the
        // listeners below rely on the tabLayout and viewPager that initViews assigns.
        initViews(context);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tap runs selectTab with the tab position, then clears the badge dot on the
                // BadgeTextView that initViews set as the custom view.
                HomeTabsView.this.selectTab((tab.getPosition()));
                ((BadgeTextView) tab.getCustomView()).hideDot();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab, whose listener runs selectTab. That moves the
                // pager to the item it already shows, so onPageSelected does not fire again and
                // the chain stops.
                HomeTabsView.this.selectTabAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    private void initViews(Context context) {
        // The inflated layout must supply title_bar, app_bar, tab_layout and viewpager, which are
        // looked up below.
        View root = inflate(getContext(), R.layout.home_layout, null);
        addView(root);

        FrameLayout titleLayout = (FrameLayout) findViewById(R.id.title_bar);

        titleBar = new AppBarView(context, eventListener);
        titleBar.setTitle(R.string.app_name);

        // The search button's id sends event 10328 from onClick.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_search_white);
        imageView.setId(R.id.menu_home_search);
        imageView.setOnClickListener(this);
        titleBar.addActionView(imageView, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(24), Gravity.CENTER_VERTICAL));

        // The top-up button's id sends event 10326 from onClick.
        topUpButton = new ImageView(context);
        topUpButton.setId(R.id.menu_home_top_up);
        topUpButton.setOnClickListener(this);
        titleBar.addActionView(topUpButton, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(24), Gravity.CENTER_VERTICAL));

        // The switch is on a literal, so only the "us" icon is applied.
        switch ("us") {
            case "id":
                topUpButton.setImageResource(R.drawable.id_home_icon_topup);
                break;
            case "us":
                topUpButton.setImageResource(R.drawable.home_icon_topup);
                break;
            default:
                break;
        }

        guideButton = new ImageView(context);
        guideButton.setImageResource(R.drawable.home_icon_guide);
        guideButton.setId(R.id.menu_home_guide);
        // Tag 0 is the value sent under 11601 with event 10325 until the wishlist tab puts a
        // drawable id there.
        guideButton.setTag(0);
        guideButton.setOnClickListener(this);
        titleBar.addActionView(guideButton, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(24), Gravity.CENTER_VERTICAL));
        // A click on the bar itself is caught in onClick: the selected page gets onDone and the
        // app bar expands.
        titleBar.setOnClickListener(this);

        titleLayout.addView(titleBar);

        appBar = (AppBarLayout) root.findViewById(R.id.app_bar);
        tabLayout = (TabLayout) root.findViewById(R.id.tab_layout);

        tabLayout.setTabTextColors(AppContext.appContext.getResources()
                        .getColor(R.color.secondary_text_dark)
                , AppContext.appContext.getResources().getColor(R.color.primary_text_dark));
        tabLayout.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_title));
        tabLayout.setSelectedTabIndicatorColor(AppContext.appContext.getResources().getColor(R.color.primary_text_dark));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        viewPager = (ViewPager) root.findViewById(R.id.viewpager);

        TabLayout.Tab tab;
        BadgeTextView tabItemView;
        FrameLayout pageView;
        TabItem tabItem;
        TabEventListener tabEventListener;
        // Each TabItem yields a tab whose custom view is a BadgeTextView with per-state text
        // colors, plus a page chosen by its type.
        for (int i = 0; i < tabItems.size(); i++) {
            tabItem = tabItems.get(i);
            tab = tabLayout.newTab();
            tab.setText(tabItem.title);
            tabItemView = new BadgeTextView(context);
            tabItemView.setText(tabItem.title);
            tabItemView.setAllCaps(true);
            tabItemView.setTextColor(0xffffffff);
            ViewStyler.setTextColorStates(tabItemView
                    , R.color.secondary_text_dark
                    , R.color.primary_text_dark
                    , R.color.primary_text_dark
                    , R.color.secondary_text_dark);
            tab.setCustomView(tabItemView);


            Integer type = tabItem.type;
            // Each page gets its own TabEventListener, so every event it sends carries its own
            // tab.
            tabEventListener = new TabEventListener(tabItem);

            // Type 0 is a notice banner, 1 a HomeLayout, 2 the lucky wheel, 3 a promotion page
            // built from extra, 4 a HomeView and 5 a HomeListView; any other type leaves a null
            // page.
            switch (type) {
                case 0:
                    pageView = new NoticeBannerView(getContext(), tabEventListener);
                    break;
                case 1:
                    pageView = new HomeLayout(getContext(), tabEventListener);
                    break;
                case 2:
                    pageView = new LuckyWheelView(getContext(), tabEventListener);
                    break;
                case 3:
                    pageView = new PromotionView(getContext(), tabEventListener, (Integer) tabItem.extra);
                    break;
                case 4:
                    pageView = new HomeView(getContext(), tabEventListener);
                    break;
                case 5:
                    pageView = new HomeListView(getContext(), tabEventListener);
                    break;
                default:
                    pageView = null;
                    break;
            }

            tabLayout.addTab(tab);
            // Adding at index i keeps pages aligned with tab positions, which selectTab and
            // getPageView rely on.
            pageViews.add(i, pageView);
        }
        viewPager.setAdapter(new PagerViewAdapter(pageViews));
    }

    /**
     * tabId here is a tab position: it indexes tabItems, the pager and the pages alike.
     */
    private void selectTab(int tabId) {
        viewPager.setCurrentItem(tabId, true);
        TabItem tabItem = tabItems.get(tabId);
        // For the lucky wheel tab, the selected position is reported under 10903 with event 10510.
        if (tabItem.type == 2) {
            eventListener.onSecondaryPair(10510, new SparseBundle().put(10903, tabId), null);
        }

        if (tabItem.type == 4) {
            // On the wishlist tab the guide button shows the wishlist guide, and its tag carries
            // that drawable id for onClick. The HomeTab flag records that the tab was opened.
            guideButton.setImageResource(R.drawable.wishlist_home_guide);
            guideButton.setTag(R.drawable.wishlist_home_guide);
            HomeTab config = ServiceLocator.getInstance(HomeTab.class);
            config.putBoolean("HomeTab%wishlist", true);
            // Until a wishlist is started (HomeView.onWishlistResult marks it), the tab opens
            // with the join dialog; the home page stays under it (10501 false).
            if (!ServiceLocator.getInstance(WishlistDialog.class).getBoolean("WishlistDialog%joinshow", false)) {
                eventListener.onSecondaryPair(13227, new SparseBundle().put(10501, Boolean.FALSE), null);
            }
        } else {
            // Every other tab restores the default guide icon and tag 0.
            guideButton.setImageResource(R.drawable.home_icon_guide);
            guideButton.setTag(0);
        }

        // The page being left is cancelled before the new one is confirmed. For example, going
        // from position 2 to 0 blanks the lucky wheel web view first. Reselecting the same
        // position, as showHomeTab can, gives one page onCancel and then onConfirm.
        View v_cancel = getPageView(currentTab);
        if (v_cancel != null && v_cancel instanceof OnActionListener) {
            ((OnActionListener) v_cancel).onCancel();
        }

        View v_confirm = getPageView(tabId);
        if (v_confirm != null && v_confirm instanceof OnActionListener) {
            ((OnActionListener) v_confirm).onConfirm();
        }

        // Stored last, so the next selection cancels this page.
        currentTab = tabId;
    }

    public void showHomeTab() {
        // Selecting an already selected tab only fires onTabReselected, which does nothing, so
        // position 0 calls selectTab directly. Otherwise, selecting the tab lets the listener run
        // selectTab.
        if (tabLayout.getSelectedTabPosition() == 0) {
            selectTab(0);
        } else {
            selectTabAt(0);
        }
    }

    public void showPromoTab() {
        // Same pattern for position 2, the lucky wheel tab in the list as built.
        if (tabLayout.getSelectedTabPosition() == 2) {
            selectTab(2);
        } else {
            selectTabAt(2);
        }
    }

    /**
     * Behaves exactly like showPromoTab and ends at position 2.
     */
    public void showPromoTabAlt() {
        if (tabLayout.getSelectedTabPosition() == 2) {
            selectTab(2);
        } else {
            selectTabAt(2);
        }
    }

    /**
     * Confirms the page at the pager's current item again without cancelling it first, unlike
     * selectTab.
     */
    public void refreshCurrentPage() {
        View target = getPageView(viewPager.getCurrentItem());
        if (target != null && target instanceof OnActionListener) {
            ((OnActionListener) target).onConfirm();
        }
    }

    private void selectTabAt(int position) {
        // A position with no tab is ignored; otherwise the tab listener goes on to selectTab.
        final TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    public View getPageView(int position) {
        // A negative position, such as -1 from getSelectedTabPosition when nothing is selected,
        // gives null. A position past the end gives the last page, so with five pages
        // getPageView(5) returns the Category page at index 4.
        if (position < 0) {
            return null;
        }

        return (position >= pageViews.size()) ? pageViews.get(pageViews.size() - 1) : pageViews.get(position);
    }

    @Override
    public void onClick(View v) {
        // A click on the app bar goes to the selected page's onDone, and the app bar expands only
        // when that page implements OnDoneListener.
        if (v == titleBar) {
            View target = getPageView(tabLayout.getSelectedTabPosition());
            if (target != null && target instanceof OnDoneListener) {
                ((OnDoneListener) target).onDone();
                appBar.setExpanded(true, true);
            }
            return;
        }

        switch (v.getId()) {
            case R.id.menu_home_guide:
                // The tag is always set as an Integer, either 0 or the wishlist guide drawable id,
                // so this unboxing holds.
                final int resId = (Integer) v.getTag();
                eventListener.onSecondaryPair(10325, new SparseBundle().put(11601, resId), null);
                break;
            case R.id.menu_home_search:
                eventListener.onSecondaryPair(10328, null, null);

                break;
            case R.id.menu_home_top_up:
                eventListener.onSecondaryPair(10326, null, null);

                break;
            default:
                break;
        }
    }

    /**
     * tabId is what TabEventListener reports under 10903, and type picks the page class and drives
     * selectTab. extra is cast to Integer for type 3 pages.
     */
    public static final class TabItem {
        int tabId;
        public int type;
        public String tagName;
        String title;
        Object extra;

        public TabItem(int tabId, int type, String title) {
            this(tabId, type, title, null);
        }

        public TabItem(int tabId, int type, String title, Object extra) {
            this.tabId = tabId;
            this.type = type;
            this.title = title;
            this.extra = extra;
        }

    }

    /**
     * Tags each page's events with its tab. It creates a bundle when none is passed, adds the
     * tabId under 10903 and the TabItem under 10902, then forwards to the view's listener and
     * returns that listener's result.
     */
    private final class TabEventListener implements OnSecondaryListener {
        TabItem item;

        public TabEventListener(TabItem item) {
            this.item = item;
        }

        @Override
        public boolean onSecondaryPair(int event, SparseBundle argsPair, SparseBundle optionalPairs) {
            if (argsPair == null) {
                argsPair = new SparseBundle();
            }

            argsPair.put(10903, item.tabId)
                    .put(10902, item);

            return eventListener.onSecondaryPair(event, argsPair, optionalPairs);
        }
    }
}
