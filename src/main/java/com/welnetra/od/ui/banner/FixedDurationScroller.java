/*
 * A Scroller that ignores any requested duration and always uses its duration field, 800ms by
 * default, so every scroll started through it takes the same time. BannerView puts it into its
 * ViewPager by reflection.
 */
package com.welnetra.od.ui.banner;

import android.content.Context;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {

    int duration = 800;

    public FixedDurationScroller(Context context) {
        super(context);
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
