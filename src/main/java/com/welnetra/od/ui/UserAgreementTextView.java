/*
 * Shows the user_agreement text with the part equal to user_agreement_key drawn as a ClickableSpan
 * in auto_link_key_color and without underline. LinkMovementMethod is set so that taps on the span
 * reach it. When the key string is empty, the constructor returns before setting any text.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bangbuyzero.android.R;

public final class UserAgreementTextView extends TextView{

    static interface OnAutoLinkClickListener {
    }

    private OnAutoLinkClickListener autoLinkClickListener;
    /**
     * The field is static, so each new instance overwrites the value shared by all instances.
     */
    private static String agreementKey;

    public UserAgreementTextView(Context context) {
        super(context);
        agreementKey = getResources().getString(R.string.user_agreement_key);
        if(TextUtils.isEmpty(agreementKey)){
            return ;
        }
        // The key must occur in the agreement text; otherwise indexOf gives -1 and setSpan rejects
        // the negative start. The span runs from the key's first occurrence to that index plus the
        // key length, so any later repeats of the key stay plain.
        SpannableString agreementText = new SpannableString(getResources().getString(R.string.user_agreement));
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.auto_link_key_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }

        }, getResources().getString(R.string.user_agreement).indexOf(agreementKey), getResources().getString(R.string.user_agreement).indexOf(agreementKey) + agreementKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(agreementText);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnAutoLinkClickListener(OnAutoLinkClickListener autoLinkClickListener) {
        this.autoLinkClickListener = autoLinkClickListener;
    }
}
