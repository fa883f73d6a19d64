/*
 * Captures the application's display metrics and current orientation once, at construction, and
 * exposes density and scaled density for pixel conversions.
 */
package com.welnetra.ui.display;

import android.util.DisplayMetrics;

import com.welnetra.storage.FeedbackBase;
import com.welnetra.base.ui.AppContext;

public class DisplayConfig extends FeedbackBase
{
  public final DisplayMetrics displayMetrics;
  /**
   * densityBuckets and densityPaddings are parallel arrays: an entry in one pairs with the entry
   * at the same index in the other, e.g. DENSITY_HIGH with 40.
   */
  private static final int[] densityBuckets =
    { DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM, DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH };

  private static final int[] densityPaddings =
    { 10, 20, 40, 40, 60 };

  private boolean active = false;

  private int offsetX = 0;

  private int offsetY = 0;
  public final float density;
  private final float densityDpi;
  public final float scaledDensity;
  int orientation;

  protected DisplayConfig()
  {
    displayMetrics = AppContext.appContext.getResources().getDisplayMetrics();

    density = displayMetrics.density;

    densityDpi = displayMetrics.densityDpi;

    scaledDensity = displayMetrics.scaledDensity;

    orientation = AppContext.getConfiguration2().orientation;
  }
}
