/*
 * Checks a list reply's load status against the single success value 1. For any other status,
 * including 0 or negative values, it shows the failed-load toast.
 */
package com.welnetra.od.ui.widget.list;

import com.bangbuyzero.android.R;
import com.welnetra.ui.widget.ToastHelper;

/**
 * Reads the load status a list reply carries under key 16: 1 is success, anything else a failure.
 */
public final class ListStatusUtils {

    public static final int STATUS_SUCCESS = 1;

    private ListStatusUtils() {
    }

    public static boolean isSuccess(int status) {
        return status == STATUS_SUCCESS;
    }

    /**
     * Tells the user that the list failed to load; a success shows nothing.
     */
    public static void showError(int status) {
        if (!isSuccess(status)) {
            ToastHelper.showToastRes(R.string.list_load_failed);
        }
    }
}
