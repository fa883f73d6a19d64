/*
 * Shows a countdown as a horizontal row of four boxes, each with a number above a unit label, and
 * reuses the one-second timer and text formatting of CountDownText. The constructor builds the
 * row, and init() starts the timer and hands the row to the caller. Each tick formats the
 * remaining time as "dd:hh:mm:ss", the base class splits that string into timeParts, and
 * updateParts copies the parts into the boxes in child order, skipping the colon views.
 */
package com.welnetra.od.ui.countdown;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;

public final class CountDownLayout extends CountDownText {

    private String[] unitLabels = {"Days", "Hours", "Mins", "Seconds"};
    /**
     * Created in a field initializer, which runs after the superclass constructor has set context,
     * so these views get a non-null context.
     */
    public LinearLayout container = new LinearLayout(context);

    public CountDownLayout(Context context, long millisInFuture) {
        super(context, millisInFuture);

        container.setOrientation(LinearLayout.HORIZONTAL);

        // The children end up as box, box, colon, box, colon, box. The first two boxes are
        // separated only by their 10 dp margins, not by a colon.
        addDigitBox(DensityUtil.dpToPx(10), DensityUtil.dpToPx(10));
        addDigitBox(DensityUtil.dpToPx(10), 0);
        addColon();
        addDigitBox(0, 0);
        addColon();
        addDigitBox(0, DensityUtil.dpToPx(10));
        // With no time left, the boxes are filled with zeros at once instead of staying blank
        // until the timer fires.
        if (millisInFuture <= 0) updateTime(0);
    }

    /**
     * Starts the countdown and returns the row of boxes to show.
     */
    public final LinearLayout init() {
        start();
        return container;
    }

    private void addDigitBox(int marginLeft, int marginRight) {
        final CountDownUnit view = new CountDownUnit(context);
        view.setBackgroundResource(R.drawable.shape_countdown_timer);
        view.setGravity(Gravity.CENTER);
        container.addView(view, LayoutParamsFactory.createLinearParams(DensityUtil.dpToPx(52), DensityUtil.dpToPx(52), Gravity.CENTER,
                marginLeft, 0, marginRight));
    }

    private void addColon() {
        TextView view = new TextView(context);
        view.setText(":");
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setTextColor(Color.parseColor("#ff6600"));
        view.setGravity(Gravity.CENTER);
        container.addView(view, LayoutParamsFactory.createLinearParams(DensityUtil.dpToPx(20), DensityUtil.dpToPx(52), Gravity.CENTER));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        super.onTick(millisUntilFinished);
        updateTime(millisUntilFinished);
    }

    @Override
    public final void onFinish() {
        // Only the boxes are reset to zero here; the base class's TextView is not updated.
        updateTime(0);
    }

    private void updateTime(long millisUntilFinished) {
        updateParts(formatDuration(millisUntilFinished));
    }

    @Override
    public final void updateParts(String text) {
        super.updateParts(text);
        if (unitLabels != null && unitLabels.length > 0) {
            int count = 0;
            // count is the number of colon views before child i, so i - count is the box index.
            // Children 0, 1, 3 and 5 map to parts and labels 0, 1, 2 and 3 (days, hours, minutes,
            // seconds), which needs timeParts to hold at least four entries.
            for (int i = 0, l = container.getChildCount(); i < l; i++) {
                View child = container.getChildAt(i);
                if (child instanceof CountDownUnit) {
                    ((CountDownUnit) child).setTimeText(timeParts[i - count]);
                    ((CountDownUnit) child).setUnitText(unitLabels[i - count]);
                } else {
                    count += 1;
                }
            }
        }
    }
}
