/*
 * Draws one dot per page of a ViewPager and marks the selected page's dot in the checked colour.
 * bindPager builds a 10 dp child per page. It also installs a page-change listener that moves the
 * checked position and forwards every callback to an optional listener. Each dot compares its own
 * index with checkedPosition when drawing, so moving the position only needs the children
 * invalidated.
 */
package com.welnetra.od.ui.splash.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;

public class PointIndicator extends LinearLayout {
    int checkedPosition;
    Paint paint;
    ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Colour resource ids, not colour values; they are resolved on each draw, so the setters show
     * only once the dots next redraw.
     */
    int colorChecked = R.color.banner_dot_selected;
    int colorNormal = R.color.dot_unselected;

    public PointIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PointIndicator(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        setOrientation(HORIZONTAL);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Invalidating each child makes every dot redraw and pick its colour again; the value is not
     * range-checked.
     */
    final public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            getChildAt(i).invalidate();
        }
    }


    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setColorChecked(int colorChecked) {
        this.colorChecked = colorChecked;
    }

    public void setColorNormal(int colorNormal) {
        this.colorNormal = colorNormal;
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * The pager must already have an adapter, since its count is read here. Old dots are removed
     * first, and with one page or none no dots are built.
     */
    final public void bindPager(final ViewPager viewPager) {
        final int count = viewPager.getAdapter().getCount();
        final int currentItem = viewPager.getCurrentItem();
        removeAllViews();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                final int position = i;
                View view = new View(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // Forcing both specs to EXACTLY 10 dp keeps every dot square whatever its
                        // layout params, e.g. 30 px at density 3.
                        int size = (int) (10.0f * getResources().getDisplayMetrics().density);
                        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }

                    @Override
                    protected void onDraw(Canvas canvas) {
                        if (position == checkedPosition) {
                            paint.setColor(getResources().getColor(colorChecked));
                        } else {
                            paint.setColor(getResources().getColor(colorNormal));
                        }
                        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getWidth() / 4, paint);
                    }
                };
                view.setId(i);
                addView(view);
            }
            setCheckedPosition(currentItem);
        }
        // Drops any forwarding target, so setOnPageChangeListener must be called after bindPager.
        // The single-slot setter below leaves listeners added through addOnPageChangeListener in
        // place.
        pageChangeListener = null;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setCheckedPosition(i);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(i);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(i, v, i2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(i);
                }
            }
        });
    }
}
