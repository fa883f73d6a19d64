/*
 * Builds the email registration form entirely in code: a title bar, a heading, email, password and
 * confirmation inputs, an agreement checkbox with its text, a register button, a divider row and
 * two round third-party buttons. Taps are turned into OnSecondaryListener calls carrying numeric
 * codes. The register button adds a SparseBundle holding the three trimmed inputs. The agreement
 * checkbox drives whether the register button looks and acts enabled, and clearInputs puts both
 * back in step. A host reads the fields through the getters and can call clearInputs and
 * syncSessionState at any time after construction.
 */
package com.welnetra.od.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.CheckProgressView;
import com.welnetra.od.ui.StateButton;
import com.welnetra.od.ui.StateImageView;
import com.welnetra.od.ui.TitleBarView;
import com.welnetra.od.ui.UserAgreementTextView;
import com.welnetra.od.ui.form.FloatLabelLayout;
import com.welnetra.od.util.KeyboardUtils;

public final class RegisterView extends LinearLayout implements View.OnClickListener {
    /**
     * Shared with the title bar and all three inputs, and the target of every code sent from
     * onClick.
     */
    private OnSecondaryListener listener;
    /**
     * The email field, read by getUsername and emptied by clearInputs.
     */
    private FloatLabelLayout usernameInput;
    private FloatLabelLayout passwordInput;
    /**
     * Its value is sent alongside the password but never compared with it in this class.
     */
    private FloatLabelLayout confirmPasswordInput;
    /**
     * Holds the agreement state, whose value decides whether the register button is enabled.
     */
    private CheckProgressView agreeCheckBox;
    /**
     * Switched between its enabled and disabled looks by enableRegisterButton and
     * disableRegisterButton.
     */
    private StateButton registerButton;

