/*
 * Full-screen dialog that hands its bound parameters to a PurchaseChoiceView assigned from
 * outside. The constructor reads the screen width and height once. onParamsSet then feeds the view
 * its params, then the coupon, campaign product and coupon-checked state from keys 11502, 11503
 * and 11501. Any click reports 10402 with no params.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.model.remote.user.account.CouponResponse;
import com.welnetra.ui.display.DisplayConfig;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.PurchaseChoiceView;

/**
 * Sized to the full screen from DisplayConfig. campaignView is public and must be assigned from
 * outside before params are bound.
 */
public final class CampaignDialog extends BaseDialog implements View.OnClickListener{

    public PurchaseChoiceView campaignView;
    public FrameLayout backgroundLayout;
    public int dialogWidth;
    public int dialogHeight;


    public CampaignDialog(Context context, OnSecondaryListener listener) {
        super(context, R.style.CommonDialog, listener);

        // Read once here, so later display changes do not update dialogWidth or dialogHeight.
        DisplayMetrics displayMetrics = ServiceLocator.getInstance(DisplayConfig.class).displayMetrics;
        dialogWidth = displayMetrics.widthPixels;
        dialogHeight = displayMetrics.heightPixels;

        backgroundLayout = new FrameLayout(context);
        backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    @Override
    public final void onParamsSet(SparseBundle params) {
        // With no campaignView assigned, BaseDialog still stores the bound params but nothing is
        // passed on for display.
        if (campaignView != null) {
            campaignView.hideCouponText();
            campaignView.setParams(params);
            // The coupons first: the round's first amount asks for the coupon hint with them.
            CouponResponse coupon = params.getOrDefault(11502, null);
            campaignView.setCoupon(coupon);
            ProductItem campaignResponse = params.getOrDefault(11503, null);
            campaignView.setCampaignResponse(campaignResponse);
            // Key 11501 is read as a Boolean and unboxed into the view's public field.
            boolean couponChecked = (Boolean) params.getOrDefault(11501, null);
            campaignView.couponChecked = couponChecked;
        }
    }

    @Override
    public final void onClick(View v) {
        // Calls the listener directly, which is the same path onSecondaryPair takes. The clicked
        // view's id is not checked.
        listener.onSecondaryPair(10402, null, null);
    }
}
