/*
 * Separates the items of a linear list with a divider drawable: getItemOffsets reserves a gap
 * below each item (vertical) or to its right (horizontal), and onDraw paints the divider inside
 * that gap. Both consult isExcluded, so when the first or last item is hidden it neither reserves
 * space nor gets a divider. The constructor fixes the orientation to vertical.
 */
package com.welnetra.od.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bangbuyzero.android.R;

public final class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private Drawable divider;
    /**
     * A reused scratch rect, filled by getDecoratedBoundsWithMargins for each child on every draw,
     * so no rect is allocated per child.
     */
    private final Rect bounds = new Rect();

    public boolean hideFirst = false;
    public boolean hideLast = false;

    public LinearDividerDecoration(Context context) {

        // The byte argument only selects the private constructor; its value is not read.
        this(context, (byte) 0);
    }

    private LinearDividerDecoration(Context context, byte flag) {

        divider = context.getResources().getDrawable(R.drawable.divider);
        orientation = LinearLayoutManager.VERTICAL;
    }

    /**
     * The drawable is dereferenced on every offset and draw pass, so null is rejected here rather
     * than failing later.
     */
    public void setDivider(Drawable drawable) {

        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }

        divider = drawable;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {

        if (parent.getLayoutManager() == null) {
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            // save and restore bracket the loop so the canvas state goes back to how it was found.
            canvas.save();

            final int width = parent.getWidth();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                if (isExcluded(child, parent)) {
                    continue;
                }

                // These bounds include margins and this decoration's offsets, so bounds.bottom is
                // the bottom of the reserved gap and the divider fills exactly that gap. Adding
                // the child's translationY keeps the divider attached during item animations:
                // bottom 300, translation 12.4 and height 2 give bottom 312 and top 310.
                parent.getDecoratedBoundsWithMargins(child, bounds);
                final int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                final int top = bottom - divider.getIntrinsicHeight();
                // The divider spans the whole parent width, padding included.
                divider.setBounds(0, top, width, bottom);
                divider.draw(canvas);
            }

            canvas.restore();
        } else {
            canvas.save();

            final int height = parent.getHeight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                if (isExcluded(child, parent)) {
                    continue;
                }

                // Placement matches the vertical case, but on the right edge and using
                // translationX.
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                final int right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
                final int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, 0, right, height);
                divider.draw(canvas);
            }

            canvas.restore();
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {

        // Zero offsets for excluded items match the skip in onDraw, so no empty gap is left
        // behind.
        if (isExcluded(view, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * Only applies with a layout manager. hideFirst matches getChildAdapterPosition(view) == 0, and
     * hideLast matches one less than the layout manager's getItemCount().
     */
    private boolean isExcluded(View view, RecyclerView parent) {

        final boolean excluded = (hideFirst && (parent.getLayoutManager() != null)
                                  && (parent.getChildAdapterPosition(view)  == 0)) || (hideLast
                                          && (parent.getLayoutManager() != null)
                                          && (parent.getChildAdapterPosition(view)
                                              == parent.getLayoutManager().getItemCount() - 1));
        return excluded;
    }
}
