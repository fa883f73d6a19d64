/*
 * Shows the outcome of a points redemption. When the result code is 0 it sets the success title,
 * the product's message and its picture, loaded with Picasso. The OK button reports 13202 with the
 * bound params.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.squareup.picasso.Picasso;
import com.welnetra.model.points.RedeemProduct;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.util.StringUtils;
import com.welnetra.od.util.ViewStyles;

/**
 * Shows a redeem result. Key 1 holds the result code and key 2 holds the RedeemProduct.
 */
public final class RedeemDialog extends BaseDialog implements View.OnClickListener{
    private ImageView redeemIconView; //兑换图标
    private TextView redeemResultView; //兑换结果
    private TextView redeemResultDesView; //兑换描述

    public RedeemDialog(Context context, OnSecondaryListener callback) {
        super(context, R.style.CommonDialog, callback);

        setContentView(R.layout.dialog_redeem);

        redeemIconView = findViewById(R.id.redeem_iv);
        redeemResultView = findViewById(R.id.redeem_result_tv);
        redeemResultDesView = findViewById(R.id.redeem_result_des_tv);

        TextView okView = findViewById(R.id.ok_tv);
        okView.setOnClickListener(this);
        ViewStyles.setRoundedBackground(okView, Dimens.DP_2);
    }

    @Override
    public final void onParamsSet(SparseBundle params) {
        super.onParamsSet(params);

        RedeemProduct info = params.getOrDefault(2, null);
        // The code is unboxed straight into an int for the comparison below.
        int redeemResultCode=(Integer)params.getOrDefault(1,null);
        // Any non-zero code leaves the title, description and icon as the layout defines them.
        if (redeemResultCode==0){
            redeemResultView.setText(R.string.redeem_success);
            redeemResultDesView.setText(info.msg);
            // into is given a null callback, so the dialog gets no notice of load success or
            // failure.
            Picasso.with(getContext())
                    .load(StringUtils.nullIfBlank(info.redeemPicUrl))
                    .placeholder(R.drawable.shape_grey_rect)
                    .into(redeemIconView, null);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.ok_tv) {
            onSecondaryPair(13202, params, null);
        }
    }
}
