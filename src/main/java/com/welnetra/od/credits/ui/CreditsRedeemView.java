/*
 * Lays out an app bar with a back button, a pull-to-refresh list, and a container that
 * StateViewFactory pairs with that list for its state views. Refresh and the retry button ask for
 * the first page, and load-more asks for pagingState.nextPage(). The page number echoed back in
 * each result decides whether it is handled as a first or a later page. PagingHelper is built over
 * RedeemAdapter and the shared PageInfo, and updateView is the only method here that feeds it
 * pages.
 */
package com.welnetra.od.credits.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.model.points.PointProduct;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.AppBarView;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.list.ListStatusUtils;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.paging.PageInfo;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.od.ui.widget.paging.PagingHelper;
import com.welnetra.od.ui.widget.paging.PagingUtils;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.ui.widget.recyclerview.LinearDividerDecoration;
import com.welnetra.od.util.StringUtils;
import com.welnetra.od.util.ViewStyles;

import java.util.List;

/**
 * This is the redeem list screen. Paged PointProduct rows are requested through the listener with
 * 14203 and given back through updateView, and a row's redeem button sends 14206.
 */
@SuppressLint("ViewConstructor")
public final class CreditsRedeemView extends LinearLayout implements OnItemClickListener {
    /**
     * Returning true claims every touch no child handled, so taps on blank parts of this screen
     * are not passed on to views beneath it.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // 消费所有触摸事件
        return true;
    }

    PullToRefreshLayout refreshLayout;
    OnSecondaryListener callback;

    private StateSwitcher statusHelper;
    private AppBarView toolbar;
    private RecyclerView recyclerView;

    private PagingHelper<PointProduct> pagingAdapter;
    /**
     * Shared by the load listener, loadRedeemItems and updateView for the first page number, the
     * page size and the next page.
     */
    PageInfo pagingState;

    private RedeemAdapter redeemAdapter;

