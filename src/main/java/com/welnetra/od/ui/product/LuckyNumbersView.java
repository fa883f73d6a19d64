/*
 * Screen showing LuckyNumber items in a grid under a title bar, with no refresh or state
 * switching. The owner passes the whole list to setLuckyNumber, which replaces the adapter's
 * items.
 */
package com.welnetra.od.ui.product;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.product.bean.LuckyNumber;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.TitleBarView;

import java.util.List;

public final class LuckyNumbersView extends LinearLayout {

    /// data
    private OnSecondaryListener dispatcher;
    /// views
    private RecyclerView recyclerView;
    private LuckyNumbersAdapter adapter;

    public final void setLuckyNumber(List<LuckyNumber> numbers) {
        adapter.setItems(numbers);
    }

    public LuckyNumbersView(Context context, OnSecondaryListener listener) {
        super(context);
        dispatcher = listener;

        this.setOrientation(LinearLayout.VERTICAL);

        TitleBarView titleBarV = new TitleBarView(context, dispatcher);
        titleBarV.setTitle(R.string.my_join_numbers);
        titleBarV.setLeftDrawable(R.drawable.actionbar_icon_back);
        addView(titleBarV);

        recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        // Four cells per row; for example, 10 numbers fill two full rows and two cells of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // -1 is MATCH_PARENT for both width and height, so the grid fills the space below the
        // title bar.
        addView(recyclerView, new LinearLayout.LayoutParams(-1, -1));

        adapter = new LuckyNumbersAdapter(context);
        recyclerView.setAdapter(adapter);
    }

}
