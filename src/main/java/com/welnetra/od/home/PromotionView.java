/*
 * A list page whose view type comes from the caller, with HomeTabsView passing a promotion
 * TabItem's extra; it sets up the list and an untagged adapter.
 */
package com.welnetra.od.home;

import android.content.Context;

import com.welnetra.od.core.event.OnSecondaryListener;

public final class PromotionView extends AbstractHomeView {
    private OnSecondaryListener eventListener;

    public PromotionView(Context context, OnSecondaryListener eventDelegator, int type) {
        super(context, eventDelegator, type);
        eventListener = eventDelegator;

        initRecyclerView(context);
        initAdapter(context, null);
    }
}
