/*
 * Supplies layout parameters for views built in code: shared prebuilt instances for common width,
 * height and gravity combinations, and factory methods that create fresh frame or linear
 * parameters with optional margins. The frame and linear factories use the same margin convention,
 * where the varargs run left, top, right, bottom and trailing values left out keep those margins
 * at zero.
 */
package com.welnetra.f.util;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Helper class to generate lightweight reuseable layout parameters for views added via code.
 * 
 */

@SuppressLint("RtlHardcoded")
public final class LayoutParamsFactory
{
  /**
   * Each constant is one shared object, so changing its size or margins changes it for every view
   * that was given it; use the create methods when a view needs its own values.
   */
  public final static LayoutParams wrapWrap = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);

  public final static LayoutParams matchMatch = new LayoutParams(MATCH_PARENT, MATCH_PARENT);

  public final static LayoutParams matchWrap = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
  
  public final static FrameLayout.LayoutParams frameWrapTopStart = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.START);

  public final static FrameLayout.LayoutParams frameMatchCenter = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.FILL);

  public final static FrameLayout.LayoutParams frameMatchWrapTop = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.FILL);

  public final static FrameLayout.LayoutParams frameMatchWrapStartCenterVertical = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);

  public final static FrameLayout.LayoutParams frameMatchWrapEndCenterVertical = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);

  public final static LinearLayout.LayoutParams linearWrapWrap = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);

  public final static LinearLayout.LayoutParams linearMatchMatch = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);

  public final static LinearLayout.LayoutParams linearMatchWrap = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

  public final static LinearLayout.LayoutParams linearWrapMatch = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);

  public static FrameLayout.LayoutParams createFillFrameParams()
  {
    return createFrameParams(MATCH_PARENT, MATCH_PARENT, Gravity.FILL);
  }

  public static FrameLayout.LayoutParams createTopStartFrameParams( int width, int height )
  {
    return createFrameParams(width, height, Gravity.TOP | Gravity.START);
  }

  /**
   * Margins run left, top, right, bottom; with no values, or with five or more, no margin is set
   * because no case matches.
   */
  public static FrameLayout.LayoutParams createFrameParams( int width, int height, int gravity, int... margins )
  {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);

    // The cases fall through from the highest count down, so each count sets its own margin and
    // every earlier one: two values set top then left, four set all sides.
    switch (margins.length)
    {
      case 4:
      {
        params.bottomMargin = margins[3];
      }
      case 3:
      {
        params.rightMargin = margins[2];
      }
      case 2:
      {
        params.topMargin = margins[1];
      }
      case 1:
      {
        params.leftMargin = margins[0];
      }
    }

    return params;
  }

  public static LinearLayout.LayoutParams createWeightParams( int width, int height )
  {
    // Weight 1 lets the view share the leftover space of a LinearLayout with its other weighted
    // children.
    return new LinearLayout.LayoutParams(width, height, 1.0f);
  }

  public static LinearLayout.LayoutParams createTopStartLinearParams( int width, int height )
  {
    return createLinearParams(width, height, Gravity.TOP | Gravity.START);
  }

  public static LinearLayout.LayoutParams createLinearParams( int width, int height, int gravity, int... margins )
  {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

    // This constructor takes no gravity argument, so gravity is set on the field afterwards.
    params.gravity = gravity;

    // Same fall-through margin handling as createFrameParams: e.g. margins (8) sets only
    // leftMargin to 8, while margins (8, 4) sets topMargin 4 and leftMargin 8.
    switch (margins.length)
    {
      case 4:
      {
        params.bottomMargin = margins[3];
      }
      case 3:
      {
        params.rightMargin = margins[2];
      }
      case 2:
      {
        params.topMargin = margins[1];
      }
      case 1:
      {
        params.leftMargin = margins[0];
      }
    }

    return params;
  }
}
