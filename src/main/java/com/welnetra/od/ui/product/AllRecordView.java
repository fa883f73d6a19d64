/*
 * Builds a screen that lists ProductRecord purchases page by page: a title bar, a pull-to-refresh
 * layout around a RecyclerView, and a StateSwitcher whose numbered states are chosen here. No data
 * is fetched in this class. loadFirstPage and the load-more listener send a PageRequest with event
 * 11205 through the dispatcher, and the result bundle comes back through onPageLoaded, which
 * updates pager, the adapter, the refresh layout and the state. setParams must be called before
 * any load, because both request builders read the campaign id (key 28) and the flag under 11505
 * from params.
 */
package com.welnetra.od.ui.product;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.promotion.lottery.ProductRecord;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.ui.TitleBarView;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.paging.PageInfo;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.od.ui.widget.paging.PagingAdapter;
import com.welnetra.od.ui.widget.paging.PagingHelper;
import com.welnetra.od.ui.widget.paging.PagingUtils;
import com.welnetra.od.ui.widget.list.ListStatusUtils;
import com.welnetra.f.util.LayoutParamsFactory;

import java.util.List;

public final class AllRecordView extends LinearLayout {
    /// data
    private OnSecondaryListener dispatcher;
    /// views
    private PullToRefreshLayout refreshLayout;
    private StateSwitcher stateLayout;
    private RecyclerView recyclerView;
    private AllRecordAdapter adapter;
    /// status
    private Long lastTime = 0L;
    /**
     * Supplied by setParams and only read here. It must hold a Boolean under 11505, since unboxing
     * the null default would throw.
     */
    private SparseBundle params;

    /**
     * Holds the first page number, the page size (20, set in the constructor) and the next page to
     * ask for. onPageLoaded advances it only after a successful load.
     */
    PageInfo pager;
    /**
     * Applies a loaded page to adapter using pager. It returns a count that PagingUtils.hasMore
     * turns into whether load-more stays enabled.
     */
    PagingAdapter<ProductRecord> pagingAdapter;


    public final void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    public final void showLoading() {
        // State 3 is also shown by the retry click before it reloads.
        stateLayout.setState(3);
    }

    public final void loadFirstPage() {
        String campaignId = (String) params.getOrDefault(28, null);
        boolean isLucky = (boolean) params.getOrDefault(11505, null);
        // Key 30 is fixed at 0 here, so a refresh never resumes from lastTime even though lastTime
        // is not cleared.
        dispatcher.onSecondaryPair(11205,
                PageRequest.create(Integer.valueOf(pager.firstPage), pager.pageSize)
                        .put(30, 0L)
                        .put(28, campaignId)
                        .put(11505, isLucky), null);
    }

    /**
     * Reads the original PageRequest under 14, the records under 15 and a status code under 16.
     * The status must be present, because the int cast cannot unbox null. Comparing request.page
     * with pager.firstPage tells a refresh from a load-more, which decides both how the data is
     * applied and which state is shown.
     */
    public final void onPageLoaded(SparseBundle bundle) {
        PageRequest request = bundle.getOrDefault(14, null);
        List<ProductRecord> items = bundle.getOrDefault(15, null);
        int loadStatus = (int)bundle.getOrDefault(16, null);

        // Taking the last element assumes records arrive in the order the next request should
        // continue from.
        if (items != null && !items.isEmpty()) {
            ProductRecord lastRecord = items.get(items.size() - 1);
            lastTime = lastRecord.time;
        }

        boolean loadSuccess = ListStatusUtils.isSuccess(loadStatus);
        boolean isFirstPage = Integer.valueOf(pager.firstPage).intValue() == request.page;

        // Stops the refresh or load-more indicator on success and on failure alike. A failed load
        // leaves pager and the list unchanged.
        refreshLayout.setTaskComplete(loadSuccess);
        if (loadSuccess) {
            pager.onPageLoaded(isFirstPage);
            int count = pagingAdapter.setPageData(isFirstPage, items);
            refreshLayout.setLoadEnable(PagingUtils.hasMore(count));
        }

        // A full-screen state only replaces the list when a first page leaves the adapter empty: 2
        // when the load succeeded, 4 when it failed. In every other case state 1 is shown and the
        // status goes to ListStatusUtils.showError, so a failed later page keeps the rows already
        // loaded.
        if (isFirstPage && adapter.isEmpty()) {
            if (ListStatusUtils.isSuccess(loadStatus)) {
                stateLayout.setState(2);
            } else {
                stateLayout.setState(4);
            }
        } else {
            stateLayout.setState(1);
            ListStatusUtils.showError(loadStatus);
        }
    }

