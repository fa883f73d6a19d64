/*
 * Empty-state screen that inflates its layout into StateContainer's inner frame.
 */
package com.welnetra.od.ui.state.view;

import android.content.Context;

import com.bangbuyzero.android.R;

public final class EmptyStateView extends StateContainer
{
    public EmptyStateView(Context context) {
        super(context);

        inflate(context, R.layout.view_state_empty, getContainer());
    }
}
