/*
 * Shows a two-button dialog from a layout resource and turns each button press into a code sent to
 * the OnSecondaryListener given at construction. The cancel view sends 13402 and the ok view sends
 * 13401, both with null arguments. Clicks on any other view are ignored.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bangbuyzero.android.R;
import com.welnetra.od.core.event.OnSecondaryListener;

public final class CancelRechargeDialog extends BaseDialog implements View.OnClickListener {

    public CancelRechargeDialog(Context context, OnSecondaryListener listener) {
        this(context, listener, (byte) 0);
    }

    private CancelRechargeDialog(Context context, OnSecondaryListener listener, byte zero) {
        super(context, R.style.CommonDialog, listener);
        setContentView(R.layout.dialog_buy_to_recharege_cancel_layout);

        findViewById(R.id.cancel_text_view).setOnClickListener(this);
        findViewById(R.id.ok_text_view).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_text_view:
                listener.onSecondaryPair(13402, null, null);
                break;

            case R.id.ok_text_view:
                listener.onSecondaryPair(13401, null, null);
                break;
        }
    }
}
