/*
 * A ViewPager whose touch handling can be switched off. When scrollable is false, both touch
 * methods return false without calling super, so swipes never change the page, while
 * setCurrentItem calls made in code still do. BannerView switches swiping off when it has fewer
 * than two images.
 */
package com.welnetra.od.ui.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public final class ScrollableViewPager extends ViewPager {
    private boolean scrollable = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
