/*
 * Base for the app's dialogs: it forwards every onSecondaryPair call to the listener given at
 * construction. It also holds a copied parameter bundle, which bindParams stores before calling
 * the onParamsSet hook that subclasses override.
 */
package com.welnetra.od.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.OnSecondaryListener;

public class BaseDialog extends Dialog implements OnSecondaryListener {

    protected final OnSecondaryListener listener;
    public SparseBundle params;

    public BaseDialog(Context context, int themeResId, OnSecondaryListener listener) {
        super(context, themeResId);
        this.listener = listener;

        // Neither a tap outside nor the back key dismisses these dialogs, so closing depends on
        // the dialog's own buttons and its callers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public final boolean onSecondaryPair(int alpha, SparseBundle params, SparseBundle reply) {
        return listener.onSecondaryPair(alpha, params, reply);
    }

    public final void bindParams(SparseBundle params) {
        // A null bundle is ignored, which keeps any earlier params and skips the hook.
        if (params == null) return;
        this.params = SparseBundle.copyOf(params);
        onParamsSet(this.params);
    }

    public void onParamsSet(SparseBundle bundle) {
    }

}
