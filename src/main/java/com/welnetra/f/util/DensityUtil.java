/*
 * Converts dp and sp sizes to pixels using density factors read once, at class load, from the
 * shared DisplayConfig instance.
 */
package com.welnetra.f.util;

import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.ui.display.DisplayConfig;

/**
 * Helper class for dp/sp calculations with cached density values.
 */
public final class DensityUtil
{
  static final float density = ServiceLocator.getInstance(DisplayConfig.class).density;

  static final float scaledDensity = ServiceLocator.getInstance(DisplayConfig.class).scaledDensity;

  public static int dpToPx( float dp )
  {
    // Rounds to the nearest whole pixel, e.g. density 1.5 and 10 dp give 15.
    return Math.round(density * dp);
  }

  public static float dpToPxFloat( float dp )
  {
    return density * dp;
  }
  
  public static float spToPxFloat( float sp )
  {
    return scaledDensity * sp;
  }
}
