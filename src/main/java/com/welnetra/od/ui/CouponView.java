/*
 * Builds the coupon screen: an app bar on top, then a frame holding a tab strip over a two-page
 * pager, where each page is a vertical RecyclerView. After construction, showCoupons splits a
 * response into available coupons (status 0) and disabled ones, puts the counts into the two tab
 * labels and attaches a fresh adapter to each list. Taps on available coupons and on their action
 * are sent to the dispatcher as events. The content view is handed to a StateSwitcher, whose click
 * callback and selectTab also lead back into this class.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.user.account.Coupon;
import com.welnetra.model.remote.user.account.CouponResponse;
import com.welnetra.od.adapter.BaseCouponAdapter;
import com.welnetra.od.adapter.CouponListAdapter;
import com.welnetra.od.adapter.PagerViewAdapter;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;

import java.util.ArrayList;
import java.util.List;

public final class CouponView extends LinearLayout  {
    private OnSecondaryListener dispatcher;
    private FrameLayout tabContainer;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RecyclerView availableRecycler;
    private RecyclerView disabledRecycler;
    private StateSwitcher tabController;
    private List<Coupon> availableCoupons;
    private List<Coupon> disabledCoupons;
    private CouponListAdapter availableAdapter;
    private CouponListAdapter disabledAdapter;

    public CouponView(Context context, OnSecondaryListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams;

        AppBarView appBarView = new AppBarView(context, dispatcher);
        appBarView.setTitle(AppContext.appContext.getResources().getString(R.string.voucher_title));

        addView(appBarView);

        tabContainer = new FrameLayout(context);
        tabContainer.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
        // -1 is MATCH_PARENT for both sizes, so the tab area fills all the height left below the
        // app bar.
        layoutParams = new LinearLayout.LayoutParams(-1, -1);
        addView(tabContainer, layoutParams);

        // attachToRoot is false, so the inflated view is not added to tabContainer here; it is
        // passed with the container to StateViewFactory.create below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.coupon_layout, tabContainer, false);

        tabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout);
        tabLayout.setTabTextColors(AppContext.appContext.getResources().getColor(R.color.secondary_text_dark),AppContext.appContext.getResources().getColor(R.color.primary_text_dark));
        tabLayout.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_title));
        tabLayout.setSelectedTabIndicatorColor(AppContext.appContext.getResources().getColor(R.color.primary_text_dark));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);

        // Both pages inflate the same layout and look up the same id, but each inflation yields
        // separate views, so the two recyclers and their layout managers do not share state.
        View availableView = LayoutInflater.from(context).inflate(R.layout.coupon_available_layout, viewPager, false);
        availableRecycler = (RecyclerView) availableView.findViewById(R.id.coupon_available_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        availableRecycler.setLayoutManager(layoutManager);

        View disableView = LayoutInflater.from(context).inflate(R.layout.coupon_available_layout, viewPager, false);
        disabledRecycler = (RecyclerView) disableView.findViewById(R.id.coupon_available_rv);
        LinearLayoutManager disableLayoutManager = new LinearLayoutManager(context);
        disableLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        disabledRecycler.setLayoutManager(disableLayoutManager);

        // The available page comes first and the disabled page second, matching the tab labels set
        // at indexes 0 and 1 in showCoupons.
        PagerViewAdapter pagerViewAdapter = new PagerViewAdapter(availableView, disableView);
        viewPager.setAdapter(pagerViewAdapter);
        // Tabs are created from the pager adapter here, so getTabAt(0) and getTabAt(1) in
        // showCoupons depend on this call having run.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The click listener given to the state switcher calls onVoucherAction, which forwards
        // event 14002.
        tabController = StateViewFactory.create(tabContainer, contentView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onVoucherAction();
            }
        });
    }

    public void onVoucherAction() {
        dispatcher.onSecondaryPair(14002, null, null);
    }

    public void showCoupons(CouponResponse couponResponse) {
        // The lists are replaced before the null and empty checks, so a null or empty response
        // leaves both fields empty while the tab labels and adapters keep their earlier contents.
        availableCoupons = new ArrayList<>();
        disabledCoupons = new ArrayList<>();
        if(couponResponse==null){
            return;
        }
        if(couponResponse.coupons ==null){
            return;
        }
        if(couponResponse.coupons.isEmpty()){
            return;
        }
        for (Coupon coupon : couponResponse.coupons) {
            // Only status 0 counts as available; every other value, including negatives, goes to
            // the disabled list.
            if (coupon.status != 0) {
                disabledCoupons.add(coupon);
            } else {
                availableCoupons.add(coupon);
            }
        }

        int size1 = availableCoupons.size();
        int size2 = disabledCoupons.size();

        // The labels are formatted with the counts: for example, 3 available and 2 disabled
        // coupons give the available string formatted with 3 and the disabled one with 2.
        tabLayout.getTabAt(0).setText(getResources().getString(R.string.coupon_available,size1));
        tabLayout.getTabAt(1).setText(getResources().getString(R.string.coupon_disable,size2));

        // Each call builds new adapters over the new lists rather than updating the old ones.
        availableAdapter = new CouponListAdapter(getContext(), availableCoupons);
        availableRecycler.setAdapter(availableAdapter);
        availableAdapter.selectListener = new BaseCouponAdapter.OnCouponSelectedListener() {
            @Override
            public void onSelected(Coupon coupon) {
                // titleKey must be non-null, since equalsIgnoreCase is called on it; a match sends
                // event 10019, and any other key sends 10301.
                if (coupon.titleKey.equalsIgnoreCase("charge_cash_back")) {
                    dispatcher.onSecondaryPair(10019, new SparseBundle(), null);
                } else {
                    dispatcher.onSecondaryPair(10301, new SparseBundle(), null);
                }
            }
        };

        availableAdapter.actionListener = new BaseCouponAdapter.OnActionClickListener() {
            @Override
            public void onAction() {
                dispatcher.onSecondaryPair(14001, null, null);
            }
        };

        // The disabled adapter gets no select or action listener, so the code here sends no event
        // for disabled coupons.
        disabledAdapter = new CouponListAdapter(getContext(), disabledCoupons);
        disabledRecycler.setAdapter(disabledAdapter);
    }

    public void selectTab(int index) {
        tabController.setState(index);
    }
}
