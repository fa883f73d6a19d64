/*
 * Search screen with a SearchBar on top and, below it, a frame where a suggestion list overlays
 * the campaign result pager. Pressing the keyboard's search key or pulling to refresh sends the
 * trimmed query to the tracker as a paged request. Results come back through applyParams, which
 * hands them to the pager. Tapping a suggestion copies it into the field and hides the list, but
 * does not start a search.
 */
package com.welnetra.od.ui.product.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.widget.list.OnItemClickListener;
import com.welnetra.od.ui.widget.recyclerview.ScrollGridLayoutManager;
import com.welnetra.od.ui.widget.paging.PageRequest;
import com.welnetra.od.home.CampaignListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.welnetra.f.util.DensityUtil.dpToPx;
import static com.welnetra.f.util.LayoutParamsFactory.createFrameParams;
import static com.welnetra.f.util.LayoutParamsFactory.createLinearParams;
import static com.welnetra.od.util.KeyboardUtils.hideKeyboard;

@SuppressLint("ViewConstructor")
public final class SearchView extends LinearLayout {

    private EditText inputEdit;
    private OnSecondaryListener tracker;
    private SearchHistoryAdapter adapter;
    /**
     * Seeded from the R.array.search resource in the constructor; setDisplayedList replaces it.
     */
    private List<String> displayedList = new ArrayList<>();
    private RecyclerView resultList;

    private SearchBar searchBar;

    private CampaignListView pager;

    public SearchView(Context context, OnSecondaryListener tracker) {
        super(context);
        this.tracker = tracker;
        this.adapter = new SearchHistoryAdapter(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        searchBar = new SearchBar(context, tracker);
        addView(searchBar);
        // Finding the bar's EditText by id means this view and the bar share one field.
        inputEdit = (EditText) searchBar.findViewById(R.id.search_et_input);

        final FrameLayout frameLayout = new FrameLayout(context);
        addView(frameLayout, createFrameParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER));

        pager = new CampaignListView(context, tracker);
        pager.setOnRefreshListener(new CampaignListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh sends the same request as the search action, but without hiding the
                // suggestions or showing loading.
                SparseBundle request = PageRequest.create(1, 20);
                request.put(301, inputEdit.getText().toString().trim());
                request.put(302, "auto");
                SearchView.this.tracker.onSecondaryPair(10311, request, null);
            }
        });
        frameLayout.addView(pager);

        resultList = new RecyclerView(context);
        resultList.setLayoutManager(new ScrollGridLayoutManager(context, 1));
        resultList.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
        resultList.setAdapter(adapter);
        // resultList is added after the pager, so it draws on top of the pager. It is set to GONE
        // once a search runs or a suggestion is picked.
        frameLayout.addView(resultList, createLinearParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER,
                0, dpToPx(10f)));

        String[] strings = getResources().getStringArray(R.array.search);
        // This fills only displayedList; the adapter's items are assigned only in
        // setDisplayedList.
        Collections.addAll(displayedList, strings);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is consumed. Returning false lets other editor actions
                // get their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resultList.setVisibility(GONE);
                    hideKeyboard(inputEdit);
                    pager.showLoading();

                    SparseBundle request = PageRequest.create(1, 20);
                    request.put(301, inputEdit.getText().toString().trim());
                    request.put(302, "auto");
                    SearchView.this.tracker.onSecondaryPair(10311, request, null);
                    return true;
                } else {
                    return false;
                }
            }
        });
        adapter.itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // SearchHistoryAdapter sets the tag on its TextView, so clicks on any other view
                // are ignored.
                if (!(view instanceof TextView)) {
                    return;
                }
                String input = ((String) view.getTag()).trim();
                inputEdit.setText(input);
                // Moves the cursor to the end of the chosen text.
                inputEdit.setSelection(input.length());
                resultList.setVisibility(GONE);
            }
        };
    }

    public final void setDisplayedList(List<String> displayedList) {
        this.displayedList = displayedList;
        // The adapter is given the same list object as displayedList, and the whole list is then
        // redrawn.
        adapter.items = displayedList;
        adapter.notifyDataSetChanged();
    }

    public final void refresh() {
        if (pager == null) {
            return;
        }
        // Sets the pager's state view to state 1 without sending any request.
        pager.stateView.setState(1);
    }

    public final void applyParams(SparseBundle params) {
        // Search results sent back through the tracker reach the pager here.
        pager.bindResult(params);
    }
}
