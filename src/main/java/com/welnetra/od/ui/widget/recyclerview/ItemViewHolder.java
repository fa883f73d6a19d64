package com.welnetra.od.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welnetra.od.util.ViewStyles;

/**
 * Base view holder for populating {@link RecyclerView}
 *
 */
public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    View.OnClickListener userClickListener;
    View.OnClickListener internalClickListener;
    View.OnLongClickListener longClickListener;

    public ItemViewHolder(View itemView) {
        super(itemView);
        // Tagging the view with its holder lets code that only has the view reach the holder
        // through getTag().
        itemView.setTag(this);
        ViewStyles.setPressableBackground(itemView, 0, 0);
    }

    public final View findViewById2(int id) {
        return itemView.findViewById(id);
    }

    /**
     * The forwarding listener is created once and reads userClickListener at click time.
     * userClickListener can therefore be set or swapped later without re-registering, and clicks
     * do nothing while it is null.
     */
    public final void createHolder(View itemView) {
        // Setup the click listener
        if (internalClickListener == null) {
            internalClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userClickListener != null) {
                        userClickListener.onClick(v);
                    }
                }
            };
        }
        itemView.setOnClickListener(internalClickListener);
    }

    /**
     * Binds the given Object to the given ViewHolder.
     *
     * @param item the Object to bind to the ViewHolder.
     */
    public void bind(Context context, T item, int position) {
    }
}
