/*
 * Shows a paged, pull-to-refresh product list under an app bar with a back button, and lets a
 * StateSwitcher swap the list for other views while it loads or when a first page comes back
 * empty. Page requests leave through eventDispatcher as event 14501 with a PageRequest. The answer
 * comes back into onResponse, which uses the shared pageTracker to decide whether pager replaces
 * the rows or appends to them. Tapping a row sends event 14402 carrying that Product. Everything
 * is built in the constructor, so reload and onResponse can be called as soon as the layout
 * exists.
 */
package com.welnetra.od.ui.wishlist;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.product.bean.Product;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.AppBarView;
import com.welnetra.od.ui.pay.ProductFormatters;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.ODImageView;
import com.welnetra.od.ui.widget.paging.PageInfo;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.od.ui.widget.paging.PagingHelper;
import com.welnetra.od.ui.widget.paging.PagingUtils;
import com.welnetra.od.ui.widget.list.ListStatusUtils;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.ui.widget.recyclerview.LinearDividerDecoration;

import java.util.List;

public final class BuyGoodsLayout extends LinearLayout implements OnItemClickListener {
    /**
     * Receives every request and row-click event sent from here; it is also handed to the
     * AppBarView.
     */
    OnSecondaryListener eventDispatcher;
    //recyclerview
    private RecyclerView goodsList;
    private BuyGoodsAdapter adapter;
    private PagingHelper<Product> pager;
    /**
     * Page cursor shared by load-more, reload, onResponse and pager; the shown code advances it
     * only through onPageLoaded.
     */
    PageInfo pageTracker;
    PullToRefreshLayout pullToRefresh;
    private StateSwitcher stateView;

