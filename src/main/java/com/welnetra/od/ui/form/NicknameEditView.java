/*
 * Builds a single-field form for editing the user's nickname: a title bar, one floating-label
 * input and a save button, laid out top to bottom in this LinearLayout. The host fills or empties
 * the input through setNickname and clearInput. On save the current text goes to the dispatcher. A
 * rejected nickname comes back through showValidationError as a plain int code rather than a
 * bundle.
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

public final class NicknameEditView extends LinearLayout implements View.OnClickListener {
    private OnSecondaryListener dispatcher;
    private FloatLabelLayout nicknameInput;

    public NicknameEditView(Context context, OnSecondaryListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        TitleBarView title = new TitleBarView(context, this.dispatcher);
        title.setTitle(R.string.modify_user_name_title);
        title.setLeftDrawable(R.drawable.actionbar_icon_back);
        addView(title);

        this.nicknameInput = new FloatLabelLayout(context, this.dispatcher);
        // Only this input gets its own id among the forms in this package; onClick switches on the
        // button's id, not this one.
        nicknameInput.setId(R.id.modify_nickname_item);
        nicknameInput.setHint(R.string.item_name_title);
        nicknameInput.setRightDeleteIvDrawable(R.drawable.icon_deleteall);
        FloatLabelLayout.noOp();
        // Left and right margins come from PersonalInfoView.pagePadding, like the inputs on the
        // other edit forms.
        addView(nicknameInput, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                PersonalInfoView.pagePadding, 0, PersonalInfoView.pagePadding, 0));

        TextView confirm = new TextView(context);
        // onClick recognises the save button by this id alone.
        confirm.setId(R.id.personal_info_save_username);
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
        nicknameInput.setText("");
    }

    public final void setNickname(String name) {
        nicknameInput.setText(name);
    }

    /**
     * Takes the code directly. 0 shows the illegal-character message, 1 the length message and 2
     * the "cannot be empty" message; any other value leaves the field as it is. For example,
     * showValidationError(1) marks the input with the length message only.
     */
    public final void showValidationError(int vError) {
        switch (vError) {
            case 0:
                nicknameInput.setIllegal(getResources().getString(R.string.character_illegal));
                break;
            case 1:
                nicknameInput.setIllegal(getResources().getString(R.string.nickname_length_illegal));
                break;
            case 2:
                nicknameInput.setIllegal(getResources().getString(R.string.cannot_null));
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_info_save_username:
                // Sends event 14008 with the nickname text under key 2 and an empty second bundle,
                // the same shape the email and phone forms use.
                dispatcher.onSecondaryPair(14008,
                        new SparseBundle().put(2, nicknameInput.getText()),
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
