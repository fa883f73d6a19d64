package com.welnetra.od.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An optional header is placed at position 0 and an optional footer at the last position, each
 * inside its own FrameLayout container. Data positions shift by one whenever a header is set.
 */
public abstract class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerAdapterBase {

    private View header;
    private View footer;

    public boolean headerFullSpan = false;
    public boolean footerFullSpan = false;

    public HeaderFooterAdapter() {
    }

    /**
     * Sets the header view for adapter.
     */
    public final void setHeader(View view) {

        // Setting the same view again, including null over null, does nothing.
        if (header == view) {
            return;
        }

        final View oldHeader = header;
        header = view;
        // The three branches cover removing, adding and swapping the header, and all of them
        // report position 0.
        if (view == null) {
            notifyItemRemoved(0);
        } else if (oldHeader == null) {
            notifyItemInserted(0);
        } else {
            notifyItemChanged(0);
        }
    }

    /**
     * Sets the footer view for adapter.
     */
    public final void setFooter(View view) {

        if (footer == view) {
            return;
        }

        // Read before the footer changes, so it reflects the old count. With a header and 5 data
        // items and no footer, the count is 6 and oldPosition is 5, so a new footer lands at 6.
        final int oldPosition = getItemCount() - 1;
        final View oldHeader = footer;
        footer = view;
        if (view == null) {
            notifyItemRemoved(oldPosition);
        } else if (oldHeader == null) {
            notifyItemInserted(oldPosition + 1);
        } else {
            notifyItemChanged(oldPosition);
        }
    }

    /**
     * Creates a view container for header or footer view.
     */
    private ViewGroup createContainer() {

        final FrameLayout container = new FrameLayout(getContext());
        // Width matches the parent and height follows the content of the header or footer view.
        container.setLayoutParams(new RecyclerView.LayoutParams(
                                      RecyclerView.LayoutParams.MATCH_PARENT,
                                      RecyclerView.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /**
     * Binds header or footer view to this {@link HeaderFooterAdapter.ContainerViewHolder}.
     */
    private static void attachToContainer(ContainerViewHolder containerHolder, View view) {

        // A container holds at most one view. A different view replaces the old one, and a view
        // that still has a parent is not added to an empty container, since addView rejects a view
        // that already has a parent.
        if (containerHolder.container.getChildCount() != 0) {
            final View oldView = containerHolder.container.getChildAt(0);
            if (oldView != view) {
                containerHolder.container.removeView(oldView);
                containerHolder.container.addView(view);
            }
        } else if (view.getParent() == null) {
            containerHolder.container.addView(view);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Emptying the container frees the header or footer view from its parent, so
        // attachToContainer can add it again later.
        if (holder instanceof ContainerViewHolder) {
            ((ContainerViewHolder) holder).container.removeAllViews();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer view types are only honoured while the matching view is set.
        // Everything else becomes a data item holder.
        if (hasHeader() && viewType == VIEW_TYPE_HEADER) {
            return new ContainerViewHolder(createContainer());
        }
        if (hasFooter() && viewType == VIEW_TYPE_FOOTER) {
            return new ContainerViewHolder(createContainer());
        }

        final VH holder = createItemViewHolder(parent);
        onViewHolderCreated(holder);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both the position and the holder's view type must match before the container path is taken.
        // Otherwise the holder is bound as data.
        if (position == 0 && holder.getItemViewType() == VIEW_TYPE_HEADER) {
            attachToContainer((ContainerViewHolder) holder, header);
            return;
        }
        if (position == getItemCount() - 1 && holder.getItemViewType() == VIEW_TYPE_FOOTER) {
            attachToContainer((ContainerViewHolder) holder, footer);
            return;
        }

        bindItemViewHolder((VH) holder, toDataPosition(position));
    }

    /**
     * Returns position of content data.
     *
     * @param position adapter position, including the header
     * @return position
     */
    public final int toDataPosition(int position) {

        // With a header, adapter position 3 maps to data position 2. Without one, positions are
        // unchanged. The footer needs no correction because it follows the data.
        return position - (hasHeader() ? 1 : 0);
    }

    /**
     * Returns position of content data.
     *
     * @return position
     */
    public final int getDataPosition(RecyclerView.ViewHolder holder) {

        return toDataPosition(holder.getAdapterPosition());
    }

    @Override
    @Deprecated
    public final int getItemCount() {

        int count = getDataCount();
        if (hasHeader()) {
            count++;
        }
        if (hasFooter()) {
            count++;
        }

        return count;
    }

    /**
     * @return the number of data items controlled by the adapter.
     */
    public abstract int getDataCount();

    @Override
    @Deprecated
    public final int getItemViewType(int position) {

        // The header and footer types sit at the bottom of the int range, away from
        // ITEM_VIEW_TYPE_DEFAULT (0).
        if (position == 0 && hasHeader()) {
            return VIEW_TYPE_HEADER;
        }
        if (position == getItemCount() - 1 && hasFooter()) {
            return VIEW_TYPE_FOOTER;
        }
        return ITEM_VIEW_TYPE_DEFAULT;
    }

    /**
     * Creates and configures the default ViewHolder for item.
     */
    public abstract VH createItemViewHolder(ViewGroup parent);

    @Override
    public final void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            // Wraps the existing lookup. Full-span header and footer positions take getSpanCount()
            // spans, the rest defer to the previous lookup, and without one every cell takes 1.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFullSpan(position)) {
                        return manager.getSpanCount();
                    }

                    if (lookup != null) {
                        // The previous lookup receives data positions, so it never sees the header
                        // offset.
                        return lookup.getSpanSize(toDataPosition(position));
                    }

                    return 1;
                }
            });
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isFullSpan(holder.getLayoutPosition())) {
            final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Only StaggeredGridLayoutManager layout params are changed. Any other params are left
            // untouched.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    /**
     * Returns whether view on position is arranged to full span.
     *
     * @return is full span
     */
    private boolean isFullSpan(int position) {
        // Only the header and footer can be full span, and only via headerFullSpan /
        // footerFullSpan. Data items never are.
        if (position == 0 && hasHeader()) {
            return headerFullSpan;
        }
        if (position == getItemCount() - 1 && hasFooter()) {
            return footerFullSpan;
        }

        return false;
    }

    /**
     * Returns whether header view is set to adapter.
     */
    public final boolean hasHeader() {
        return header != null;
    }

    /**
     * Returns whether footer view is set to adapter.
     */
    private boolean hasFooter() {
        return footer != null;
    }

    /**
     * Returns the context used to create header and footer containers.
     */
    public abstract Context getContext();

    /**
     * Called by RecyclerView to bind content-data to dedicated ViewHolder.
     *
     * @param position without offset
     */
    public abstract void bindItemViewHolder(VH holder, int position);

    /**
     * Called after a new item ViewHolder has been created by
     * {@link #createItemViewHolder(ViewGroup)}.
     */
    public abstract void onViewHolderCreated(VH viewHolder);

    /**
     * holds the header/footer view.
     */
    public static final class ContainerViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup container;

        public ContainerViewHolder(ViewGroup container) {

            super(container);
            this.container = container;
        }
    }

    private static final int ITEM_VIEW_TYPE_DEFAULT = 0;
    private static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE;
    private static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1;
}
