/*
 * Base for header-aware RecyclerView adapters that need a context, item clicks and one selected
 * item. When a holder is created, ItemViewHolder instances set up their views and get a listener
 * that forwards taps with the data position. Selection is one int compared by isSelected, and
 * setting it redraws the whole list. toAdapterPosition converts a data position back to an adapter
 * position by adding the header offset.
 */
package com.welnetra.od.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetra.od.ui.widget.list.OnItemClickListener;

/**
 * Adapter base holding a context, an item click listener that reports data positions, and a
 * single selected position.
 */
public abstract class ContextAdapterBase extends HeaderFooterAdapter<RecyclerView.ViewHolder> {

    protected Context context;

    public OnItemClickListener itemClickListener;

    /** The selected data position, -1 for none. */
    public int selectedPosition = -1;

    /** Set by screens that show the items in a grid. */
    public boolean gridMode;

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Inflates an item layout, using the parent's context when there is a parent.
     */
    public final View inflate(int layout, ViewGroup parent) {
        // The parent's context carries the parent's theme. Passing false for attachToRoot leaves
        // adding the view to the RecyclerView itself.
        final Context ctx = parent != null ? parent.getContext() : context;
        return LayoutInflater.from(ctx).inflate(layout, parent, false);
    }

    /**
     * Clicks on the item view, and on any view its holder registers through
     * {@link ItemViewHolder#createHolder(View)}, reach {@link #itemClickListener} with the data
     * position.
     */
    @Override
    public void onViewHolderCreated(final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // createHolder runs once per holder, before the listener is assigned, so the holder
            // can find its views and register its clickable ones.
            holder.createHolder(holder.itemView);
            holder.userClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so it can be set or replaced after
                    // the holders exist; while it is null, taps are dropped.
                    if (itemClickListener != null) {
                        // The position is looked up on each tap rather than captured at creation,
                        // so a recycled holder reports the item it shows now.
                        itemClickListener.onItemClick(v, getDataPosition(holder));
                    }
                }
            };
        }
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        // The whole data set is refreshed so that both the old and the new selected rows redraw.
        notifyDataSetChanged();
    }

    public final boolean isSelected(int position) {
        return position == selectedPosition;
    }

    /**
     * @return the adapter position of a data position: one more when there is a header
     */
    public final int toAdapterPosition(int dataPosition) {
        // Example: with a header, data position 0 is adapter position 1; without one, it stays 0.
        return dataPosition + (hasHeader() ? 1 : 0);
    }
}
