package com.welnetra.od.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.welnetra.od.ui.widget.list.ListDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for generic list item routines. This adapter provides member variable
 * to hold items and implements of {@link ListDataSource} so that
 * deployers can use this adapter for fast implementation; view types are needless to be controlled.
 *
 */
public abstract class ItemListAdapter<T> extends ContextAdapterBase implements ListDataSource<T> {

    public ItemListAdapter(Context context) {

        // Starts with a mutable ArrayList so addItems and the clear() in setItems work on it.
        this(context, new ArrayList<T>());
    }

    private ItemListAdapter(Context context, List<T> items) {
        super();

        this.context = context;
        this.items = items;
    }

    @Override
    public final int getDataCount() {
        return items.size();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * Binds the given Object to the given ViewHolder.
     */
    public void bindItem(ItemViewHolder holder, int position) {

        holder.bind(context, getItem(position), position);
    }

    public List<T> items;

    public final T getItem(int pos) {

        // Out-of-range positions yield null instead of throwing.
        return isInvalidPosition(pos) ? null : items.get(pos);
    }

    @Override
    public final boolean isInvalidPosition(int pos) {

        return (pos < 0) || (pos >= items.size());
    }

    @Override
    public final void addItems(List<T> additionalItems) {

        if (additionalItems == null) {
            return;
        }

        // The old size is the data position of the first added item. For example, with 4 items and
        // 3 more added, index is 4 and the count passed on is 3.
        final int index = items.size();
        items.addAll(additionalItems);
        notifyItemRangeInserted(toAdapterPosition(index), additionalItems.size());
    }

    @Override
    public final List<T> getItems() {
        return items;
    }

    @Override
    public final void setItems(List<T> items) {

        // A non-empty list is adopted as given. A null or empty one clears the current list in
        // place, so items never becomes null here.
        if ((items != null) && !items.isEmpty()) {
            this.items = items;
        } else {
            this.items.clear();
        }

        notifyDataSetChanged();
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }
}
