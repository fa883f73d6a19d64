/*
 * Builds a form with three floating-label inputs for the current password, the new password and
 * its confirmation, then a save button, stacked in this LinearLayout. Each input calls showToggle
 * before its delete icon is set. Unlike the other edit forms, this class offers no setter, clear
 * or error method, so its state is changed only by the user. On save, onClick reads the inputs and
 * sends them to the dispatcher.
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

public final class PasswordEditView extends LinearLayout implements View.OnClickListener {
    private OnSecondaryListener dispatcher;
    private FloatLabelLayout currentPwdInput, newPwdInput, confirmPwdInput;

    public PasswordEditView(Context context, OnSecondaryListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        TitleBarView title = new TitleBarView(context, this.dispatcher);
        title.setTitle(R.string.modify_pwd_title);
        title.setLeftDrawable(R.drawable.actionbar_icon_back);
        addView(title);

        // The three inputs are built the same way: create with the shared dispatcher, set the
        // hint, call showToggle, set the delete icon, then add with pagePadding side margins; the
        // addView order is the on-screen order.
        this.currentPwdInput = new FloatLabelLayout(context, this.dispatcher);
        currentPwdInput.setHint(R.string.current_pwd);
        currentPwdInput.showToggle();
        currentPwdInput.setRightDeleteIvDrawable(R.drawable.icon_deleteall);
        FloatLabelLayout.noOp();
        addView(currentPwdInput, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                PersonalInfoView.pagePadding, 0, PersonalInfoView.pagePadding, 0));

        this.newPwdInput = new FloatLabelLayout(context, this.dispatcher);
        newPwdInput.setHint(R.string.new_pwd);
        newPwdInput.showToggle();
        newPwdInput.setRightDeleteIvDrawable(R.drawable.icon_deleteall);
        FloatLabelLayout.noOp();
        addView(newPwdInput, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                PersonalInfoView.pagePadding, 0, PersonalInfoView.pagePadding, 0));

        this.confirmPwdInput = new FloatLabelLayout(context, this.dispatcher);
        confirmPwdInput.setHint(R.string.confirm_new_pwd);
        confirmPwdInput.showToggle();
        confirmPwdInput.setRightDeleteIvDrawable(R.drawable.icon_deleteall);
        FloatLabelLayout.noOp();
        addView(confirmPwdInput, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                PersonalInfoView.pagePadding, 0, PersonalInfoView.pagePadding, 0));

        TextView confirm = new TextView(context);
        // This id is the only case onClick matches, so the button must keep it.
        confirm.setId(R.id.personal_info_save_pwd);
        confirm.setText(R.string.save);
        confirm.setTextColor(Color.WHITE);
        confirm.setGravity(Gravity.CENTER);
        ViewStyles.setRoundedBackground(confirm, PersonalInfoView.textPadding);
        // Size and margins come from PersonalInfoView's shared constants so this button matches
        // the other forms' save buttons.
        addView(confirm, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, PersonalInfoView.buttonHeight, Gravity.CENTER,
                PersonalInfoView.buttonSideMargin, PersonalInfoView.buttonTopMargin, PersonalInfoView.buttonSideMargin, 0));
        confirm.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()){
            case R.id.personal_info_save_pwd:
                // Sends event 14008 with the new-password text under key 10207 and the
                // confirmation text under key 10208, plus an empty second bundle; the texts are
                // read at click time and are not compared here.
                dispatcher.onSecondaryPair(14008,
                        new SparseBundle().put(10207, newPwdInput.getText())
                            .put(10208, confirmPwdInput.getText()),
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
