/*
 * Shows the widget_dialog_loading layout in the common dialog style. It has no click handling of
 * its own and keeps BaseDialog's non-cancelable behaviour.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;

import com.bangbuyzero.android.R;
import com.welnetra.od.core.event.OnSecondaryListener;

public final class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context, OnSecondaryListener listener) {
        super(context, R.style.CommonDialog, listener);
        setContentView(R.layout.widget_dialog_loading);
    }

}
