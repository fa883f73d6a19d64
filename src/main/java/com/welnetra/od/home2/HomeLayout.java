/*
 * Builds the home screen in code: a pull-to-refresh layout wraps a NestedScrollView whose vertical
 * LinearLayout holds a banner carousel above a RecyclerView of activities. Each user action is
 * forwarded to the OnSecondaryListener as a numeric code with an optional SparseBundle, and data
 * comes back through setBannerInfo and setProducts. A StateSwitcher wraps the refresh layout; it
 * shows state 3 at start and on retry, then state 1 or 4 depending on whether setProducts received
 * any items.
 */
package com.welnetra.od.home2;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.ui.display.DisplayConfig;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.ui.refresh.ColorRefreshLayout;
import com.welnetra.promotion.activity.ActivityList.Activity;
import com.welnetra.promotion.activity.BannerList;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.banner.BannerView;
import com.welnetra.od.ui.callback.OnActionListener;
import com.welnetra.od.ui.callback.OnDoneListener;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.state.view.StateContainer;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public final class HomeLayout extends FrameLayout implements OnDoneListener, OnActionListener {
    private boolean loaded = false;

    OnSecondaryListener eventListener;

    ColorRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private BannerView banner;
    LinearLayoutManager layoutManager;
    RecyclerView recycler;
    ItemListAdapter<Activity> adapter;
    StateSwitcher statusView;
    private final List<String> bannerImages = new ArrayList<>();
    private final List<String> bannerLinks = new ArrayList<>();

    public HomeLayout(Context context, OnSecondaryListener onSecondaryListener) {
        super(context);
        this.eventListener = onSecondaryListener;
        setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_eeeeee));
        LinearLayout linearLayout = new LinearLayout(context);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Blocks focus from reaching the banner and the list, so none of them takes focus inside
        // the scroll view.
        linearLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        scrollView = new NestedScrollView(context);
        scrollView.addView(linearLayout);
        scrollView.setVerticalScrollBarEnabled(false);
        refreshLayout = new ColorRefreshLayout(context, AppContext.appContext.getResources().getColor(R.color.color_primary));
        refreshLayout.addView(scrollView);
        addView(refreshLayout, LayoutParamsFactory.frameMatchCenter);

        //banner
        banner = new BannerView(context);
        DisplayConfig displayConfig = ServiceLocator.getInstance(DisplayConfig.class);
        // Banner height keeps a 320:720 ratio to the screen width: a 1080-pixel-wide screen gives
        // 1080 / 720 * 320 = 480 pixels, truncated to int.
        int height = (int) (displayConfig.displayMetrics.widthPixels / 720f * 320);
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        linearLayout.addView(banner);

        recycler = new RecyclerView(context);
        // With nested scrolling off, scroll gestures go to the outer NestedScrollView rather than
        // to the list.
        recycler.setNestedScrollingEnabled(false);
        recycler.setBackgroundColor(Color.GREEN);
        // This second call replaces the green set just above, so the list background ends up
        // white.
        recycler.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_white));
        linearLayout.addView(recycler, LayoutParamsFactory.linearMatchMatch);

        LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(context);
        recycler.addItemDecoration(linearDividerDecoration);

        layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        adapter = new ActivityAdapter(context);
        recycler.setAdapter(adapter);
        // Tapping an activity row sends code 10504 with that item's link stored under key 7.
        adapter.itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String link = adapter.getItem(position).link;
                eventListener.onSecondaryPair(10504, SparseBundle.of(7, link), null);
            }
        };
        // Retry action for the state views: switches back to state 3 and asks for a reload with
        // code 10503, the same code that pull-to-refresh sends.
        View.OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.setState(3);
                eventListener.onSecondaryPair(10503, null, null);
            }
        };

        // listener is set on the builder before build(), so the switcher is created with it.
        StateSwitcher.Builder builder = StateViewFactory.createBuilder(this, refreshLayout, listener);
        // After each state change, a content view that is a StateContainer gets its bottom margin
        // adjusted.
        builder.listener = new StateSwitcher.StateChangeListener() {
            @Override
            public void onStateShown(View contentView, int state) {
                if (contentView instanceof StateContainer) {
                    ((StateContainer) contentView).adjustBottomMargin();
                }
            }
        };
        statusView = builder.build();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        statusView.setState(3);
        // bannerLinks is filled in the same order as the images, so the tapped banner index picks
        // its own link, sent with code 10509 under key 7.
        banner.listener = new BannerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String link = bannerLinks.get(position);
                eventListener.onSecondaryPair(10509, SparseBundle.of(7, link), null);
            }
        };
    }

    private void refresh() {
        eventListener.onSecondaryPair(10503, null, null);
    }

    /**
     * Loads on confirm only until setProducts has run once; later confirms do nothing, leaving
     * reloads to pull-to-refresh and retry.
     */
    @Override
    public void onConfirm() {
        if (!loaded) {
            refresh();
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Replaces both banner lists, keeping each image and its link at the same index. When the
     * response has no banner list, both lists stay empty and the carousel is not restarted.
     */
    public void setBannerInfo(BannerList bannerInfo) {
        List<BannerList.Banner> banners = bannerInfo.banner;
        if (bannerImages != null) {
            bannerImages.clear();
        }
        if (bannerLinks != null) {
            bannerLinks.clear();
        }
        if (banners != null) {
            for (int i = 0; i < banners.size(); i++) {
                bannerImages.add(banners.get(i).payLoad.src);
                String link = banners.get(i).payLoad.link;
                bannerLinks.add(link);
            }
            banner.setImageUrls(bannerImages).start();
        }
    }

    /**
     * Marks the screen as loaded, stops any running refresh spinner, then shows state 4 for a null
     * or empty list and state 1 otherwise.
     */
    public void setProducts(List<Activity> products) {
        loaded = true;
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        adapter.setItems(products);
        if (products == null || products.isEmpty()) {
            statusView.setState(4);
        } else {
            statusView.setState(1);
        }
    }

    /**
     * Returns to the top by resetting both the list's layout manager and the outer scroll view,
     * which holds the banner above the list.
     */
    @Override
    public void onDone() {
        layoutManager.scrollToPosition(0);
        scrollView.smoothScrollTo(0, 0);
    }
}
