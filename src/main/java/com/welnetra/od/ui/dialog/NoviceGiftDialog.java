/*
 * Gift-package dialog that colours one key phrase inside its body text. The receive button reports
 * 10708 and the close button reports 10707, each with the bound params.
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

public final class NoviceGiftDialog extends BaseDialog implements View.OnClickListener{
    public NoviceGiftDialog(Context context, OnSecondaryListener listener) {
        super(context, R.style.CommonDialog, listener);
        setContentView(R.layout.dialog_novice_gift_package_layout);

        findViewById(R.id.btn_receive_award).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        TextView tvNoviceGiftPackage = findViewById(R.id.tv_novice_gift_package);
        String highPrice = AppContext.appContext.getResources().getString(R.string.novice_gift_highLightKey);
        // start is the first index of the highlight key within the body, and end is start plus the
        // key's length. A three-character key at index 10 colours characters 10 to 12. If the key
        // is absent, indexOf gives -1 and setSpan throws on the negative start.
        int start = AppContext.appContext.getResources().getString(R.string.novice_gift_package_tv).indexOf(highPrice);
        int end = AppContext.appContext.getResources().getString(R.string.novice_gift_package_tv).indexOf(highPrice) + highPrice.length();
        // The body is read again here from the dialog's context; it is the same resource the
        // indices were taken from.
        SpannableString spannableString = new SpannableString(getContext().getResources().getString(R.string.novice_gift_package_tv));
        ForegroundColorSpan colorSpan =  new ForegroundColorSpan(AppContext.appContext.getResources().getColor(R.color.color_fe6600));
        // 设置颜色
        spannableString.setSpan(colorSpan,start,end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNoviceGiftPackage.setText(spannableString);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_receive_award) {
            onSecondaryPair(10708, params, null);
        } else if (id == R.id.close) {
            onSecondaryPair(10707, params, null);
        }
    }
}