    public BuyGoodsLayout(Context context, OnSecondaryListener eventDispatcher) {
        super(context);
        this.eventDispatcher = eventDispatcher;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setId(R.id.buy_goods_layout);
        //appbar
        AppBarView appBar = new AppBarView(context, this.eventDispatcher);
        appBar.setNavigationStyle(AppBarView.NavigationStyle.BACK);
        appBar.setTitle(AppContext.appContext.getResources().getString(R.string.banker_product_title));
        addView(appBar);
        //pull to refresh layout
        pullToRefresh = new PullToRefreshLayout(context);
        addView(pullToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pullToRefresh.setOnRefreshListener(new PullToRefreshListeners.RefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        pullToRefresh.setOnLoadListener(new PullToRefreshListeners.LoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for pageTracker.nextPage(). reload asks for pageTracker.firstPage,
                // which is what onResponse compares against to tell a reset from an append.
                eventDispatcher.onSecondaryPair(14501, PageRequest.create(pageTracker.nextPage(), pageTracker.pageSize), null);
            }
        });
        //recycler view
        goodsList = new RecyclerView(context);
        goodsList.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_white));
        LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(getContext());
        linearDividerDecoration.hideLast = true;
        goodsList.addItemDecoration(linearDividerDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        goodsList.setLayoutManager(linearLayoutManager);
        pullToRefresh.addView(goodsList, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //init stateView
        FrameLayout rootView = new FrameLayout(context);
        rootView.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The StateSwitcher is given the root frame, the pull-to-refresh content and a retry
        // listener. Retry switches to the loading state before asking for the first page again, so
        // that state stays up until onResponse sets another.
        stateView = StateViewFactory.create(rootView, pullToRefresh, new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                reload();
            }
        });
        adapter = new BuyGoodsAdapter(context);
        goodsList.setAdapter(adapter);
        // Row taps come back to onItemClick below, which reads the Product from this same adapter.
        adapter.itemClickListener = this;
        pageTracker = new PageInfo();
        // pager fills adapter and reads the same pageTracker that the load and reload requests
        // use.
        pager = new PagingHelper<>(adapter, pageTracker);
    }


    /**
     * Asks again for the first page. When the answer arrives, request.page equals
     * pageTracker.firstPage, so onResponse replaces the list instead of appending to it.
     */
    public void reload() {
        eventDispatcher.onSecondaryPair(14501, PageRequest.create(Integer.valueOf(pageTracker.firstPage), pageTracker.pageSize), null);
    }

    /**
     * Needs the PageRequest that was sent under key 14 and the product list under key 2. A missing
     * list gives status 2 and a present one status 1, and ListStatusUtils.isSuccess turns that
     * status into success or failure.
     */
    public void onResponse(SparseBundle parent) {
        PageRequest request = parent.getOrDefault(14, null);
        List products = parent.getOrDefault(2, null);
        int statusCode = products != null ? 1 : 2;
        boolean isSuccess = ListStatusUtils.isSuccess(statusCode);
        boolean isNeedReset = pageTracker.firstPage == request.page;
        // The pull indicator is finished on success and on failure alike, and is told which one
        // happened.
        pullToRefresh.setTaskComplete(isSuccess);
        if (isSuccess) {
            // pageTracker is updated before pager.setPageData, and only on success, so a failed
            // load-more can be retried for the same page.
            pageTracker.onPageLoaded(isNeedReset);
            int size = pager.setPageData(isNeedReset, products);
            // Load-more stays enabled only while PagingUtils.hasMore accepts the count
            // pager.setPageData returned.
            pullToRefresh.setLoadEnable(PagingUtils.hasMore(size));
        }
        // Only a first-page response that leaves the adapter empty gets a full-page state: 2 after
        // success, 4 after failure. Returning here skips showError.
        if (isNeedReset && adapter.isEmpty()) { //is empty page
            if (ListStatusUtils.isSuccess(statusCode)) {
                stateView.setState(2);
            } else {
                stateView.setState(4);
            }
            return;
        }
        // Any other case shows the content (state 1) and hands the status to showError, so rows
        // already loaded stay visible after a failed load-more.
        stateView.setState(1);
        ListStatusUtils.showError(statusCode);
    }

    public void showLoading() {
        // Uses state 3, the same state the retry click shows before reloading.
        stateView.setState(3);
    }

    /**
     * Returning true consumes every touch that reaches this layout, so none falls through to the
     * parent's handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


    /**
     * Inflates one item layout per row; items are Product objects held by ItemListAdapter.
     */
    public static final class BuyGoodsAdapter extends ItemListAdapter<Product> {

        public BuyGoodsAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
            return new BuyGoodsViewHolder(inflate(R.layout.item_wishlist_buy_goods, parent));
        }

        final class BuyGoodsViewHolder extends ItemViewHolder {
            ODImageView productIcon;
            TextView titleText;
            TextView priceText;

            public BuyGoodsViewHolder(View itemView) {
                super(itemView);
                productIcon = (ODImageView) findViewById2(R.id.iv_buy_goods_icon);
                productIcon.shapeType = ODImageView.ShapeType.ROUNDED;
                titleText = (TextView) findViewById2(R.id.tv_goods_name);
                priceText = (TextView) findViewById2(R.id.tv_buy_goods_price);
            }

            @Override
            public void bind(Context context, Object item, int position) {
                Product product = (Product) item;
                // Runs the base binding with the same item and position first, then fills the
                // icon, title and price.
                super.bind(context, product, position);
                productIcon.setUrl(product.thumbnal);
                productIcon.setPlaceholder(R.drawable.shape_grey_rect);
                titleText.setText(product.title);
                // The integer amount becomes a string before formatting; for amount 100 the
                // formatter receives "100".
                priceText.setText(ProductFormatters.getInstance().format(String.valueOf(product.amount)));
            }
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter, so getItem returns the Product bound to the tapped
        // row, which is sent under key 37.
        Product product = adapter.getItem(position);
        eventDispatcher.onSecondaryPair(14402, SparseBundle.of(37, product), null);
    }


}
