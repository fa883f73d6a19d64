/*
 * Loading screen inflated into StateContainer's inner frame; it takes no click listener.
 */
package com.welnetra.od.ui.state.view;

import android.content.Context;

import com.bangbuyzero.android.R;

public final class LoadingStateView extends StateContainer
{
    public LoadingStateView(Context context) {
        super(context);

        inflate(context, R.layout.view_state_loading, getContainer());
    }
}
