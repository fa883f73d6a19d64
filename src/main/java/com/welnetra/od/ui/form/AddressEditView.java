/*
 * Builds a scrollable form for editing a delivery address: a title bar, an orange notice, five
 * floating-label inputs and a save button, stacked top to bottom inside a ScrollView. The host
 * fills the fields through the setters or empties them with clearInputs. On save the view reads
 * all five texts at that moment and sends them to the dispatcher in one bundle. A failed check
 * comes back through showValidationError, which marks one field per call. The dispatcher given to
 * the constructor is also handed to the title bar and to each input.
 */
package com.welnetra.od.ui.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.TitleBarView;
import com.welnetra.od.util.ViewStyles;

/**
 * Extends FrameLayout and holds a single ScrollView, so this form can scroll when its content is
 * taller than the screen, unlike the single-field forms in this package, which are plain
 * LinearLayouts.
 */
public final class AddressEditView extends FrameLayout implements View.OnClickListener {
    /**
     * Both values are converted from dp to pixels once, when the class is initialised, and are
     * used only for the notice text's top and bottom padding.
     */
    private final static int paddingTop = DensityUtil.dpToPx(20.0f), paddingBottom = DensityUtil.dpToPx(34.5f);
    /**
     * Receives the save event from onClick and is shared with the title bar and every input built
     * in the constructor.
     */
    private OnSecondaryListener dispatcher;
    /**
     * All five are assigned in the constructor, so the setters, clearInputs, showValidationError
     * and onClick can use them without null checks once the view exists.
     */
    private FloatLabelLayout receiverInput, phoneInput, postcodeInput, addressInput, emailInput;

    public AddressEditView(Context context, OnSecondaryListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        setBackgroundColor(Color.WHITE);
        ScrollView scope = new ScrollView(context);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        scope.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TitleBarView title = new TitleBarView(context, this.dispatcher);
        title.setTitle(R.string.modify_address_title);
        title.setLeftDrawable(R.drawable.actionbar_icon_back);
        container.addView(title);

        TextView desc = new TextView(context);
        desc.setText(R.string.address_page_des);
        desc.setTextColor(getResources().getColor(R.color.color_fe6600));
        desc.setGravity(Gravity.CENTER);
        // The side padding reuses PersonalInfoView.pagePadding, the same value the inputs below
        // use as side margins, so the notice text lines up with the fields.
        desc.setPadding(PersonalInfoView.pagePadding, paddingTop, PersonalInfoView.pagePadding, paddingBottom);
        container.addView(desc, LayoutParamsFactory.linearMatchWrap);

        // Each of the five inputs is built in the same order: create with the shared dispatcher,
        // set the hint, set the delete icon, then add it with pagePadding as left and right
        // margin; the order of the addView calls is the order the fields appear on screen.
        this.receiverInput = new FloatLabelLayout(context, this.dispatcher);
        receiverInput.setHint(R.string.receiver);
        receiverInput.setRightDeleteIvDrawable(R.drawable.icon_deleteall);
        FloatLabelLayout.noOp();
        container.addView(receiverInput, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                PersonalInfoView.pagePadding, 0, PersonalInfoView.pagePadding, 0));

