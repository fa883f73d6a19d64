/*
 * Builds a centred confirm-exit dialog in code: a white rounded card with a title, a message and a
 * row of two buttons, with confirm on the left and cancel on the right. Each button press is
 * turned into a code sent through onSecondaryPair with params: 10629 for confirm and 10630 for
 * cancel.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.util.ViewStyles;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.f.util.ViewStyler;

public final class ConfirmExitDialog extends BaseDialog implements View.OnClickListener {
    /**
     * These margins are computed once, when the class is initialized, from AppContext.appContext.
     * That context must exist before first use, and later resource or configuration changes are
     * not picked up.
     */
    private static final int titleMarginBottom = DensityUtil.dpToPx(AppContext.appContext.getResources().getDimension(R.dimen.confirm_exit_title_margin_bottom));
    private static final int contentMarginBottom = DensityUtil.dpToPx(AppContext.appContext.getResources().getDimension(R.dimen.confirm_exit_content_margin_bottom));
    private static final int marginLeftRight = DensityUtil.dpToPx(AppContext.appContext.getResources().getDimension(R.dimen.confirm_tv_margin_left_right));
    private static final int buttonMarginBottom = DensityUtil.dpToPx(AppContext.appContext.getResources().getDimension(R.dimen.confirm_tv_margin_bottom));
    private TextView cancelView, confirmView;

    public ConfirmExitDialog(Context context, OnSecondaryListener listener) {
        this(context, listener, (byte) 0);
    }

    /**
     * The byte parameter only separates this private constructor from the public one that
     * delegates to it.
     */
    private ConfirmExitDialog(Context context, OnSecondaryListener listener,/*dummy*/byte zero) {
        super(context, R.style.CommonDialog, listener);
        LinearLayout layout = new LinearLayout(context);
        // -2 is WRAP_CONTENT, so the card takes the size of its contents and is centred.
        setContentView(layout, LayoutParamsFactory.createFrameParams(-2, -2, Gravity.CENTER));


        {
            int fillColor = context.getResources().getColor(R.color.white);
            int strokeColor = context.getResources().getColor(R.color.white);
            int strokeWidth = DensityUtil.dpToPx(1);
            int cornerRadius = DensityUtil.dpToPx(8);
            GradientDrawable shape = new GradientDrawable();
            shape.setGradientType(GradientDrawable.RECTANGLE);
            shape.setColor(fillColor);
            shape.setStroke(strokeWidth, strokeColor);
            shape.setCornerRadius(cornerRadius);
            ViewStyler.setBackgroundCompat(layout, shape);
        }

        int padding = DensityUtil.dpToPx(10);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Horizontal padding is twice the vertical: 20 dp left and right, 10 dp top and bottom.
        layout.setPadding(2 * padding, padding, 2 * padding, padding);
        layout.setGravity(Gravity.CENTER);

        TextView title = new TextView(context);
        title.setText(R.string.confirm_exit_title);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(context.getResources().getColor(R.color.confirm_exit_title));
        // The title and the message each wrap their text and are centred, with their own bottom
        // margin separating them from the next row.
        layout.addView(title, LayoutParamsFactory.createLinearParams(-2, -2, Gravity.CENTER, 0, 0, 0, titleMarginBottom));

        TextView content = new TextView(context);
        content.setText(R.string.confirm_exit_content);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(context.getResources().getColor(R.color.confirm_exit_content));
        layout.addView(content, LayoutParamsFactory.createLinearParams(-2, -2, Gravity.CENTER, 0, 0, 0, contentMarginBottom));

        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.HORIZONTAL);
        int paddingH = DensityUtil.dpToPx(10);
        int paddingW = DensityUtil.dpToPx(20);
        int width=DensityUtil.dpToPx(100);
        // Both buttons have the same 100 dp width and 20 dp by 10 dp padding, so they are the same
        // size. Confirm is outlined in the confirm_ok_border colour, while cancel gets the rounded
        // background from ViewStyles.
        confirmView = new TextView(context);
        // onClick switches on these ids; a button without its id would be ignored.
        confirmView.setId(R.id.confirm_exit);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setPadding(paddingW, paddingH, paddingW, paddingH);
        int strokeColor = context.getResources().getColor(R.color.confirm_ok_border);
        int cornerRadius = DensityUtil.dpToPx(20);
        ViewStyles.setOutlinedText(confirmView, strokeColor, cornerRadius);
        confirmView.setText(R.string.confirm_ok);
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        l.addView(confirmView, LayoutParamsFactory.createLinearParams(width, -2, 0, 0, 0, 0));
        confirmView.setOnClickListener(this);

        Space space=new Space(context);
        // The Space sits between the two buttons, and cancel's left margin of marginLeftRight adds
        // the visible gap.
        l.addView(space,LayoutParamsFactory.createWeightParams(0,0));

        cancelView = new TextView(context);
        cancelView.setId(R.id.cancel_exit);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(paddingW, paddingH, paddingW, paddingH);
        ViewStyles.setRoundedBackground(cancelView, DensityUtil.dpToPx(20));
        cancelView.setText(R.string.confirm_cancel);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        l.addView(cancelView, LayoutParamsFactory.createLinearParams(width, -2, marginLeftRight, 0, 0, 0));
        cancelView.setOnClickListener(this);
        // The button row wraps its two buttons, so the wrapping dialog is as wide as they are,
        // with equal side margins and buttonMarginBottom below.
        layout.addView(l, LayoutParamsFactory.createLinearParams(-2, -2, Gravity.CENTER_HORIZONTAL, marginLeftRight, 0, marginLeftRight, buttonMarginBottom));
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any other view fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.cancel_exit:
                onSecondaryPair(10630, params, null);
                break;
            case R.id.confirm_exit:
                onSecondaryPair(10629, params, null);
                break;
        }

    }
}
