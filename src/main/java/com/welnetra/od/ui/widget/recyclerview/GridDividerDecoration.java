/*
 * Reserves right and bottom gaps around grid cells and paints one shared divider drawable into
 * them. getItemOffsets uses the item's position and the span count of a GridLayoutManager or
 * StaggeredGridLayoutManager to find cells that end a row group, and those cells get no right gap.
 * onDraw then paints a horizontal strip under every visible child and a vertical strip beside it.
 * skipFirst shifts every position back by one, so the grid math starts after the first adapter
 * item.
 */
package com.welnetra.od.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.bangbuyzero.android.R;

public final class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its intrinsic width sets the thickness of vertical dividers and of right offsets. Its
     * intrinsic height sets the thickness of horizontal dividers and of bottom offsets.
     */
    private Drawable mDivider;

    public boolean skipFirst = false;
    /**
     * When true, items found in the final partial row get only a right offset and no bottom
     * offset; it is false by default.
     */
    private boolean drawEdges = false;
    private boolean edgeFlag = false;

    public GridDividerDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);


        // The layout position, not the adapter position, feeds the modulo tests below.
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int spanCount = -1;
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
        }
        else if (lm instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
        }

        // This is the total number of adapter items, not the visible children, because the row
        // test needs the full count.
        int childCount = recyclerView.getAdapter().getItemCount();

        // whether or not draw divider for edges
        if (drawEdges) {
            int pos = skipFirst ? itemPosition - 1 : itemPosition;
            boolean lastRow = false;
            lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                // Example: 10 items and 3 spans give 10 - 1 = 9, so only pos 9, the lone cell of
                // the partial last row, counts. With 9 items the bound is 9 and no pos reaches it.
                lastRow = (pos >= childCount - childCount % spanCount);
            } else if (lm instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) lm).getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    lastRow = (pos >= childCount - childCount % spanCount);
                } else // StaggeredGridLayoutManager.HORIZONTAL
                {
                    // Horizontal staggered grids stack their spans vertically, so the span-index
                    // test that marks a column end elsewhere marks the last row here.
                    lastRow = ((pos + 1) % spanCount == 0);
                }
            }
            if (lastRow) {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
                return;
            }
        }

        int pos = skipFirst ? itemPosition - 1 : itemPosition;
        boolean lastColumn = false;
        lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            // Example with 3 spans: pos 2, 5 and 8 end a row and lose their right offset. With
            // skipFirst, adapter position 0 gives pos -1, and (-1 + 1) % 3 == 0, so it is treated
            // the same way.
            lastColumn = ((pos + 1) % spanCount == 0);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) lm).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                lastColumn = ((pos + 1) % spanCount == 0);
            } else // StaggeredGridLayoutManager.HORIZONTAL
            {
                lastColumn = (pos >= childCount - childCount % spanCount);
            }
        }
        if (lastColumn) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            return;
        }

        // Every other cell reserves both a right gap and a bottom gap.
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip extends by the divider width past the right margin, so it also covers the
            // corner where the vertical and horizontal gaps meet.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }

        // The second pass paints the vertical strip in the right gap. It runs for every child,
        // whatever offset getItemOffsets gave that child.
        childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            int left = child.getRight() + params.rightMargin;
            int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
