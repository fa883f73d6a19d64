/*
 * Wraps the system InputMethodManager, obtained through the application context, to hide the soft
 * keyboard and to query whether input is active.
 */
package com.welnetra.od.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welnetra.base.ui.AppContext;

public final class KeyboardUtils {
    /**
     * Hides the keyboard for the specified view's window.
     */
    public static void hideKeyboard(View view) {
        // A null view is ignored. Otherwise its window token tells the manager which window's
        // keyboard to hide.
        if (view == null) {
            return;
        }
        InputMethodManager imManager =
            (InputMethodManager) AppContext.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 是否有输入框处于高亮
    public static boolean isKeyboardActive() {
        InputMethodManager imm =
            (InputMethodManager) AppContext.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The no-argument isActive reports whether any view is currently active in the input
        // method, not whether one particular field is.
        return imm.isActive();
    }
}
