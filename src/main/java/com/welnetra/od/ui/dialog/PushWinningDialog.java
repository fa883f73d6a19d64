/*
 * Shows a winning notice with a product name and image taken from the params, and forwards button
 * taps as events. Each call to onParamsSet fills the views and then fires 13205 with the same
 * params straight away. The ok button fires 13204 and the close icon fires 13202.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.squareup.picasso.Picasso;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.util.ViewStyles;

public final class PushWinningDialog extends BaseDialog implements View.OnClickListener {

    private ImageView productImage;
    private TextView productNameText;
    private TextView okButton;
    private ImageView closeButton;

    public PushWinningDialog(Context context, OnSecondaryListener eventHandler) {
        super(context, R.style.CommonDialog, eventHandler);
        setContentView(R.layout.dialog_push_winning_layout);

        productImage = (ImageView) findViewById(R.id.iv_push_winning_product);
        productNameText = (TextView) findViewById(R.id.tv_push_winning_product_name);
        okButton = (TextView) findViewById(R.id.btn_push_winning_ok);
        // The corner radius is 50 dp, converted to pixels.
        ViewStyles.setRoundedBackground(okButton, DensityUtil.dpToPx(50.0F));
        closeButton = (ImageView) findViewById(R.id.iv_push_winning_close);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_push_winning_ok) {
            onSecondaryPair(13204, params, null);
        } else if (id == R.id.iv_push_winning_close) {
            onSecondaryPair(13202, params, null);
        }
    }

    @Override
    public final void onParamsSet(SparseBundle params) {
        String product_name = params.getOrDefault(43, null);
        String product_image_url = params.getOrDefault(44, null);
        productNameText.setText(product_name);
        // An empty or missing URL leaves the image view as laid out and loads nothing.
        if (!TextUtils.isEmpty(product_image_url)){
            Picasso.with(getContext()).load(product_image_url).into(productImage, null);
        }
        // Fired on every params update after the views are filled, not in response to a user
        // action.
        onSecondaryPair(13205, params, null);
    }
}
