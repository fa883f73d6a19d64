/*
 * Plain Dialog that shows the loading layout. Its show, hide and dismiss catch and drop any
 * Exception, so a failing window call returns silently instead of propagating. It takes no
 * listener and has no params.
 */
package com.welnetra.od.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.bangbuyzero.android.R;

/**
 * dialog wrapper
 */
public final class SafeDialog extends Dialog {

    public SafeDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.widget_dialog_loading);
    }

    @Override
    public final void show() {
        try {
            super.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void hide() {
        try {
            super.hide();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

}
