/*
 * Builds a new-feature announcement entirely in code. A vertical layout holds an image frame, with
 * a close icon inside the frame, followed by a rounded text button labelled from word_i_know. The
 * close icon reports 13202 and the text button 14305, both with the bound params.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.util.ViewStyles;

public final class NewFunctionDialog extends BaseDialog implements View.OnClickListener {

    public NewFunctionDialog(Context context, OnSecondaryListener listener) {
        super(context, R.style.CommonDialog, listener);

        // 10 dp in pixels, reused in the close icon's layout params.
        int padding = DensityUtil.dpToPx(10);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(contentLayout);

        FrameLayout imageLayout = new FrameLayout(context);
        // 36dp of padding on each side narrows the image frame, which wraps the image so the
        // dialog is as wide as the picture.
        imageLayout.setPadding(DensityUtil.dpToPx(36), 0, DensityUtil.dpToPx(36), 0);
        // -2 is WRAP_CONTENT for both width and height.
        contentLayout.addView(imageLayout, new LinearLayout.LayoutParams(-2, -2));

        ImageView backgroundView = new ImageView(context);
        backgroundView.setImageResource(R.drawable.wishlist_home_dialog);
        // CENTER_CROP scales the picture to cover the view's bounds and crops any overflow evenly
        // on both sides.
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLayout.addView(backgroundView, LayoutParamsFactory.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.wishlist_home_dialog_close);
        // These views come from no layout file, so the ids set here are the only way onClick can
        // tell the two apart.
        closeView.setId(R.id.iv_new_function_close);
        closeView.setOnClickListener(this);
        // A 16 dp square icon placed at the frame's END gravity, with the 10 dp value passed for
        // two of its offsets.
        imageLayout.addView(closeView, LayoutParamsFactory.createFrameParams(DensityUtil.dpToPx(16), DensityUtil.dpToPx(16), Gravity.END, 0, padding, padding));

        TextView okTextView = new TextView(context);
        okTextView.setId(R.id.tv_new_function_ok);
        okTextView.setOnClickListener(this);
        okTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        okTextView.setTextColor(context.getResources().getColor(R.color.white));
        // Horizontal padding is 20 dp, and the bottom padding is 2 dp more than the top.
        okTextView.setPadding(DensityUtil.dpToPx(20), DensityUtil.dpToPx(8), DensityUtil.dpToPx(20), DensityUtil.dpToPx(10));
        okTextView.setText(R.string.word_i_know);
        ViewStyles.setRoundedBackground(okTextView, DensityUtil.dpToPx(2));
        // Added after the frame, so it sits below the image. It is centred, with 20 dp passed as
        // its last offset.
        contentLayout.addView(okTextView, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0, DensityUtil.dpToPx(20)));
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_new_function_close:
                onSecondaryPair(13202, params, null);
                break;
            case R.id.tv_new_function_ok:
                onSecondaryPair(14305, params, null);
                break;
        }
    }
}
