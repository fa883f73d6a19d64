/*
 * Screen listing past winners: a title bar, a pull-to-refresh layout around a padded RecyclerView
 * with card dividers, and a StateSwitcher built over a white frame. Loading is done elsewhere:
 * loadWinners sends event 11221 with params, and the owner pushes the results in through
 * setWinners and picks the state through setState. No load-more listener is set, so each refresh
 * reloads the whole list. setParams must run before loading, because it feeds both this view and
 * the adapter.
 */
package com.welnetra.od.ui.product;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.promotion.lottery.WinnerRecord;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.TitleBarView;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.recyclerview.LinearDividerDecoration;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;

import java.util.List;

public final class HistoricalWinnersView extends LinearLayout {

    private OnSecondaryListener dispatcher;
    private PullToRefreshLayout refreshLayout;
    private StateSwitcher stateLayout;
    private RecyclerView recyclerView;
    private HistoricalWinnersAdapter adapter;

    private SparseBundle params;

    /**
     * Passes the owner's state code to the switcher unchanged.
     */
    public final void setState(int state) {
        stateLayout.setState(state);
    }

    public final void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    public final void loadWinners() {
        // The same bundle object is held by the adapter, which puts a tapped campaign id into it
        // under key 28.
        dispatcher.onSecondaryPair(11221, params, null);
    }

    /**
     * The raw List cast lets null reach setItems, and that empties the list.
     */
    public final void clearList() {
        adapter.setItems((List) null);
    }

    /**
     * Also serves loads that did not start with a pull, so the indicator is only stopped when it
     * is running.
     */
    public final void setWinners(List<WinnerRecord> items) {
        adapter.setItems(items);

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public final void setParams(SparseBundle params) {
        this.params = params;
        // Keeps the adapter on the same bundle so detail taps dispatch with the current params.
        adapter.params = this.params;
    }

    public HistoricalWinnersView(Context context, OnSecondaryListener listener) {
        super(context);
        dispatcher = listener;

        this.setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
        TitleBarView titleBarV = new TitleBarView(context, dispatcher);
        titleBarV.setTitle(R.string.historical_winners);
        titleBarV.setLeftDrawable(R.drawable.actionbar_icon_back);
        addView(titleBarV);

        refreshLayout = new PullToRefreshLayout(context);
        addView(refreshLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new PullToRefreshListeners.RefreshListener() {
            @Override
            public void onRefresh() {
                loadWinners();
            }
        });

        recyclerView = new RecyclerView(context);
        // 14dp side padding on the list, so the cards and dividers are inset from the screen
        // edges.
        recyclerView.setPadding(DensityUtil.dpToPx(14f), 0, DensityUtil.dpToPx(14f), 0);
        LinearDividerDecoration decoration = new LinearDividerDecoration(getContext());
        decoration.setDivider(getResources().getDrawable(R.drawable.divider_card_grey));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HistoricalWinnersAdapter(context, dispatcher);
        recyclerView.setAdapter(adapter);

        refreshLayout.addView(recyclerView, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        addView(frameLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        stateLayout = StateViewFactory.create(
                frameLayout, refreshLayout, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the retry in AllRecordView, this reloads without first switching
                        // to a loading state.
                        loadWinners();
                    }
                });
    }

}
