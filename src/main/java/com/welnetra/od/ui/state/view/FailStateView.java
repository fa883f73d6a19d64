/*
 * Failure screen whose inner frame StateViewFactory wires to the click listener for retries.
 */
package com.welnetra.od.ui.state.view;

import android.content.Context;

import com.bangbuyzero.android.R;

public final class FailStateView extends StateContainer
{
    public FailStateView(Context context) {
        super(context);

        inflate(context, R.layout.view_state_fail, getContainer());
    }
}
