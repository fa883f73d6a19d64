/*
 * Asks whether to abandon an in-app billing flow. The continue button reports 10014 and the cancel
 * text reports 10405, each with the bound params, which stay null until bindParams runs.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.od.core.event.OnSecondaryListener;

public final class BillingCancelDialog extends BaseDialog implements View.OnClickListener {

    public BillingCancelDialog(Context context, OnSecondaryListener listener) {
        super(context, R.style.In_App_Billing_cancel_Dialog, listener);

        // content view and listeners are set up twice
        showButtons();
        // The second call's setContentView replaces the views made by the first. The views shown
        // and clicked, and their listeners, are therefore the ones built by this call.
        showButtons();
    }

    private void showButtons() {
        setContentView(R.layout.dialog_inappbilling_cancel);

        TextView inappbilling_cancel = findViewById(R.id.tv_cancel);
        Button btnContinue = findViewById(R.id.btn_continue);
        inappbilling_cancel.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_continue) {
            onSecondaryPair(10014, params, null);
        } else if (id == R.id.tv_cancel) {
            onSecondaryPair(10405, params, null);
        }
    }
}
