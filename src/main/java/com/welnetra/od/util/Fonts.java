/*
 * Holds shared Typeface constants. Most are the platform's built-in faces, and one is loaded from
 * the app's assets when the class is initialized.
 */
package com.welnetra.od.util;

import android.graphics.Typeface;

import com.welnetra.base.ui.AppContext;

public final class Fonts {
    public static final Typeface defaultTypeface = Typeface.DEFAULT;
    public static final Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    public static final Typeface sansSerifTypeface = Typeface.SANS_SERIF;
    public static final Typeface serifTypeface = Typeface.SERIF;
    public static final Typeface monospaceTypeface = Typeface.MONOSPACE;
    /**
     * Loaded once, in the static initializer, from the app assets. AppContext.appContext must
     * already be set when Fonts is first touched, or class initialization fails.
     */
    public static final Typeface dinBoldTypeface = Typeface.createFromAsset(AppContext.appContext.getAssets(),
                                                                            "fonts/DIN-Bold.otf");
}
