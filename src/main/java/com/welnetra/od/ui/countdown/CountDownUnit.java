/*
 * Builds one countdown box: a vertical, centred LinearLayout holding a 20 sp number line above a
 * smaller 11 sp unit label, each in its own fixed colour. CountDownLayout creates one box per time
 * unit and sets both lines through setTimeText and setUnitText on every update.
 */
package com.welnetra.od.ui.countdown;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CountDownUnit extends LinearLayout {

    private TextView timeView;
    private TextView unitView;

    public CountDownUnit(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Added first, so the number sits above the label.
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        timeView.setTextColor(Color.parseColor("#ff6600"));
        timeView.setGravity(Gravity.CENTER);
        addView(timeView);

        unitView = new TextView(context);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        unitView.setTextColor(Color.parseColor("#ff9450"));
        unitView.setGravity(Gravity.CENTER);
        addView(unitView);
    }

    public final void setTimeText(String text) {
        timeView.setText(text);
    }

    public final void setUnitText(String text) {
        unitView.setText(text);
    }
}
