/*
 * Single callback reporting that an operation has finished.
 */
package com.welnetra.od.ui.callback;

public interface OnDoneListener {
    void onDone();
}
