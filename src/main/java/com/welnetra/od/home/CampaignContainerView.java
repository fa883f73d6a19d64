/*
 * Shows one campaign category: a title bar with a back icon above a CampaignSearchView list.
 * bindData stores the Category, puts its mDesc in the bar and, through event 15104, asks the
 * listener for page 1 of 20 items with the category under key 11801. forwardEvent hands the result
 * back to the list, and a refresh repeats the same first-page request.
 */
package com.welnetra.od.home;

import android.content.Context;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.model.remote.product.bean.Category;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.TitleBarView;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.f.util.LayoutParamsFactory;

public final class CampaignContainerView extends LinearLayout {
    private TitleBarView titleBar;

    private OnSecondaryListener eventListener;
    private CampaignSearchView campaignSearch;
    private Category cardInfo;

    public CampaignContainerView(Context context, OnSecondaryListener eventDelegator) {
        super(context);
        this.eventListener = eventDelegator;

        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        titleBar = new TitleBarView(context, this.eventListener);
        titleBar.setLeftDrawable(R.drawable.actionbar_icon_back);
        addView(titleBar, LayoutParamsFactory.matchWrap);

        campaignSearch = new CampaignSearchView(context, this.eventListener);
        addView(campaignSearch, LayoutParamsFactory.matchMatch);
        campaignSearch.setOnRefreshListener(new CampaignSearchView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reuses cardInfo from the last bindData call, so it is null if bindData
                // has not run yet.
                campaignSearch.showLoading();
                CampaignContainerView.this.eventListener.onSecondaryPair(15104
                        , PageRequest.create(1, 20).put(11801, cardInfo), null);
            }
        });
    }

    public void bindData(Category cardInfo) {
        // Loading is shown before the request goes out, and the category stored next is the one a
        // later refresh sends.
        campaignSearch.showLoading();
        this.cardInfo = cardInfo;
        titleBar.setTitle(cardInfo.mDesc);
        eventListener.onSecondaryPair(15104
                , PageRequest.create(1, 20).put(11801, this.cardInfo), null);
    }

    public void forwardEvent(SparseBundle resultPair) {
        campaignSearch.bindResult(resultPair);
    }
}
