/*
 * The list page that CampaignContainerView embeds under the "Campaign_Search" tag. reload defers
 * to the registered OnRefreshListener, which in that container shows loading and requests page 1
 * again.
 */
package com.welnetra.od.home;

import android.content.Context;

import com.welnetra.od.core.event.OnSecondaryListener;

public final class CampaignSearchView extends AbstractHomeView {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnSecondaryListener eventListener;

    private OnRefreshListener refreshListener;

    public CampaignSearchView(Context context, OnSecondaryListener eventDelegator) {
        super(context, eventDelegator, 1);
        eventListener = eventDelegator;

        initRecyclerView(context);
        initAdapter(context, "Campaign_Search");
    }

    @Override
    public void reload() {
        // With no listener set, a reload is ignored.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }
}
