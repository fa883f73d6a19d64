/*
 * Scrollable base for the state screens: a NestedScrollView whose one child is a full-size
 * FrameLayout, into which subclasses inflate their layouts through getContainer.
 */
package com.welnetra.od.ui.state.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bangbuyzero.android.R;

public class StateContainer extends NestedScrollView
{
    FrameLayout container;

    public StateContainer(Context context) {
        super(context);
        container = new FrameLayout(context);
        container.setId(R.id.content);
        addView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                             ViewGroup.LayoutParams.MATCH_PARENT,
                                             Gravity.CENTER));
    }

    /**
     * Sets the inner frame's bottom margin to the action bar default size dimension, editing its
     * existing layout params in place.
     */
    public final void adjustBottomMargin() {
        ((FrameLayout.LayoutParams) container.getLayoutParams()).bottomMargin = getResources()
                .getDimensionPixelSize(R.dimen.action_bar_default_size);
    }

    public FrameLayout getContainer() { return container; }
}
