/*
 * Gives a PagerViewAdapter two tab titles, coupon_available and coupon_disable, each formatted
 * with 0 once at construction; getPageTitle indexes that array, so only indices 0 and 1 are valid.
 */
package com.welnetra.od.adapter;

import android.view.View;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;

public final class CouponLabels extends PagerViewAdapter {
    private String[] labels = new String[]{
            AppContext.appContext.getResources().getString(R.string.coupon_available, 0),
            AppContext.appContext.getResources().getString(R.string.coupon_disable, 0)
    };

    public CouponLabels(View... views) {
        super(views);
    }

    @Override
    public CharSequence getPageTitle(int index) {
        return labels[index];
    }
}
