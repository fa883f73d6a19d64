/*
 * Hosts a pull-to-refresh list of records of one type (created, joined or all) and drives its
 * paging through an outside listener. The view never fetches data itself: requestPage and the
 * load-more listener send a PageRequest with the page, size and type through tracker, and the
 * answer must come back through handleResponse. handleResponse feeds each page into the adapter
 * through PagingHelper and picks the list, empty or error state. reset clears the list and asks
 * for the first page again; a type change, a click on the state view or the first onConfirm all
 * lead to it.
 */
package com.welnetra.od.ui.record;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.json.model.ApiResult;
import com.welnetra.promotion.lucky.RecordItem;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.callback.OnActionListener;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.list.ListStatusUtils;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.paging.PageInfo;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.od.ui.widget.paging.PagingAdapter;
import com.welnetra.od.ui.widget.paging.PagingHelper;
import com.welnetra.od.ui.widget.paging.PagingUtils;

import java.util.List;

public final class RecordView extends FrameLayout implements OnActionListener, RecordTabView.RecordTypeListener {
    /**
     * Set only when a response arrives, so an onConfirm that comes before the first response
     * triggers another reset.
     */
    private boolean loaded = false;
    private RecordAdapter2 adapter;
    PageInfo pagingConfig;
    PagingAdapter<RecordItem> pagingHelper;
    /**
     * This is the type sent with each page request until setRecordType changes it.
     */
    private String recordType = "created";
    private RecyclerView recyclerView;
    private PullToRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Every data request and every item click leaves through this listener, and responses are
     * expected back in handleResponse.
     */
    private final OnSecondaryListener tracker;
    private StateSwitcher statusLayout;

    public RecordView(Context context, OnSecondaryListener onSecondaryListener) {
        super(context);
        tracker = onSecondaryListener;
        View content = LayoutInflater.from(context).inflate(R.layout.order_record_layout_content, this, false);
        refreshLayout = (PullToRefreshLayout) content.findViewById(R.id.pull_to_refresh);
        // Pull-to-refresh always goes back to the first page.
        refreshLayout.setOnRefreshListener(new PullToRefreshListeners.RefreshListener() {
            @Override
            public final void onRefresh() {
                requestPage();
            }
        });
        refreshLayout.setOnLoadListener(new PullToRefreshListeners.LoadListener() {
            @Override
            public final void onLoad() {
                // Load-more asks for nextPage(), the following page, using the same event and type
                // key as requestPage. handleResponse tells the two apart by request.page.
                tracker.onSecondaryPair(14604, PageRequest.create(pagingConfig.nextPage(), pagingConfig.pageSize).put(11302, recordType), null);
            }
        });
        recyclerView = (RecyclerView) content.findViewById(R.id.order_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        emptyView = content.findViewById(R.id.empty_layout);
        adapter = new RecordAdapter2(context);
        recyclerView.setAdapter(adapter);
        // Puts a 10 dp gap above every row, the first row included.
        final int spacing = DensityUtil.dpToPx(10.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                rect.top = spacing;
            }
        });
        // A click on the state view, such as a retry on the error screen, repeats the full reset.
        statusLayout = StateViewFactory.create(this, content, new OnClickListener() {
            @Override
            public final void onClick(View v) {
                reset();
            }
        });
        // A click reports the product id and campaign id of the row; a row without a product sends
        // an empty id.
        adapter.itemClickListener = new OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                RecordItem item = adapter.getItem(position);
                String productId = item.product == null ? "" : item.product.productId;
                tracker.onSecondaryPair(13506, SparseBundle.of(20, productId).put(28, item.campaignId), null);
            }
        };
        // Twenty records per page; PagingHelper shares this PageInfo with the load listener and
        // handleResponse, so the page counters stay in step.
        pagingConfig = new PageInfo();
        pagingConfig.pageSize = 20;
        pagingHelper = new PagingHelper<>(adapter, pagingConfig);
    }

    /**
     * Code 1 shows the list and 2 the empty view, both under state 1 of the switcher; any other
     * code goes to the switcher unchanged, as 3 does from reset and 4 does for a failed first
     * page.
     */
    private void showState(int statusCode) {
        if (statusCode == 1) {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            statusLayout.setState(1);
        } else if (statusCode == 2) {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            statusLayout.setState(1);
        } else {
            statusLayout.setState(statusCode);
        }
    }

    @Override
    public final void onConfirm() {
        // Only the first confirmation loads; after any response has arrived, later confirmations
        // keep the data on screen.
        if (!loaded) {
            reset();
        }
    }

    /**
     * Clearing the items first makes a failed first page count as empty, so handleResponse then
     * shows the error state instead of old rows.
     */
    private void reset() {
        adapter.setItems((List) null);
        showState(3);
        requestPage();
    }

    private void requestPage() {
        // Uses the same event and bundle layout as the load-more listener, but with firstPage,
        // which handleResponse uses to tell a refresh from a load-more.
        tracker.onSecondaryPair(14604, PageRequest.create(Integer.valueOf(pagingConfig.firstPage).intValue(), pagingConfig.pageSize).put(11302, recordType), null);
    }

    @Override
    public final void setRecordType(int type) {
        String eventName;
        // Type 2 selects created and 3 selects joined; every other value, 0 and 1 included,
        // selects all.
        if (type == 2) {
            recordType = "created";
            eventName = "Navigation_Record_WishList_Created";
        } else if (type != 3) {
            recordType = "all";
            eventName = "Navigation_Record_WishList_All";
        } else {
            recordType = "joined";
            eventName = "Navigation_Record_WishList_Joined";
        }
        AnalyticsTracker.logEvent(eventName, new String[0]);
        // Changing the type always reloads from the first page, even when the type is unchanged.
        reset();
    }

    public final void handleResponse(SparseBundle sparseBundle) {
        boolean success;
        loaded = true;
        // The response bundle must hold the original request under 14, the ApiResult under 15 and
        // the status under 16.
        PageRequest request = sparseBundle.getOrDefault(14, null);
        ApiResult result = sparseBundle.getOrDefault(15, null);
        int status = ((Integer) sparseBundle.getOrDefault(16, null)).intValue();
        // mCode is read only when the status check passes, because the && stops early; a success
        // status with a non-zero code still counts as failure.
        if (ListStatusUtils.isSuccess(status) && result.mCode == 0) {
            success = true;
        } else {
            success = false;
        }
        // Compares the echoed request page with the first page, so a late refresh response is
        // still treated as a first page.
        boolean firstPage = Integer.valueOf(pagingConfig.firstPage).intValue() == request.page;
        refreshLayout.setTaskComplete(success);
        // On failure the adapter and page counter stay as they were, so a failed load-more can be
        // retried for the same page.
        if (success) {
            pagingConfig.onPageLoaded(firstPage);
            int pageResult = pagingHelper.setPageData(firstPage, (List) result.mData);
            // Load-more stays enabled only while the helper reports more pages.
            refreshLayout.setLoadEnable(PagingUtils.hasMore(pageResult));
        }
        // With rows present, or on a later page, the list stays visible and any failure is
        // reported through showError instead of replacing the content.
        if (!firstPage || !adapter.isEmpty()) {
            showState(1);
            ListStatusUtils.showError(status);
        } else if (ListStatusUtils.isSuccess(status)) {
            showState(2);
        } else {
            showState(4);
        }
    }

    @Override
    public final void onCancel() {
    }
}