    public RegisterView(Context context, OnSecondaryListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_white));

        // Vertical, so the children stack in the order they are added: title bar, heading, inputs,
        // agreement row, button, divider row and third-party row.
        setOrientation(VERTICAL);

        // Given the same listener, so its actions reach the same host as this view's clicks. Its
        // right-hand container is hidden, leaving only the back icon.
        TitleBarView titleView = new TitleBarView(context, listener);
        titleView.setLayoutParams(LayoutParamsFactory.linearMatchWrap);
        titleView.setLeftDrawable(R.drawable.actionbar_icon_back);
        TitleBarView.hideView(titleView.rightContainer);
        addView(titleView);

        TextView tvEmailRegister = new TextView(context);
        tvEmailRegister.setText(R.string.register);
        tvEmailRegister.setId(R.id.email_register_title);
        tvEmailRegister.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        tvEmailRegister.setTextColor(getResources().getColor(R.color.color_primary));
        tvEmailRegister.setGravity(Gravity.CENTER);

        // Top and bottom margins come from dimension resources, and the heading text is centred
        // across the full width.
        addView(tvEmailRegister, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, 0,
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.login_title_tv_margin_top)), 0,
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.login_title_tv_margin_bottom))));

        usernameInput = new FloatLabelLayout(context, listener);
        usernameInput.setHint(R.string.email_hint);
        addView(usernameInput, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, DensityUtil.dpToPx(12), 0, DensityUtil.dpToPx(12), 0));
        // Both password inputs get refreshInputType and toggleEnabled, which the email input does
        // not.
        passwordInput = new FloatLabelLayout(context, listener);
        passwordInput.refreshInputType();
        passwordInput.toggleEnabled = true;
        passwordInput.setHint(R.string.pwd_hint);
        addView(passwordInput, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, DensityUtil.dpToPx(12),
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.register_layout_margin_bottom)),
                DensityUtil.dpToPx(12), 0));
        confirmPasswordInput = new FloatLabelLayout(context, listener);
        confirmPasswordInput.refreshInputType();
        confirmPasswordInput.toggleEnabled = true;
        confirmPasswordInput.setHint(R.string.confirm_pwd_hint);
        addView(confirmPasswordInput, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, DensityUtil.dpToPx(12),
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.register_layout_margin_bottom)),
                DensityUtil.dpToPx(12), 0));

        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 12 dp left margin lines the row up with the 12 dp side margins of the inputs above.
        llParams.setMargins(DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), 0, 0);
        ll.setLayoutParams(llParams);
        ll.setOrientation(HORIZONTAL);
        agreeCheckBox = new CheckProgressView(context);
        agreeCheckBox.setId(R.id.register_check_box);
        // Starts checked to match the register button, which is built with its enabled colours.
        // clearInputs restores this same pair.
        agreeCheckBox.setChecked(true);
        ll.addView(agreeCheckBox, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        UserAgreementTextView tvUserAgreement = new UserAgreementTextView(context);
        tvUserAgreement.setId(R.id.user_privacy_policy);
        tvUserAgreement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvUserAgreement.setTextColor(getResources().getColor(R.color.register_user_agreement_tv));
        // A transparent highlight hides the tint that TextView paints over tapped or selected
        // text.
        tvUserAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        ll.addView(tvUserAgreement, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, DensityUtil.dpToPx(6), 0, 0, 0));
        addView(ll);

        // Both the box and the agreement text report to onClick, which toggles the box itself and
        // then updates the button.
        agreeCheckBox.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);

        registerButton = new StateButton(context);
        registerButton.setText(R.string.register);
        registerButton.setId(R.id.email_register_btn);
        registerButton.setNormalTextColor(Color.WHITE);
        registerButton.setPressedTextColor(Color.WHITE);
        registerButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        registerButton.setNormalBackgroundColor(getResources().getColor(R.color.color_primary));
        registerButton.setPressedBackgroundColor(getResources().getColor(R.color.color_primary_dark));
        // Sets the colour used when the button is not enabled. enableRegisterButton and
        // disableRegisterButton also swap the normal and pressed colours directly.
        registerButton.setUnableBackgroundColor(getResources().getColor(R.color.register_btn_color_enable));
        registerButton.setRadius(DensityUtil.dpToPx(20));
        registerButton.setPadding(DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), DensityUtil.dpToPx(12));
        addView(registerButton, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), 0));
        // A click on this button sends the three trimmed fields in one listener call.
        registerButton.setOnClickListener(this);

        // The divider row is made of a hairline, the alternate-sign-in text and a second hairline,
        // grey throughout.
        LinearLayout emailLl = new LinearLayout(context);
        emailLl.setGravity(Gravity.CENTER);
        emailLl.setOrientation(HORIZONTAL);
        View left = new View(context);
        left.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        View right = new View(context);
        right.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        TextView tvSignInWith = new TextView(context);
        tvSignInWith.setId(R.id.email_register_tv_sign_in_with);
        tvSignInWith.setText(R.string.login_other_way);
        tvSignInWith.setTextColor(getResources().getColor(R.color.color_cccccc));
        // The two hairlines are 0.5 dp tall, with zero width and weight 1, so they split any spare
        // row width equally on either side of the text.
        emailLl.addView(left, new LinearLayout.LayoutParams(0, DensityUtil.dpToPx(0.5f), 1));
        emailLl.addView(tvSignInWith, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, DensityUtil.dpToPx(5), 0, DensityUtil.dpToPx(5), 0));
        emailLl.addView(right, new LinearLayout.LayoutParams(0, DensityUtil.dpToPx(0.5f), 1));
        addView(emailLl, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER,
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.with_email_layout_margin_left_right)),
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.with_email_layout_margin_top_bottom)),
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.with_email_layout_margin_left_right)),
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.with_email_layout_margin_top_bottom))));

        // The third-party row has two frames, each with a coloured round button as background and
        // an icon centred on top.
        LinearLayout thirdLoginLl = new LinearLayout(context);
        thirdLoginLl.setOrientation(HORIZONTAL);
        FrameLayout flFacebookLogin = new FrameLayout(context);
        flFacebookLogin.setId(R.id.facebook_register_from_email);
        // This button only draws the coloured circle, with a darker shade when pressed. The frame
        // holding it carries the id and the click handler.
        StateButton facebookCircleButton = new StateButton(context);
        facebookCircleButton.setRound(true);
        facebookCircleButton.setPressedBackgroundColor(getResources().getColor(R.color.color_35418d));
        facebookCircleButton.setNormalBackgroundColor(getResources().getColor(R.color.color_3b5998));
        flFacebookLogin.addView(facebookCircleButton, LayoutParamsFactory.createFrameParams(DensityUtil.dpToPx(getResources().getDimension(R.dimen.third_login_width_height)),
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.third_login_width_height)), Gravity.CENTER));
        ImageView facebook = new ImageView(context);
        facebook.bringToFront();
        facebook.setImageResource(R.drawable.facebook);
        // Added after the circle, so the icon is drawn above it.
        flFacebookLogin.addView(facebook, LayoutParamsFactory.createFrameParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        thirdLoginLl.addView(flFacebookLogin, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Built the same way as the first frame, with its own colours and id.
        FrameLayout flGoogleLogin = new FrameLayout(context);
        flGoogleLogin.setId(R.id.google_register_from_email);
        StateButton googleCircleButton = new StateButton(context);
        googleCircleButton.setRound(true);
        googleCircleButton.setNormalBackgroundColor(getResources().getColor(R.color.color_d34836));
        googleCircleButton.setPressedBackgroundColor(getResources().getColor(R.color.color_c74231));
        flGoogleLogin.addView(googleCircleButton, LayoutParamsFactory.createFrameParams(DensityUtil.dpToPx(getResources().getDimension(R.dimen.third_login_width_height)),
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.third_login_width_height)), Gravity.CENTER));
        StateImageView google = new StateImageView(context);
        flGoogleLogin.addView(google, LayoutParamsFactory.createFrameParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        google.setImageResource(R.drawable.google);
        thirdLoginLl.addView(flGoogleLogin, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER, DensityUtil.dpToPx(20)));
        // Centres the row horizontally under the divider.
        addView(thirdLoginLl, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.FILL_VERTICAL, 0, 0));
        // Clicks are taken on the frames, whose ids are the ones onClick switches on.
        flFacebookLogin.setOnClickListener(this);
        flGoogleLogin.setOnClickListener(this);
    }

    public final String getUsername() {
        return usernameInput.getEditText().getText().toString().trim();
    }

    /**
     * Also trimmed, so spaces at either end of a password are dropped before it is sent.
     */
    public final String getPwd() {
        return passwordInput.getEditText().getText().toString().trim();
    }

    /**
     * Trimmed the same way as the password, so the two stay comparable by whoever receives them.
     */
    public final String getConfirmPwd() {
        return confirmPasswordInput.getEditText().getText().toString().trim();
    }

    /**
     * Returns the form to its built state: empty fields, hidden labels, an enabled button and a
     * checked box, so the box and the button agree again.
     */
    public final void clearInputs() {
        usernameInput.getEditText().setText("");
        usernameInput.hideLabel();
        passwordInput.getEditText().setText("");
        passwordInput.hideLabel();
        confirmPasswordInput.getEditText().setText("");
        confirmPasswordInput.hideLabel();
        enableRegisterButton();
        agreeCheckBox.setChecked(true);
    }

    /**
     * Restores the primary colours and sets the button both clickable and enabled, so it also
     * undoes an earlier disable.
     */
    public final void enableRegisterButton() {
        registerButton.setNormalBackgroundColor(getResources().getColor(R.color.color_primary));
        registerButton.setPressedBackgroundColor(getResources().getColor(R.color.color_primary_dark));
        registerButton.setClickable(true);
        registerButton.setEnabled(true);
    }

    /**
     * Greys the button with one colour for both normal and pressed, and stops taps through
     * setClickable. The enabled flag is left as it was.
     */
    public final void disableRegisterButton() {
        registerButton.setNormalBackgroundColor(getResources().getColor(R.color.register_btn_color_enable));
        registerButton.setPressedBackgroundColor(getResources().getColor(R.color.register_btn_color_enable));
        registerButton.setClickable(false);
    }

    /**
     * Hides the soft keyboard only when KeyboardUtils reports it active. With no keyboard showing,
     * the call does nothing.
     */
    public final void syncSessionState() {
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    @Override
    public final void onClick(View v) {
        // Each wired id maps to one listener code. The two third-party frames send the same codes
        // as the register buttons in LoginRegisterView.
        switch (v.getId()) {
            case R.id.facebook_register_from_email: {
                listener.onSecondaryPair(10617, null, null);
                break;
            }
            case R.id.google_register_from_email: {
                listener.onSecondaryPair(10618, null, null);
                break;
            }
            case R.id.register_check_box: {
                // Toggles first and then reads the state: a checked box becomes unchecked and
                // disables the button, and the next tap enables it again.
                agreeCheckBox.toggle();
                if (agreeCheckBox.isChecked()) {
                    enableRegisterButton();
                } else {
                    disableRegisterButton();
                }
                break;
            }
            case R.id.user_privacy_policy: {
                // Tapping the agreement text only forwards its code and leaves the checkbox
                // unchanged.
                listener.onSecondaryPair(10621, null, null);
                break;
            }
            case R.id.email_register_btn: {
                // Values are read at tap time under keys 10203, 10204 and 10205, in that order. No
                // check is made here, so empty or mismatched fields are sent as they are.
                listener.onSecondaryPair(10620, new SparseBundle()
                        .put(10203, getUsername())
                        .put(10204, getPwd())
                        .put(10205, getConfirmPwd()), null);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consumes any touch that no child handled, so it does not pass to views behind this form.
        return true;
    }
}
