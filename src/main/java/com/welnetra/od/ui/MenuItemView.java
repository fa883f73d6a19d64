/*
 * Builds one menu row in code: a 24dp icon beside a 14sp title, both centred vertically. Callers
 * set the icon through setMenuItemDrawable, and the text and its colors through bindTitle.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.f.util.ViewStyler;

public final class MenuItemView extends LinearLayout {

	private ImageView iconView;
	private TextView titleView;

	public MenuItemView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);

		iconView = new ImageView(context);
		iconView.setId(R.id.menu_item_icon);
		addView(iconView, LayoutParamsFactory.createLinearParams(Dimens.DP_24_ALT, Dimens.DP_24_ALT, Gravity.CENTER_VERTICAL, Dimens.DP_17, 0, Dimens.DP_34, 0));

		titleView = new TextView(context);
		titleView.setId(R.id.menu_item_title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		addView(titleView, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
	}

	public void setMenuItemDrawable(final int drawableId) {
		iconView.setImageResource(drawableId);
	}

	/**
	 * Passes color_000000 in the first and last slots of ViewStyler.setTextColorStates and colorId
	 * in the two middle slots, so the title is black in some states and colorId in others. Which
	 * state each slot maps to is set by ViewStyler.
	 */
	public void bindTitle(final int titleId, final int colorId) {
		titleView.setText(titleId);
		ViewStyler.setTextColorStates(titleView, R.color.color_000000, colorId, colorId, R.color.color_000000);
	}

}