    /**
     * Removes only the footer row that addRecord installs. List items stay.
     */
    public final void clearAdapter() {
        adapter.setFooter((View) null);
    }

    /**
     * Shows one record as the list footer rather than as a list item, reusing the row layout with
     * a recolored name and a dashed line below it. Each call replaces the previous footer, and
     * null is ignored.
     */
    public final void addRecord(ProductRecord record) {
        if (record == null) {
            return;
        }
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(0, Dimens.DP_10, 0, 0);

        // With attachToRoot true, inflate returns container itself, so the holder looks its views
        // up inside container.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_product_all_record, container, true);
        AllRecordViewHolder viewHolder = new AllRecordViewHolder(itemView);
        viewHolder.nameView.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_f55151));
        getContext();

        viewHolder.bindRecord(record);

        Drawable drawable = getResources().getDrawable(R.drawable.shape_dash_line);

        View line = new View(getContext());
        line.setBackgroundDrawable(drawable);
        // A software layer is used because hardware acceleration on many Android versions draws a
        // dashed shape stroke as a solid line.
        line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        container.addView(line, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, Dimens.DP_2, Gravity.CENTER, Dimens.DP_12, Dimens.DP_12, Dimens.DP_12, 0));

        adapter.setFooter(container);
    }

    /**
     * Views are added top to bottom: the title bar, the refresh layout holding the list, then a
     * white FrameLayout. Both are handed to StateViewFactory, whose switcher is then driven by the
     * retry click and onPageLoaded. pager and pagingAdapter are created last, so a listener may
     * only run once construction is done.
     */
    public AllRecordView(Context context, OnSecondaryListener listener) {
        super(context);
        dispatcher = listener;

        this.setOrientation(LinearLayout.VERTICAL);

        TitleBarView titleBarV = new TitleBarView(context, dispatcher);
        titleBarV.setTitle(R.string.product_all_record);
        titleBarV.setLeftDrawable(R.drawable.actionbar_icon_back);
        addView(titleBarV);

        refreshLayout = new PullToRefreshLayout(context);
        addView(refreshLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new PullToRefreshListeners.RefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        // A load-more request carries both pager.nextPage() and lastTime, so the page counter and
        // the time of the last record advance together.
        refreshLayout.setOnLoadListener(new PullToRefreshListeners.LoadListener() {
            @Override
            public void onLoad() {
                String campaignId = (String) params.getOrDefault(28, null);
                boolean isLucky = (boolean) params.getOrDefault(11505, null);
                dispatcher.onSecondaryPair(11205,
                        PageRequest.create(
                                pager.nextPage(), pager.pageSize)
                                .put(30, lastTime)
                                .put(28, campaignId)
                                .put(11505, isLucky), null);
            }
        });

        recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new AllRecordAdapter(context);
        recyclerView.setAdapter(adapter);
        refreshLayout.addView(recyclerView, new LinearLayout.LayoutParams(-1, -1));

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        addView(frameLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        stateLayout = StateViewFactory.create(
                frameLayout, refreshLayout, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the loading state before the request goes out, so the previous
                        // state view does not stay up during the retry.
                        showLoading();
                        loadFirstPage();
                    }
                });

        pager = new PageInfo(20);
        pagingAdapter = new PagingHelper<>(adapter, pager);
    }

    public final void setParams(SparseBundle params) {
        this.params = params;
    }

}
