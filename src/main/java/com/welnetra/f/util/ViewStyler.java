/*
 * Builds and applies state-dependent backgrounds and text colours. Drawables and colours are
 * looked up from resource IDs and wrapped in StateListDrawable or ColorStateList objects.
 * Backgrounds are attached through setBackgroundCompat, which picks the setter the running
 * platform level supports.
 */
package com.welnetra.f.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import com.welnetra.base.device.VersionUtil;
import com.welnetra.base.ui.AppContext;

public final class ViewStyler
{
  @SuppressWarnings("deprecation")
  @TargetApi(16)
  public static void setBackgroundCompat( View view, Drawable background )
  {
    // A null view is ignored instead of raising an error.
    if (view == null)
    {
      return;
    }

    // setBackground exists only from API 16; older levels need the deprecated
    // setBackgroundDrawable.
    if (VersionUtil.isAtLeast(16))
    {
      view.setBackground(background);
    }
    else
    {
      view.setBackgroundDrawable(background);
    }
  }

  public static StateListDrawable createStateDrawable( Context context, int defaultState, int pressedState, int disabledState )
  {
    StateListDrawable drawable = new StateListDrawable();

    Drawable def = null;
    Drawable pressed = null;
    Drawable disabled = null;

    // -1 means no resource for that state. The default and pressed states are then added with a
    // null drawable, and the disabled state is left out.
    if (defaultState != -1)
    {
      def = context.getResources().getDrawable(defaultState);
    }

    if (pressedState != -1)
    {
      pressed = context.getResources().getDrawable(pressedState);
    }

    if (disabledState != -1)
    {
      disabled = context.getResources().getDrawable(disabledState);
      // Added first so a disabled view matches it before any other entry.
      drawable.addState(new int[] { -android.R.attr.state_enabled }, disabled);
    }

    // A StateListDrawable uses the first entry whose states all match, so the pressed entries come
    // before the default ones, and the disabled entry, when added, precedes both.
    drawable.addState(new int[] { android.R.attr.state_checked }, pressed);
    drawable.addState(new int[] { android.R.attr.state_selected }, pressed);
    drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);

    drawable.addState(new int[] { android.R.attr.state_checked }, def);
    drawable.addState(new int[] { android.R.attr.state_selected }, def);
    drawable.addState(new int[] { android.R.attr.state_pressed }, def);
    // The empty state set matches every state, so it has to stay last as the fallback.
    drawable.addState(new int[] {}, def);
    return drawable;
  }

  public static StateListDrawable createPressedStateDrawable( Drawable normal, Drawable pressed )
  {
    StateListDrawable drawable = new StateListDrawable();

    // Pressed and selected views show the pressed drawable; every other state falls through to the
    // normal one.
    drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
    drawable.addState(new int[] { android.R.attr.state_selected }, pressed);
    drawable.addState(new int[] {}, normal);

    return drawable;
  }

  /**
   * colors holds colour resource IDs, not colour values: colors[0] is the normal fill and
   * colors[1] the pressed fill, so at least two are required. Both shapes use the same corner
   * radius in pixels.
   */
  public static void setRoundedGradientBackground( View view, int radius, int... colors )
  {
    GradientDrawable normal = new GradientDrawable();
    normal.setColor(AppContext.appContext.getResources().getColor(colors[0]));
    normal.setCornerRadius(radius);

    GradientDrawable pressed = new GradientDrawable();
    pressed.setColor(AppContext.appContext.getResources().getColor(colors[1]));
    pressed.setCornerRadius(radius);

    setBackgroundCompat(view, createPressedStateDrawable(normal, pressed));
  }

  public static void setTextColorStates( TextView view, int normal, int pressed, int focused, int usual )
  {
    // Each colour lines up with the state row at the same index below, and ColorStateList returns
    // the colour of the first row that matches the view's state.
    int[] colors =
    {
                    AppContext.appContext.getResources().getColor(pressed),
                    AppContext.appContext.getResources().getColor(focused),
                    AppContext.appContext.getResources().getColor(pressed),
                    AppContext.appContext.getResources().getColor(normal),
                    AppContext.appContext.getResources().getColor(usual),
                    AppContext.appContext.getResources().getColor(normal)
    };

    // For example, an enabled pressed view gets the pressed colour from the first row, while a
    // disabled, unselected view without window focus reaches the last, empty row and gets the
    // normal colour.
    int[][] states =
    {
      { android.R.attr.state_enabled, android.R.attr.state_pressed },
      { android.R.attr.state_enabled, android.R.attr.state_focused },
      { android.R.attr.state_selected },
      { android.R.attr.state_enabled },
      { android.R.attr.state_window_focused },
      {}
    };

    ColorStateList csl = new ColorStateList(states, colors);
    view.setTextColor(csl);
  }
}
