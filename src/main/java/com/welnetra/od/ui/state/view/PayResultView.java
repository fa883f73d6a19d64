/*
 * Fixed failure screen: it inflates the pay-result layout into itself, then fills it for a failed
 * purchase. It shows the failure icon and texts, one explanatory line in the order info area and a
 * single rounded button, and hides the questionnaire. The button forwards clicks to whatever
 * listener setClickListener last stored.
 */
package com.welnetra.od.ui.state.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.od.util.ViewStyles;

public final class PayResultView extends FrameLayout
{
    private View.OnClickListener clickListener;

    public PayResultView(Context context) {
        super(context);
        inflate(context, R.layout.view_pay_result, this);

        // 25dp in pixels, passed to setRoundedBackground for the button.
        int d25 = DensityUtil.dpToPx(25F);
        ImageView ivResult = (ImageView) findViewById(R.id.iv_pay_result);
        TextView tvResult = (TextView) findViewById(R.id.tv_pay_result);
        TextView tvTip = (TextView) findViewById(R.id.tv_pay_result_tip);
        LinearLayout layoutOrderInfo = (LinearLayout) findViewById(R.id.layout_order_info);
        TextView btnSingle = (TextView) findViewById(R.id.btn_single);
        TextView tvQuestionnaire = (TextView) findViewById(R.id.tv_questionnaire);

        ivResult.setImageResource(R.drawable.recharge_failed);
        tvResult.setText(R.string.redeem_failed);
        tvResult.setVisibility(View.VISIBLE);
        tvTip.setText(R.string.tip_buy_fail);
        tvTip.setVisibility(View.VISIBLE);
        // Existing children are removed so the area holds only the explanatory line added below,
        // laid out full width with 20dp side margins.
        layoutOrderInfo.removeAllViews();
        TextView tvTip2 = new TextView(getContext());
        tvTip2.setText(R.string.tip_buy_fail_desc);
        LinearLayout.LayoutParams
            params = new LinearLayout.LayoutParams(-1, -2); // FILL_PARENT, WRAP_CONTENT
        params.leftMargin = DensityUtil.dpToPx(20F);
        params.rightMargin = DensityUtil.dpToPx(20F);
        layoutOrderInfo.addView(tvTip2, params);
        layoutOrderInfo.setVisibility(View.VISIBLE);
        btnSingle.setText(R.string.label_pay_confirm);
        ViewStyles.setRoundedBackground(btnSingle, d25);
        btnSingle.setVisibility(View.VISIBLE);
        btnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so setClickListener can be called after
                // construction; with none set, a click does nothing.
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        tvQuestionnaire.setVisibility(View.GONE);
    }

    public final void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}
