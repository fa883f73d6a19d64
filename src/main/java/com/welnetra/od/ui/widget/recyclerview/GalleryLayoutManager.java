/*
 * Turns a horizontal LinearLayoutManager into a centred, snapping gallery. attach() installs this
 * manager, a LinearSnapHelper and one shared scroll listener on a RecyclerView. After every scroll
 * step and every completed layout, each child goes to pageTransformer with its offset from the
 * centre. The selection is reported when scrolling goes idle on a new snapped item; after the
 * first layout with items, it defaults to initialPosition. reset() forgets the selection so that
 * it is reported again.
 */
package com.welnetra.od.ui.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A horizontal gallery: items snap to the centre, each item is handed to {@link #pageTransformer}
 * with its distance from the centre (0 centred, 1 one item width away), and the centred position
 * is reported to {@link #pageSelectedListener} when scrolling stops.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    public RecyclerView recyclerView;
    public int initialPosition;
    public final LinearSnapHelper snapHelper = new LinearSnapHelper();
    public ItemTransformer pageTransformer;
    public OnPageSelectedListener pageSelectedListener;
    private int selectedPosition = -1;

    public final RecyclerView.OnScrollListener innerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            transformItems();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Once scrolling is idle, the view the snap helper would centre decides which
                // position is selected.
                View snapView = snapHelper.findSnapView(GalleryLayoutManager.this);
                if (snapView != null) {
                    selectPosition(getPosition(snapView));
                }
            }
        }
    };

    public GalleryLayoutManager() {
        // LinearLayoutManager does not read the context.
        super(null, HORIZONTAL, false);
    }

    /**
     * Lays the gallery out on the list, snapping to the centre, starting at initialPosition.
     */
    public void attach(RecyclerView recyclerView, int initialPosition) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("The attach RecycleView must not null!!");
        }
        this.recyclerView = recyclerView;
        // A negative start position is raised to 0.
        this.initialPosition = Math.max(0, initialPosition);
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        // Removing the listener before adding it keeps a second attach from registering it twice.
        recyclerView.removeOnScrollListener(innerScrollListener);
        recyclerView.addOnScrollListener(innerScrollListener);
        scrollToPosition(this.initialPosition);
    }

    /**
     * Forgets the selection, so the next centred item is reported again.
     */
    public void reset() {
        // stopScroll ends any fling, so the fling cannot settle on and report another position
        // after the reset.
        selectedPosition = -1;
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        scrollToPosition(initialPosition);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Transforming after each layout gives items their scale or fade before the first scroll.
        transformItems();
        if (selectedPosition == -1 && getItemCount() > 0) {
            // initialPosition is clamped to the last item: with 3 items and initialPosition 5,
            // position 2 is reported.
            selectPosition(Math.min(initialPosition, getItemCount() - 1));
        }
    }

    private void selectPosition(int position) {
        // NO_POSITION and the already selected position are ignored, so the listener hears each
        // change only once.
        if (position == RecyclerView.NO_POSITION || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(position);
        }
    }

    private void transformItems() {
        if (pageTransformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children not yet measured are skipped, which also avoids dividing by a zero width.
            if (child.getWidth() == 0) {
                continue;
            }
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // Example: in a 1000px wide list, a 400px child centred at 900 gets (900 − 500) / 400
            // = 1.0. A child left of centre gets a negative fraction.
            pageTransformer.transformItem(child, (childCenter - center) / child.getWidth());
        }
    }

    public interface ItemTransformer {
        void transformItem(View item, float fraction);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
