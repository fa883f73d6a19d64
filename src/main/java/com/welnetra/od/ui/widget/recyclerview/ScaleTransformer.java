/*
 * Shrinks and recolours gallery items by their distance from the centre position, and is called by
 * GalleryLayoutManager as each item moves.
 */
package com.welnetra.od.ui.widget.recyclerview;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bangbuyzero.android.R;

public final class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {
    @Override
    public void transformItem(View item, float position) {
        float viewWidth = item.getWidth();
        float viewHeight = item.getHeight();

        // scale around the centre of the item
        item.setPivotX(viewWidth / 2);
        item.setPivotY(viewHeight / 2);

        float percent = Math.abs(position);
        // The scale drops 0.2 per unit of distance: position 0 gives 1.0, ±1 gives 0.8 and ±0.5
        // gives 0.9.
        float scale = 1.0f - percent * 0.2f;
        item.setScaleX(scale);
        item.setScaleY(scale);

        // Because of exact float equality, only a selected item or one at position 0 gets the
        // first text colour on both TextViews.
        if (item.isSelected() || scale == 1.0f) {
            ((TextView) (item.findViewById(R.id.tv_recharge_amount))).setTextColor(Color.parseColor("#fe6600"));
            ((TextView) (item.findViewById(R.id.tv_recharge_cashback))).setTextColor(Color.parseColor("#fe6600"));
        } else {
            ((TextView) (item.findViewById(R.id.tv_recharge_amount))).setTextColor(Color.parseColor("#959595"));
            ((TextView) (item.findViewById(R.id.tv_recharge_cashback))).setTextColor(Color.parseColor("#959595"));
        }
    }
}
