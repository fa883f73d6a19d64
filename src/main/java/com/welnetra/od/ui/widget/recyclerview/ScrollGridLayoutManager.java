/*
 * A plain GridLayoutManager with the given span count; it adds no behaviour of its own to the
 * vertical grid its parent lays out.
 */
package com.welnetra.od.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The vertical grid the product lists use.
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
