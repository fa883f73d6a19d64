/*
 * Builds one StateListDrawable from three GradientDrawables and a matching ColorStateList for the
 * text, so each setter recolours one state in place. The corner radius is applied to all three
 * shapes at once. In round mode the radius is recomputed from the height whenever the size
 * changes.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button whose background and text colours are set per state (normal, pressed, disabled) in
 * code, with rounded or fully round corners.
 */
public class StateButton extends AppCompatButton {

    /**
     * Pressed only counts while the button is enabled, so a disabled button never shows the
     * pressed look.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    private static final int[] UNABLE = {-android.R.attr.state_enabled};
    /**
     * An empty state set matches any state, so it serves as the fallback.
     */
    private static final int[] NORMAL = {};

    private final GradientDrawable normalBackground = new GradientDrawable();
    private final GradientDrawable pressedBackground = new GradientDrawable();
    private final GradientDrawable unableBackground = new GradientDrawable();

    private int normalTextColor;
    private int pressedTextColor;
    private int unableTextColor;
    private boolean round;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All three text colours start as the layout's colour, so any state that is never set
        // keeps it.
        normalTextColor = pressedTextColor = unableTextColor = getCurrentTextColor();
        // A colour given as the layout's background stays the button's colour in every state.
        if (getBackground() instanceof ColorDrawable) {
            int color = ((ColorDrawable) getBackground()).getColor();
            normalBackground.setColor(color);
            pressedBackground.setColor(color);
            unableBackground.setColor(color);
        }
        // States are matched in the order they were added, so pressed and disabled must come
        // before the catch-all normal.
        StateListDrawable background = new StateListDrawable();
        background.addState(PRESSED, pressedBackground);
        background.addState(UNABLE, unableBackground);
        background.addState(NORMAL, normalBackground);
        setBackgroundDrawable(background);
    }

    public void setNormalBackgroundColor(int color) {
        // Recolours the shared drawable in place; the state list is not rebuilt.
        normalBackground.setColor(color);
    }

    public void setPressedBackgroundColor(int color) {
        pressedBackground.setColor(color);
    }

    public void setUnableBackgroundColor(int color) {
        unableBackground.setColor(color);
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        // Rebuilds the whole text colour list. No setter changes the disabled text colour, so it
        // keeps its starting value.
        updateTextColors();
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
        updateTextColors();
    }

    public void setRadius(float radius) {
        // A fixed radius turns round mode off, so a later size change does not overwrite it.
        round = false;
        applyRadius(radius);
    }

    /**
     * A round button's corners are half its height.
     */
    public void setRound(boolean round) {
        this.round = round;
        // Before layout the height is 0, so the radius is left to onSizeChanged. For example, a 48
        // px tall button later gets 24 px corners.
        if (round && getHeight() > 0) {
            applyRadius(getHeight() / 2f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (round) {
            applyRadius(h / 2f);
        }
    }

    private void applyRadius(float radius) {
        normalBackground.setCornerRadius(radius);
        pressedBackground.setCornerRadius(radius);
        unableBackground.setCornerRadius(radius);
    }

    private void updateTextColors() {
        setTextColor(new ColorStateList(new int[][]{PRESSED, UNABLE, NORMAL},
                new int[]{pressedTextColor, unableTextColor, normalTextColor}));
    }
}
