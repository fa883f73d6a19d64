/*
 * Builds a single-field form for editing a phone number: a title bar, one floating-label input and
 * a save button, laid out top to bottom in this LinearLayout. The host fills or empties the field
 * through setPhone and clearInput. On save the current text goes to the dispatcher. The only error
 * the host can show here is the empty-field message.
 */
package com.welnetra.od.ui.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.TitleBarView;
import com.welnetra.od.util.ViewStyles;

public final class PhoneEditView extends LinearLayout implements View.OnClickListener {
    private OnSecondaryListener dispatcher;
    private FloatLabelLayout phoneInput;

    public PhoneEditView(Context context, OnSecondaryListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);

        TitleBarView title = new TitleBarView(context, this.dispatcher);
        title.setTitle(R.string.modify_phone_title);
        title.setLeftDrawable(R.drawable.actionbar_icon_back);
        addView(title);

        // The input is built like the other edit forms' inputs: shared dispatcher, hint, delete
        // icon, then pagePadding left and right margins.
        this.phoneInput = new FloatLabelLayout(context, this.dispatcher);
        phoneInput.setHint(R.string.item_phone_title);
        phoneInput.setRightDeleteIvDrawable(R.drawable.icon_deleteall);
        FloatLabelLayout.noOp();
        addView(phoneInput, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                PersonalInfoView.pagePadding, 0, PersonalInfoView.pagePadding, 0));

        TextView confirm = new TextView(context);
        // onClick matches only this id, so the button needs it to send anything.
        confirm.setId(R.id.personal_info_save_phone);
        confirm.setText(R.string.save);
        confirm.setTextColor(Color.WHITE);
        confirm.setGravity(Gravity.CENTER);
        ViewStyles.setRoundedBackground(confirm, PersonalInfoView.textPadding);
        addView(confirm, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, PersonalInfoView.buttonHeight, Gravity.CENTER,
                PersonalInfoView.buttonSideMargin, PersonalInfoView.buttonTopMargin, PersonalInfoView.buttonSideMargin, 0));
        confirm.setOnClickListener(this);
    }

    /**
     * Empties the field by setting it to an empty string.
     */
    public final void clearInput() {
        phoneInput.setText("");
    }

    public final void setPhone(String phone) {
        phoneInput.setText(phone);
    }

    /**
     * Unlike the email and nickname forms, this takes no code: it always puts the "cannot be
     * empty" message on the input.
     */
    public final void showEmptyError(){
        phoneInput.setIllegal(getResources().getString(R.string.cannot_null));
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_info_save_phone:
                // Sends event 14008 with the phone text under key 2 and an empty second bundle;
                // the text is sent as typed, with no checking here.
                dispatcher.onSecondaryPair(14008,
                        new SparseBundle().put(2, phoneInput.getText()),
                        new SparseBundle());
                break;
        }
    }

    // Consume all touches so they don't fall through to views underneath
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
