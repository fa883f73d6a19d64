/*
 * Builds a single-field form for editing an email address: a title bar, one floating-label input
 * and a save button, laid out top to bottom in this LinearLayout with no scrolling. The host fills
 * or empties the field through setEmail and clearInput. On save, onClick sends the current text to
 * the dispatcher. The host answers a failed check through showValidationError, which marks the
 * input with one of two messages.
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

public final class EmailEditView extends LinearLayout implements View.OnClickListener {
    private OnSecondaryListener dispatcher;
    private FloatLabelLayout emailInput;

    public EmailEditView(Context context, OnSecondaryListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        TitleBarView title = new TitleBarView(context, this.dispatcher);
        title.setTitle(R.string.modify_email_title);
        title.setLeftDrawable(R.drawable.actionbar_icon_back);
        addView(title);

        // The input uses pagePadding from PersonalInfoView as its left and right margin, matching
        // the other forms in this package.
        this.emailInput = new FloatLabelLayout(context, this.dispatcher);
        emailInput.setHint(R.string.item_email_title);
        emailInput.setRightDeleteIvDrawable(R.drawable.icon_deleteall);
        FloatLabelLayout.noOp();
        addView(emailInput, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                PersonalInfoView.pagePadding, 0, PersonalInfoView.pagePadding, 0));

        TextView confirm = new TextView(context);
        // This id is the only case onClick handles; without it the button's clicks would do
        // nothing.
        confirm.setId(R.id.personal_info_save_email);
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
        emailInput.setText("");
    }

    public final void setEmail(String email) {
        emailInput.setText(email);
    }

    /**
     * Reads an integer code under key 0x16 (22), which must be present as an Integer. Code 0 shows
     * the "cannot be empty" message and code 1 shows the same string the address form uses for its
     * email-pattern code; any other value leaves the field unchanged.
     */
    public final void showValidationError(SparseBundle args) {
        switch ((Integer) args.getOrDefault(0x16, null)) {
            case 0:
                emailInput.setIllegal(getResources().getString(R.string.cannot_null));
                break;
            case 1:
                emailInput.setIllegal(getResources().getString(R.string.register_username_prompt));
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_info_save_email:
                // Uses event 14008, the same event number every save button in this package sends,
                // with the text under key 2 and an empty second bundle.
                dispatcher.onSecondaryPair(14008,
                        new SparseBundle().put(2, emailInput.getText()),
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
