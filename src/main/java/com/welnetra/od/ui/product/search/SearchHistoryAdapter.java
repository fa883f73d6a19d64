/*
 * Shows plain strings as rows in SearchView's suggestion list. Each row's TextView gets the string
 * both as its text and as its tag, and SearchView's item click listener reads that tag to fill the
 * search field.
 */
package com.welnetra.od.ui.product.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;

public final class SearchHistoryAdapter extends ItemListAdapter<String> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder below, so the cast to ItemViewHolder holds.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public final void bindItem(ItemViewHolder holder, int position) {
        super.bindItem(holder, position);
        TextView dateTv = (TextView) holder.findViewById2(R.id.item_text);
        dateTv.setText(getItem(position));
        // The tag is what the click listener in SearchView reads, so it must stay the raw item
        // string.
        dateTv.setTag(getItem(position));
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ItemViewHolder<>(inflate(R.layout.item_text, null));
    }
}
