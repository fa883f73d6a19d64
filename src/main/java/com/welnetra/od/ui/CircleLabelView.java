/*
 * Shows a round coloured dot of a given pixel size followed by a text label, in one horizontal
 * row. setText sets the text and positions the dot from the label's line height, while the other
 * two setters pass size and colour straight to the label.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;

public final class CircleLabelView extends LinearLayout {
    private ImageView circleImage;
    private TextView label;
    private int radius;
    private LinearLayout.LayoutParams imageParams;

    public CircleLabelView(final Context context, final int size, final int color) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.circleImage = new ImageView(this.getContext());
        this.circleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.imageParams = new LinearLayout.LayoutParams(size, size);
        final GradientDrawable drawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL, so the square size x size image is drawn as a circle.
        drawable.setShape(1);
        drawable.setColor(color);
        drawable.setCornerRadius(size);
        this.circleImage.setImageDrawable(drawable);
        this.addView(this.circleImage, this.imageParams);
        this.label = new TextView(context);
        this.addView(this.label, LayoutParamsFactory.createLinearParams(-2, -2, Gravity.CENTER));
        // Kept so setText can use it as the right margin between the dot and the label.
        this.radius = size;
    }

    public final void setText(final CharSequence text) {
        // Link movement lets clickable spans in the text respond to taps.
        this.label.setMovementMethod(LinkMovementMethod.getInstance());
        this.label.setText(text);
        // Align the circle with the middle of the first text line
        this.imageParams.setMargins(DensityUtil.dpToPx(3.0f), this.label.getLineHeight() / 2, this.radius, 0);
        // Only the stored params object was changed, so a layout pass is requested for the new
        // margins to take effect.
        this.circleImage.requestLayout();
    }

    public final void setTextSize(final float size) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
        this.label.setTextSize(2, size);
    }

    public final void setTextColor(final int textColor) {
        this.label.setTextColor(textColor);
    }
}
