/*
 * Hosts a paged list fed through a requester. Pull-to-refresh, load-more, retry and the create
 * button each send a code to dataRequester, and the answers come back through onHomeData and
 * onWishlistResult. pageInfo tracks the pages, pageLoader writes each page into the shared
 * adapter, and viewState chooses which of the shared state views shows. The constructor sets state
 * 3 but sends no page request itself.
 */
package com.welnetra.od.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.adapter.WishlistAdapter;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.dialog.WishlistDialog;
import com.welnetra.od.ui.callback.OnActionListener;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.util.ViewStyles;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.state.StateSwitcher;

import java.util.List;

public class HomeView extends FrameLayout implements OnActionListener {
    private com.welnetra.od.ui.widget.paging.PageInfo pageInfo;
    private com.welnetra.od.ui.widget.paging.PagingHelper pageLoader;
    private OnSecondaryListener dataRequester;
    private boolean loaded;
    private StateSwitcher viewState;
    private WishlistAdapter homeData;
    private PullToRefreshLayout refreshLayout;

    public final void onWishlistResult(SparseBundle result) {
        // A missing flag counts as false and leads to the 13224 branch.
        if (result.getOrDefault(9, false)) {
            // The join flag is written before the guide flag is read; both live in the
            // WishlistDialog store.
            com.welnetra.base.instance.ServiceLocator.getInstance(WishlistDialog.class).putBoolean("WishlistDialog%joinshow", true);
            if (com.welnetra.base.instance.ServiceLocator.getInstance(WishlistDialog.class).getBoolean("WishlistDialog%guideshow", false)) {
                dataRequester.onSecondaryPair(14303, null, null);
            } else {
                dataRequester.onSecondaryPair(13225, null, null);
            }
        } else {
            dataRequester.onSecondaryPair(13224, new SparseBundle(), null);
        }
    }

    public final void onHomeData(SparseBundle args) {
        loaded = true;
        // The list and the request are optional, and a null request is treated as a refresh.
        List list = args.getOrDefault(2, null);
        com.welnetra.od.ui.widget.paging.PageRequest pageRequest = args.getOrDefault(14, null);
        // Key 16 is required, because its value is unboxed into an int.
        int state = args.getOrDefault(16, null);
        boolean success = com.welnetra.od.ui.widget.list.ListStatusUtils.isSuccess(state);
        // A response for the first page counts as a refresh. This is computed
        // before onPageLoaded changes pageInfo.
        boolean forRefresh = pageRequest == null || pageInfo.firstPage == pageRequest.page;
        // The indicator finishes with the success flag before the page is applied.
        refreshLayout.setTaskComplete(success);
        if (success) {
            pageInfo.onPageLoaded(forRefresh);
            // The returned total decides whether load-more stays enabled.
            int total = pageLoader.setPageData(forRefresh, list);
            refreshLayout.setLoadEnable(com.welnetra.od.ui.widget.paging.PagingUtils.hasMore(total));
        }

        // An empty list after a refresh shows the empty (6) or error (4) state, otherwise the content (1)
        if (!forRefresh || !homeData.isEmpty()) {
            viewState.setState(1);
            com.welnetra.od.ui.widget.list.ListStatusUtils.showError(state);
        } else {
            viewState.setState(success ? 6 : 4);
        }
    }


    /**
     * The wishlist tab: a pull-to-refresh list of wishlist campaigns with the shared state views
     * (6 is the empty wishlist). Pages are requested with 10327 and come back through onHomeData.
     */
    public HomeView(Context context, OnSecondaryListener dataRequester) {
        super(context);
        this.dataRequester = dataRequester;
        refreshLayout = new PullToRefreshLayout(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter comes from ServiceLocator, so the list shows whatever that shared instance
        // holds.
        homeData = com.welnetra.base.instance.ServiceLocator.getInstance(WishlistAdapter.class);
        recyclerView.setAdapter(homeData);
        refreshLayout.addView(recyclerView, LayoutParamsFactory.matchMatch);
        // The list of wishlists starts below the create button.
        addView(refreshLayout, LayoutParamsFactory.createFrameParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.TOP, 0, Dimens.DP_10 * 6, 0, 0));
        pageInfo = new com.welnetra.od.ui.widget.paging.PageInfo();
        // pageLoader and both listeners read the same pageInfo, so page numbers follow the pages
        // that onHomeData records.
        pageLoader = new com.welnetra.od.ui.widget.paging.PagingHelper<>(homeData, pageInfo);
        refreshLayout.setOnRefreshListener(new PullToRefreshListeners.RefreshListener() {
            public void onRefresh() {
                HomeView.this.dataRequester.onSecondaryPair(10327, com.welnetra.od.ui.widget.paging.PageRequest.create(pageInfo.firstPage, pageInfo.pageSize), null);
            }
        });
        refreshLayout.setOnLoadListener(new PullToRefreshListeners.LoadListener() {
            public void onLoad() {
                // Load-more asks for pageInfo.nextPage(); onHomeData then sees a page other than
                // firstPage and treats the answer as a load-more.
                HomeView.this.dataRequester.onSecondaryPair(10327, com.welnetra.od.ui.widget.paging.PageRequest.create(pageInfo.nextPage(), pageInfo.pageSize), null);
            }
        });
        StateSwitcher.Builder builder = StateViewFactory.createBuilder(this, refreshLayout, new OnClickListener() {
            public void onClick(View v) {
                // Retry switches to state 3, then runs onConfirm to request the first page again.
                viewState.setState(3);
                onConfirm();
            }
        });
        viewState = builder.build();
        viewState.setState(3);
        // Starting a wishlist: the create check (14302) answers through onWishlistResult. Raised
        // above the state views, which are added later.
        TextView createButton = new TextView(context);
        createButton.setId(R.id.btn_wishlist_create);
        createButton.setText(R.string.wish_list_create);
        createButton.setGravity(Gravity.CENTER);
        createButton.setTextColor(Color.WHITE);
        createButton.setPadding(Dimens.DP_12, Dimens.DP_12, Dimens.DP_12, Dimens.DP_12);
        createButton.setTranslationZ(Dimens.DP_4);
        ViewStyles.setRoundedBackground(createButton, Dimens.DP_2);
        createButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                HomeView.this.dataRequester.onSecondaryPair(14302, null, null);
            }
        });
        // Added with a 10 dp top margin inside the band left above the list, which starts six
        // times DP_10 down.
        addView(createButton, LayoutParamsFactory.createFrameParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP, Dimens.DP_14, Dimens.DP_10, Dimens.DP_14, 0));
    }

    private static final String TAG = "l";

    @Override
    public final void onConfirm() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false, true);
        // Both indicators are stopped first, then the first page is requested again with
        // pageInfo's size.
        dataRequester.onSecondaryPair(10327, com.welnetra.od.ui.widget.paging.PageRequest.create(pageInfo.firstPage, pageInfo.pageSize), null);
    }

    @Override
    public final void onCancel() {
    }

}
