/*
 * A vertical category list that starts in loading state 3 and waits for bindData. It asks for its
 * data with request 15101, sent from the retry button or from onConfirm before any data has
 * arrived. Tapping a category sends 15103 with the Category under key 11801.
 */
package com.welnetra.od.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.model.remote.product.bean.Category;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.adapter.CategoryAdapter;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.callback.OnActionListener;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.state.view.StateContainer;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;

import java.util.ArrayList;

public final class HomeListView extends FrameLayout implements OnActionListener {
    private RecyclerView recyclerView;
    private ItemListAdapter<Category> adapter;
    private OnSecondaryListener tracker;
    private StateSwitcher stateView;
    /**
     * Set by the first bindData call, even one with an empty result; from then on onConfirm stops
     * re-requesting.
     */
    private boolean loaded = false;

    public HomeListView(@NonNull Context context, OnSecondaryListener tracker) {
        super(context);
        this.tracker = tracker;
        setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_eeeeee));
        recyclerView = new RecyclerView(context);
        // Nested scrolling is turned off so the list does not pass scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_white));
        addView(recyclerView, LayoutParamsFactory.linearMatchMatch);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CategoryAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = new OnItemClickListener() {
			public void onItemClick(View view, int position) {
				Category category = adapter.getItem(position);
				HomeListView.this.tracker.onSecondaryPair(15103, SparseBundle.of(11801, category), null);
			}
		};
        // Retry shows loading again and repeats request 15101.
        StateSwitcher.Builder builder = StateViewFactory.createBuilder(this, recyclerView, new OnClickListener() {
			public void onClick(View v) {
				stateView.setState(3);
				HomeListView.this.tracker.onSecondaryPair(15101, null, null);
			}
		});
        builder.listener = new StateSwitcher.StateChangeListener() {
			@Override
			public void onStateShown(View view, int state) {
				if (view instanceof StateContainer) {
					((StateContainer) view).adjustBottomMargin();
				}
			}
		};
        stateView = builder.build();
        stateView.setState(3);
    }

    /**
     * The list under key 2 goes to the adapter even when it is null; a null or empty list shows
     * state 4, and any item shows state 1.
     */
    public final void bindData(SparseBundle result) {
		loaded = true;
		ArrayList<Category> list = result.getOrDefault(2, null);
		adapter.setItems(list);
		if(list == null || list.isEmpty()) {
			stateView.setState(4);
		}else {
			stateView.setState(1);
		}
	}

	@Override
	public final void onConfirm() {
		// Requests the categories only while no bindData has arrived, so confirming again after a
		// result does nothing.
		if(!loaded) tracker.onSecondaryPair(15101, null, null);
	}

	@Override
	public final void onCancel() {

	}
}