    public CreditsRedeemView(Context context, OnSecondaryListener listener) {
        super(context);
        callback = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setId(R.id.credits_records_redeem_layout);

        toolbar = new AppBarView(context, listener);
        toolbar.setNavigationStyle(AppBarView.NavigationStyle.BACK);
        toolbar.setTitle(AppContext.appContext.getResources().getString(R.string.credits_redeem));
        addView(toolbar);

        refreshLayout = new PullToRefreshLayout(context);
        addView(refreshLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new PullToRefreshListeners.RefreshListener() {
            @Override
            public final void onRefresh() {
                loadRedeemItems();
            }
        });
        // Load-more uses the same 14203 code as a refresh; updateView tells the two apart only by
        // the page number in the echoed request.
        refreshLayout.setOnLoadListener(new PullToRefreshListeners.LoadListener() {
            @Override
            public final void onLoad() {
                callback.onSecondaryPair(14203,
                        PageRequest.create(pagingState.nextPage(), pagingState.pageSize),
                        null);
            }
        });

        recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_white));
        LinearDividerDecoration decoration = new LinearDividerDecoration(getContext());
        decoration.hideLast = true;
        decoration.setDivider(getResources().getDrawable(R.drawable.divider_card_grey));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, LayoutParamsFactory.createTopStartLinearParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // Handed to StateViewFactory together with refreshLayout; the click listener given there
        // reloads the first page.
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        statusHelper = StateViewFactory.create(container, refreshLayout,
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        loadRedeemItems();
                    }
                });

        redeemAdapter = new RedeemAdapter(context, listener);
        recyclerView.setAdapter(redeemAdapter);
        // Row clicks come back to onItemClick below.
        redeemAdapter.itemClickListener = this;
        pagingState = new PageInfo();
        // Built last, since it needs both the adapter and the paging state.
        pagingAdapter = new PagingHelper<>(redeemAdapter, pagingState);
    }

    /**
     * Always asks for firstPage, so the reply is treated as a first page in updateView.
     */
    public final void loadRedeemItems() {
        callback.onSecondaryPair(14203,
                PageRequest.create(pagingState.firstPage, pagingState.pageSize),
                null);
    }

    /**
     * Needs an Integer under 16 and a PageRequest under 14, because unboxing the status and
     * reading request.page fail without them. The list under 11203 is used only when the status
     * counts as success.
     */
    public final void updateView(SparseBundle bundle) {
        PageRequest request = bundle.getOrDefault(14, null);
        int status = (Integer) bundle.getOrDefault(16, null);
        List<PointProduct> list = bundle.getOrDefault(11203, null);

        final boolean success = ListStatusUtils.isSuccess(status);
        // Example: with firstPage 1, a reply echoing page 1 goes to setPageData as a first page,
        // and one echoing page 3 as a later page.
        final boolean isFirstPage = pagingState.firstPage == request.page;
        // Called on both outcomes with the success flag, so a pending refresh or load-more is
        // ended either way.
        refreshLayout.setTaskComplete(success);
        if (success) {
            // On failure, pagingState and the rows are left as they were.
            pagingState.onPageLoaded(isFirstPage);
            int endFlag = pagingAdapter.setPageData(isFirstPage, list);
            // Load-more stays enabled only while the flag returned by setPageData says more pages
            // exist.
            refreshLayout.setLoadEnable(PagingUtils.hasMore(endFlag));
        }
        // Only an empty first page switches the state view, to 2 on success or 4 on failure.
        // Otherwise state 1 is set and the outcome goes to showError.
        if (isFirstPage && redeemAdapter.isEmpty()) {
            if (ListStatusUtils.isSuccess(status)) {
                statusHelper.setState(2);
            } else {
                statusHelper.setState(4);
            }
        } else {
            statusHelper.setState(1);
            ListStatusUtils.showError(status);
        }
    }

    /**
     * Sets state 3; the next updateView moves it to 1, 2 or 4.
     */
    public final void showLoading() {
        statusHelper.setState(3);
    }

    /**
     * Builds each row from the credits_redeem_item layout.
     */
    private static final class RedeemAdapter extends ItemListAdapter<PointProduct> {
        @Override
        public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
            return new RedeemViewHolder(inflate(R.layout.credits_redeem_item, parent));
        }

        private OnSecondaryListener callback;
        public RedeemAdapter(Context context, OnSecondaryListener listener) {
            super(context);
            callback = listener;
        }

        final class RedeemViewHolder extends ItemViewHolder {
            @Override
            public final void bind(Context context, Object item, int posInList) {
                PointProduct redeemItem = (PointProduct) item;
                titleText.setText(redeemItem.title);
                Context context1 = itemView.getContext();
                costText.setText(context1.getString(R.string.credits_cost_point, redeemItem.costPoint));
                // nullIfBlank turns a blank picUrl into null, so only the grey placeholder is
                // shown. The placeholder also covers a recycled row until its new image arrives.
                Picasso.with(itemView.getContext()).load(StringUtils.nullIfBlank(redeemItem.picUrl))
                        .placeholder(R.drawable.shape_grey_rect).into(couponImage, null);
            }

            ImageView couponImage;
            TextView titleText;
            TextView costText;
            TextView redeemButton;

            public RedeemViewHolder(View itemView) {
                super(itemView);
                couponImage = (ImageView) findViewById2(R.id.iv_redeem);
                titleText = (TextView) findViewById2(R.id.tv_coupon_title);
                costText =  (TextView) findViewById2(R.id.tv_redeem_credits_des);
                redeemButton  = (TextView) findViewById2(R.id.tv_redeem);
                ViewStyles.setRoundedBackground(redeemButton, Dimens.DP_2);
                // The redeem button is passed to createHolder, and onItemClick reacts only to
                // views with its id tv_redeem.
                createHolder(redeemButton);
            }
        }
    }

    @Override
    public final void onItemClick(View v, int position) {
        // Clicks on any other view id are ignored. For the redeem button, the product at the
        // clicked position is sent as its productId under 11204.
        int i = v.getId();
        if (i == R.id.tv_redeem) {
            PointProduct redeemItem = (PointProduct) redeemAdapter.getItem(position);
            callback.onSecondaryPair(14206,
                    SparseBundle.of(11204, redeemItem.productId),
                    null);
        }
    }

    /**
     * Jumps to the first row without smooth scrolling.
     */
    public final void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }
}
