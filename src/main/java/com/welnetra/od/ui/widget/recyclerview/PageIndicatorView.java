/*
 * Draws a horizontally centred row of pageCount dots, 6dp across with 6dp gaps. The dot at
 * selectedPage gets one colour and the rest another. setPageCount re-measures because the width
 * depends on the count, while setSelectedPage only redraws. A selectedPage outside 0 to pageCount
 * − 1 highlights no dot.
 */
package com.welnetra.od.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welnetra.f.util.DensityUtil;

/**
 * A row of dots, one per page, the selected one highlighted.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize = DensityUtil.dpToPx(6f);
    private final int dotGap = DensityUtil.dpToPx(6f);
    private int pageCount;
    private int selectedPage;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        requestLayout();
        invalidate();
    }

    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots with 6px sizes and gaps measure 3·6 + 2·6 = 30px plus padding; 0 dots
        // measure only the padding.
        int width = pageCount > 0 ? pageCount * dotSize + (pageCount - 1) * dotGap : 0;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dotSize / 2f;
        float total = pageCount > 0 ? pageCount * dotSize + (pageCount - 1) * dotGap : 0;
        // The row is centred in the full view width, so padding does not shift the dots.
        float left = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == selectedPage ? Color.parseColor("#fe6600") : Color.parseColor("#cccccc"));
            // Each dot's centre sits one radius in from its left edge, and each next dot steps
            // right by the dot size plus the gap.
            canvas.drawCircle(left + radius + i * (dotSize + dotGap), cy, radius, paint);
        }
    }
}
