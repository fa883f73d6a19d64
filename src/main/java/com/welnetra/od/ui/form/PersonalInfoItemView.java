/*
 * Builds, in code, one list row as a FrameLayout whose children overlap and are placed only by
 * gravity. The children are a start-aligned title, a centred text, an end-aligned value text, an
 * end-aligned picture slot, an end-aligned arrow and a 0.5dp bottom divider. Setters afterwards
 * fill the three texts, recolour them from colour resources and hide the arrow.
 */
package com.welnetra.od.ui.form;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;

public final class PersonalInfoItemView extends FrameLayout
{
    /**
     * Package-visible and given no image here; it shares END gravity and the same margin dimension
     * with the right text, so the two occupy the same spot at the row's end.
     */
    ImageView photo;
    private View divider;
    private TextView centerLabel;
    private TextView leftLabel;
    private TextView rightLabel;
    private ImageView arrow;

    public PersonalInfoItemView(Context context) {
        super(context);
        // Left TV
        leftLabel = new TextView(context);
        leftLabel.setTextColor(getResources().getColor(R.color.color_303030));
        leftLabel.setId(R.id.personal_info_item_tv_left);
        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);
        addView(leftLabel,
                LayoutParamsFactory.createFrameParams(-2, -2, Gravity.START | Gravity.CENTER_VERTICAL,
                                  DensityUtil.dpToPx(getResources().getDimension(R.dimen.item_left_tv_margin_left)), 0, 0,
                                  0));
        // Uses the same margin dimension as the left text, while its CENTER gravity places it in
        // the middle of the row.
        centerLabel = new TextView(context);
        //Center TV
        centerLabel.setId(R.id.personal_info_item_tv_center);
        centerLabel.setTextColor(getResources().getColor(R.color.color_303030));
        centerLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        addView(centerLabel,
                LayoutParamsFactory.createFrameParams(-2, -2, Gravity.CENTER,
                                  DensityUtil.dpToPx(getResources().getDimension(R.dimen.item_left_tv_margin_left)), 0, 0,
                                  0));

        // Right TV
        rightLabel = new TextView(context);
        rightLabel.setId(R.id.personal_info_item_tv_right);
        rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 14);
        rightLabel.setTextColor(getResources().getColor(R.color.color_606060));
        addView(rightLabel,
                LayoutParamsFactory.createFrameParams(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0,
                                  DensityUtil.dpToPx(getResources().getDimension(R.dimen.item_center_tv_margin_right)),
                                  0));

        photo = new ImageView(context);
        addView(photo,
                LayoutParamsFactory.createFrameParams(DensityUtil.dpToPx(getResources().getDimension(R.dimen.item_photo_width)),
                                  DensityUtil.dpToPx(getResources().getDimension(R.dimen.item_photo_width)),
                                  Gravity.END | Gravity.CENTER_VERTICAL, 0, 0,
                                  DensityUtil.dpToPx(getResources().getDimension(R.dimen.item_center_tv_margin_right)),
                                  0));
        //Right arrow
        arrow = new ImageView(context);
        arrow.setId(R.id.personal_info_item_iv_right);
        arrow.setImageResource(R.drawable.mine_list_into);
        addView(arrow, LayoutParamsFactory.createFrameParams(DensityUtil.dpToPx(getResources().getDimension(R.dimen.item_arrow_width)),
                                         DensityUtil.dpToPx(getResources().getDimension(R.dimen.item_arrow_height)),
                                         Gravity.END | Gravity.CENTER_VERTICAL, 0, 0,
                                         DensityUtil.dpToPx(getResources()
                                                 .getDimension(R.dimen.item_right_iv_margin_right)), 0));

        // Added last, so it draws above any child it overlaps, since a FrameLayout draws children
        // in the order they were added.
        divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
        addView(divider,
                LayoutParamsFactory.createFrameParams(-1, DensityUtil.dpToPx(0.5F), Gravity.BOTTOM | Gravity.FILL_HORIZONTAL)); // FILL_PARENT, BOTTOM | FILL_HORIZONTAL
    }

    /**
     * Takes a string resource id, while the right and centre setters take plain strings.
     */
    public final void setLeftTv(int resId) {
        leftLabel.setText(resId);
    }

    public final void setRightTv(String rightStr) {
        rightLabel.setText(rightStr);
    }

    public final void setCenterTv(String centerStr) {
        centerLabel.setText(centerStr);
    }

    /**
     * The colour setters take colour resource ids and resolve them through
     * getResources().getColor, so a raw ARGB value is not a valid argument here.
     */
    public final void setLeftTextColor(int color) {
        leftLabel.setTextColor(getResources().getColor(color));
    }

    public final void setRightTextColor(int color) {
        rightLabel.setTextColor(getResources().getColor(color));
    }

    public final void setmCenterTextColor(int color) {
        centerLabel.setTextColor(getResources().getColor(color));
    }

    /**
     * INVISIBLE hides the arrow but keeps it measured; the texts do not move, since each child is
     * placed independently.
     */
    public final void hideArrow() {
        arrow.setVisibility(View.INVISIBLE);
    }
}
