/*
 * Promo dialog that colours one key phrase inside its body text. The buy button reports 10705 and
 * the close button reports 10706, each with the bound params.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;

public final class ExperienceMoneyDialog extends BaseDialog implements View.OnClickListener {
    public ExperienceMoneyDialog(Context context, OnSecondaryListener listener) {
        super(context, R.style.CommonDialog, listener);
        setContentView(R.layout.dialog_get_experience_money_layout);

        findViewById(R.id.btn_now_buy).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        TextView tvExperienceMoney = findViewById(R.id.tv_get_experience_money);
        String highPrice = AppContext.appContext.getResources().getString(R.string.coupon_highLightKey);
        // start and end bound the first occurrence of the highlight key in the body. For a body
        // "Get 5 now" and key "5", start is 4 and end is 5. The key must appear in the body,
        // because indexOf returns -1 otherwise and setSpan rejects a negative start.
        int start = AppContext.appContext.getResources().getString(R.string.experience_money_tv).indexOf(highPrice);
        int end = AppContext.appContext.getResources().getString(R.string.experience_money_tv).indexOf(highPrice) + highPrice.length();

        // The indices come from the application context's resources and the text from the dialog's
        // context, both reading the same string resource.
        SpannableString spannableString = new SpannableString(getContext().getResources().getString(R.string.experience_money_tv));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContext.appContext.getResources().getColor(R.color.color_fe6600));
        // 设置颜色
        spannableString.setSpan(colorSpan,start,end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tvExperienceMoney.setText(spannableString);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_now_buy) {
            onSecondaryPair(10705, params, null);
        } else if (id == R.id.close) {
            onSecondaryPair(10706, params, null);
        }
    }
}
