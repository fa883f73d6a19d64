/*
 * Builds the credits screen: an app bar, a pull-to-refresh list of point records, and a container
 * that StateViewFactory pairs with the list. The list's header shows the user's balance and a
 * redeem button, and tapping that button sends 14201. Refresh, load-more and the retry button send
 * 14202 with a PageRequest to the listener. Results come back through updateView, which sets the
 * balance and passes each page to PagingHelper over CreditsRecordAdapter. The page echoed in each
 * result decides whether it is handled as a first or a later page.
 */
package com.welnetra.od.credits.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.model.points.PointRecord;
import com.welnetra.model.remote.user.exchange.bean.ExchangeRate;
import com.welnetra.od.adapter.CreditsRecordAdapter;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.AppBarView;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.list.ListStatusUtils;
import com.welnetra.od.ui.widget.paging.PageInfo;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.od.ui.widget.paging.PagingHelper;
import com.welnetra.od.ui.widget.paging.PagingUtils;
import com.welnetra.od.ui.widget.recyclerview.LinearDividerDecoration;
import com.welnetra.od.util.ViewStyles;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class CreditsView extends LinearLayout implements View.OnClickListener {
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
    /**
     * Handed to StateViewFactory with refreshLayout as the place where the state views are shown.
     */
    private FrameLayout loadingContainer;

    private PagingHelper<PointRecord> pagingAdapter;
    /**
     * Read by load-more, loadRecords and updateView for the first page number, the page size and
     * the next page.
     */
    PageInfo pagingState;

    private CreditsRecordAdapter recordsAdapter;
    private RecyclerView recordsList;
    private LinearLayout headerLayout;
    private TextView creditsNumText;

    public CreditsView(Context context, OnSecondaryListener listener) {
        super(context);
        callback = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setId(R.id.credits_records_layout);

        AppBarView appBarView = new AppBarView(context, listener);
        appBarView.setTitle(AppContext.appContext.getResources().getString(R.string.credits_title));
        addView(appBarView);

        refreshLayout = new PullToRefreshLayout(context);
        addView(refreshLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new PullToRefreshListeners.RefreshListener() {
            @Override
            public final void onRefresh() {
                loadRecords();
            }
        });
        // Load-more uses the same 14202 code as a refresh; updateView tells them apart only by the
        // page number in the echoed request.
        refreshLayout.setOnLoadListener(new PullToRefreshListeners.LoadListener() {
            @Override
            public final void onLoad() {
                callback.onSecondaryPair(14202,
                        PageRequest.create(pagingState.nextPage(), pagingState.pageSize),
                        null);
            }
        });
        loadingContainer = new FrameLayout(context);
        loadingContainer.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        addView(loadingContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // Given to the adapter as its header, so the balance block and the redeem button scroll
        // with the records instead of staying fixed.
        headerLayout = new LinearLayout(context); // for user's credits num
        headerLayout.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_white));
        headerLayout.setOrientation(VERTICAL);
        headerLayout.setLayoutParams(LayoutParamsFactory.createTopStartLinearParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout layout = new LinearLayout(context); //My credits Text and credits num
        layout.setOrientation(VERTICAL);
        layout.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_primary));

        TextView myCreditsText = new TextView(context);
        myCreditsText.setText(R.string.title_my_credit);
        myCreditsText.setId(R.id.tv_my_credits);
        myCreditsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        myCreditsText.setTextColor(getResources().getColor(R.color.color_ccffffff));

        layout.addView(myCreditsText, LayoutParamsFactory.createLinearParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL, Dimens.DP_16, Dimens.DP_20, 0, 0));

        // Filled by updateView; it keeps its last text when a result carries no balance.
        creditsNumText = new TextView(context);
        creditsNumText.setMaxLines(1);
        creditsNumText.setTextColor(getResources().getColor(R.color.color_white));
        creditsNumText.setId(R.id.tv_credits_num);
        creditsNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
        layout.addView(creditsNumText, LayoutParamsFactory.createLinearParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL, Dimens.DP_16, 0, 0, 0));

        // The primary-colored block spans the full width at a fixed 180dp and holds the 15sp label
        // and the 80sp single-line balance.
        headerLayout.addView(layout, LayoutParamsFactory.createLinearParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Dimens.DP_180, Gravity.CENTER));

        TextView creditsRedeemText = new TextView(context);  //  for 积分兑换
        creditsRedeemText.setText(R.string.credits_redeem);
        creditsRedeemText.setId(R.id.tv_credits_redeem);
        creditsRedeemText.setGravity(Gravity.CENTER);
        creditsRedeemText.setTextColor(getResources().getColor(R.color.color_white));
        creditsRedeemText.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_primary));
        headerLayout.addView(creditsRedeemText, LayoutParamsFactory.createLinearParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Dimens.DP_44, Gravity.CENTER,
                Dimens.DP_16, Dimens.DP_12,
                Dimens.DP_16, Dimens.DP_12));
        // Clicks arrive at onClick below, which matches on the id tv_credits_redeem.
        creditsRedeemText.setOnClickListener(CreditsView.this);
        ViewStyles.setRoundedBackground(creditsRedeemText, Dimens.DP_2);

        // A 10dp light grey band that separates the header from the first record.
        View divider = new View(context);
        divider.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_f2f2f2));
        headerLayout.addView(divider, LayoutParamsFactory.createTopStartLinearParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Dimens.DP_10));

        recordsList = new RecyclerView(context);
        recordsList.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        LinearDividerDecoration decoration = new LinearDividerDecoration(getContext());
        decoration.hideLast = true;
        recordsList.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recordsList, LayoutParamsFactory.linearMatchMatch);

        statusHelper = StateViewFactory.create(loadingContainer, refreshLayout,
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        loadRecords();
                    }
                });

        recordsAdapter = new CreditsRecordAdapter(context);
        // The header is set on the adapter before the adapter is attached to the list.
        recordsAdapter.setHeader(headerLayout);
        recordsList.setAdapter(recordsAdapter);
        pagingState = new PageInfo();
        pagingAdapter = new PagingHelper<>(recordsAdapter, pagingState);
    }

    /**
     * Asks for firstPage and is used by refresh and the retry button, so its reply is handled as a
     * first page in updateView.
     */
    public final void loadRecords() {
        callback.onSecondaryPair(14202,
                PageRequest.create(pagingState.firstPage, pagingState.pageSize),
                null);
    }

    public final void scrollToTop() {
        recordsList.scrollToPosition(0);
    }

    /**
     * Needs an Integer under 16 and a PageRequest under 14, because unboxing the status and
     * reading request.page fail without them. The list under 11201 goes to paging only when the
     * status counts as success.
     */
    public final void updateView(SparseBundle b) {
        PageRequest request = b.getOrDefault(14, null);
        List<PointRecord> list = b.getOrDefault(11201, null);
        ExchangeRate balance = b.getOrDefault(11202, null);
        int status = (Integer) b.getOrDefault(16, null);

        // The balance is applied whenever present, before and regardless of the status, so a
        // failed page request can still update it.
        if (balance != null) {
            // Example: an amount of 1250 shows as 1250 in the large header text.
            Integer creditsNum = balance.amount;
            creditsNumText.setText(String.valueOf(creditsNum));
        }
        final boolean success = ListStatusUtils.isSuccess(status);
        // Example: with firstPage 1, a reply echoing page 1 goes to setPageData as a first page,
        // and one echoing page 2 as a later page.
        final boolean isFirstPage = pagingState.firstPage == request.page;
        // Called on both outcomes with the success flag, so a pending refresh or load-more is
        // ended either way.
        refreshLayout.setTaskComplete(success);
        if (success) {
            // On failure, the page position and the rows stay unchanged.
            pagingState.onPageLoaded(isFirstPage);
            int endFlag = pagingAdapter.setPageData(isFirstPage, list);
            // Load-more stays enabled only while the flag returned by setPageData says more pages
            // exist.
            refreshLayout.setLoadEnable(PagingUtils.hasMore(endFlag));
        }
        // Only an empty first page switches the state view, to 2 on success or 4 on failure. Once
        // rows exist, state 1 is set and the outcome only goes to showError.
        if (isFirstPage && recordsAdapter.isEmpty()) {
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
    public final void showError() {
        statusHelper.setState(3);
    }

    @Override
    public final void onClick(View v) {
        // Only the header's redeem text is given this listener; 14201 is sent with no bundle.
        int i = v.getId();
        if (i == R.id.tv_credits_redeem) {
            callback.onSecondaryPair(14201, null, null);
        }
    }

}
