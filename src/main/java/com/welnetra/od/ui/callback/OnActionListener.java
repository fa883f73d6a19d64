/*
 * Callback pair for confirming or cancelling a user action.
 */
package com.welnetra.od.ui.callback;

public interface OnActionListener {
    void onConfirm();

    void onCancel();
}
