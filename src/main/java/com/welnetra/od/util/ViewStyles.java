/*
 * Sets background drawables and text colors on views. Each method builds one or two
 * GradientDrawables, a normal one and a pressed one, and passes them to ViewStyler to make a
 * pressed-state background. Resource colors are read through AppContext.appContext.
 */
package com.welnetra.od.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.ViewStyler;
import com.welnetra.od.ui.Dimens;

public final class ViewStyles {

    /**
     * Turns a color resource id into a color int using the application's resources.
     */
    private static int resolveColor(int colorRes) {
        return AppContext.appContext.getResources().getColor(colorRes);
    }

    public static void setPressableBackground(View view, int colorNormal, int colorPressed) {
        GradientDrawable normal = new GradientDrawable();
        // A color of 0 means use the default, so a fully transparent color cannot be chosen this
        // way.
        if (colorNormal == 0) {
            colorNormal = resolveColor(R.color.white);
        }
        normal.setColor(colorNormal);
        GradientDrawable pressed = new GradientDrawable();
        if (colorPressed == 0) {
            colorPressed = resolveColor(R.color.bg_press);
        }
        pressed.setColor(colorPressed);
        // The drawable order is normal first, then pressed, the same as in the other methods here.
        ViewStyler.setBackgroundCompat(view, ViewStyler.createPressedStateDrawable(normal, pressed));
    }

    public static void setRoundedTextColor(TextView view, int cornerRadius) {
        setRoundedBackground(view, cornerRadius);
        view.setTextColor(resolveColor(R.color.white));
    }

    /**
     * Gives a static background with no pressed state. Both states use a DP_1 corner radius. The
     * unselected state also adds a DP_1 stroke.
     */
    public static void setSelectedButton(TextView view, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Dimens.DP_1);
        if (selected) {
            drawable.setColor(resolveColor(R.color.color_primary));
            ViewStyler.setBackgroundCompat(view, drawable);
            view.setTextColor(resolveColor(R.color.color_white));
        } else {
            drawable.setColor(resolveColor(R.color.color_eceff4));
            drawable.setStroke(Dimens.DP_1, resolveColor(R.color.color_d4dbe5));
            ViewStyler.setBackgroundCompat(view, drawable);
            view.setTextColor(resolveColor(R.color.color_a8b3c2));
        }
    }

    /**
     * color is a color int, not a resource id. It is used for both the border and the text.
     */
    public static void setOutlinedText(TextView view, int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(resolveColor(R.color.bg_default));
        // The stroke width is 1 dp, converted to pixels. Both the normal and pressed drawables
        // share the same stroke and radius.
        drawable.setStroke(DensityUtil.dpToPx(1.0F), color);
        drawable.setCornerRadius(cornerRadius);

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(resolveColor(R.color.bg_default_dark));
        pressedDrawable.setStroke(DensityUtil.dpToPx(1.0F), color);
        pressedDrawable.setCornerRadius(cornerRadius);

        ViewStyler.setBackgroundCompat(view, ViewStyler.createPressedStateDrawable(drawable, pressedDrawable));
        view.setTextColor(color);
    }

    /**
     * The radius is passed to setCornerRadius without conversion, so it is taken as pixels.
     */
    public static void setRoundedBackground(View view, int cornerRadiusDp) {
        int colorNormal = resolveColor(R.color.color_primary);
        int colorPress = resolveColor(R.color.color_primary_light);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(colorNormal);
        normal.setCornerRadius(cornerRadiusDp);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(colorPress);
        pressed.setCornerRadius(cornerRadiusDp);
        ViewStyler.setBackgroundCompat(view, ViewStyler.createPressedStateDrawable(normal, pressed));
    }

    public static void setShadedBackground(View view, int cornerRadiusDp, int color) {
        int colorNormal = color;
        // The pressed color keeps the RGB values and scales alpha by 0.9, rounded. An opaque
        // 0xFF336699 becomes 0xE6336699, since 255 × 0.9 = 229.5 rounds to 230.
        int colorPress = Color.argb(Math.round(Color.alpha(color) * .9f),
                                    Color.red(color), Color.green(color), Color.blue(color));
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(colorNormal);
        normal.setCornerRadius(cornerRadiusDp);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(colorPress);
        pressed.setCornerRadius(cornerRadiusDp);
        ViewStyler.setBackgroundCompat(view, ViewStyler.createPressedStateDrawable(normal, pressed));
    }
}