        this.phoneInput = new FloatLabelLayout(context, this.dispatcher);
        phoneInput.setHint(R.string.phone);
        phoneInput.setRightDeleteIvDrawable(R.drawable.icon_deleteall);
        FloatLabelLayout.noOp();
        container.addView(phoneInput, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                PersonalInfoView.pagePadding, 0, PersonalInfoView.pagePadding, 0));

        this.postcodeInput = new FloatLabelLayout(context, this.dispatcher);
        postcodeInput.setHint(R.string.postcode);
        postcodeInput.setRightDeleteIvDrawable(R.drawable.icon_deleteall);
        FloatLabelLayout.noOp();
        container.addView(postcodeInput, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                PersonalInfoView.pagePadding, 0, PersonalInfoView.pagePadding, 0));

        this.addressInput = new FloatLabelLayout(context, this.dispatcher);
        addressInput.setHint(R.string.address);
        addressInput.setRightDeleteIvDrawable(R.drawable.icon_deleteall);
        FloatLabelLayout.noOp();
        container.addView(addressInput, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                PersonalInfoView.pagePadding, 0, PersonalInfoView.pagePadding, 0));

        this.emailInput = new FloatLabelLayout(context, this.dispatcher);
        emailInput.setHint(R.string.email);
        emailInput.setRightDeleteIvDrawable(R.drawable.icon_deleteall);
        FloatLabelLayout.noOp();
        container.addView(emailInput, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                PersonalInfoView.pagePadding, 0, PersonalInfoView.pagePadding, 0));

        TextView confirm = new TextView(context);
        // onClick picks its action by view id, so without this id the button's clicks would match
        // no case and nothing would be sent.
        confirm.setId(R.id.personal_info_save_address);
        confirm.setText(R.string.save);
        confirm.setTextColor(Color.WHITE);
        confirm.setGravity(Gravity.CENTER);
        ViewStyles.setRoundedBackground(confirm, PersonalInfoView.textPadding);
        // The button is buttonHeight tall, with buttonSideMargin on both sides and buttonTopMargin
        // above it, all taken from PersonalInfoView so every form's save button has the same size
        // and placement.
        container.addView(confirm, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, PersonalInfoView.buttonHeight, Gravity.CENTER,
                PersonalInfoView.buttonSideMargin, PersonalInfoView.buttonTopMargin, PersonalInfoView.buttonSideMargin, 0));
        confirm.setOnClickListener(this);

        // The ScrollView is attached last and fills this FrameLayout, so it is the only direct
        // child.
        addView(scope, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets each of the five fields to an empty string; this is how the host resets the form before
     * reuse.
     */
    public final void clearInputs() {
        receiverInput.setText("");
        phoneInput.setText("");
        postcodeInput.setText("");
        addressInput.setText("");
        emailInput.setText("");
    }

    /**
     * Each setter writes one field's text directly and does no checking; the host supplies the
     * stored value.
     */
    public final void setReceiver(String value) {
        receiverInput.setText(value);
    }

    public final void setPhone(String value) {
        phoneInput.setText(value);
    }

    public final void setPostcode(String value) {
        postcodeInput.setText(value);
    }

    public final void setAddress(String value) {
        addressInput.setText(value);
    }

    public final void setEmail(String value) {
        emailInput.setText(value);
    }

    /**
     * Reads an integer code stored under key 10406; that value must be present and an Integer for
     * the cast. Codes 0 to 4 put the "cannot be empty" message on the matching field, 5 puts a
     * different message on the email field, and 6 puts the illegal-character message on the
     * address field. For example, a bundle holding 3 under 10406 marks only the address field. Any
     * other code changes nothing.
     */
    public final void showValidationError(SparseBundle args) {
        switch ((Integer) args.getOrDefault(10406, null)) {
            case 0 /* receiver */:
                receiverInput.setIllegal(getResources().getString(R.string.cannot_null));
                break;
            case 1 /* phone */:
                phoneInput.setIllegal(getResources().getString(R.string.cannot_null));
                break;
            case 2 /* postcode */:
                postcodeInput.setIllegal(getResources().getString(R.string.cannot_null));
                break;
            case 3 /* address */:
                addressInput.setIllegal(getResources().getString(R.string.cannot_null));
                break;
            case 4 /* email */:
                emailInput.setIllegal(getResources().getString(R.string.cannot_null));
                break;
            case 5 /* email_pattern*/:
                emailInput.setIllegal(getResources().getString(R.string.register_username_prompt));
                break;
            case 6 /* pattern */:
                addressInput.setIllegal(getResources().getString(R.string.character_illegal));
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_info_save_address:
                // Sends event 14008 with the five texts under keys 10401 to 10405 in form order
                // (receiver, phone, postcode, address, email) and an empty second bundle; no
                // checking happens here, so empty fields are sent as read.
                dispatcher.onSecondaryPair(14008,
                        new SparseBundle().put(10401, receiverInput.getText())
                                .put(10402, phoneInput.getText())
                                .put(10403, postcodeInput.getText())
                                .put(10404, addressInput.getText())
                                .put(10405, emailInput.getText()),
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
