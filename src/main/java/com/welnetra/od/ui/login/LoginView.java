/*
 * Builds the email login screen entirely in code as a vertical stack. The stack holds a title bar,
 * a large title, username and password fields, a login button, a divider row with centered text,
 * round Facebook and Google buttons, and two texts at the bottom. The OnSecondaryListener passed
 * in is shared with the title bar and both input fields, and it receives this view's click events.
 * Login sends the trimmed field values with event 10619, and the social buttons send 10613 and
 * 10614. Callers read and reset the fields through getUsername, getPwd and clearInputs.
 */
package com.welnetra.od.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.StateButton;
import com.welnetra.od.ui.StateImageView;
import com.welnetra.od.ui.TitleBarView;
import com.welnetra.od.ui.form.FloatLabelLayout;
import com.welnetra.od.util.KeyboardUtils;

public final class LoginView extends LinearLayout implements View.OnClickListener {
    private FloatLabelLayout usernameInput;
    private FloatLabelLayout passwordInput;
    private OnSecondaryListener eventHandler;

    public LoginView(Context context, OnSecondaryListener eventHandler) {
        super(context);

        // Kept for onClick and also handed to the title bar and both FloatLabelLayouts, so all of
        // them report to the same listener.
        this.eventHandler = eventHandler;
        setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_white));
        this.setOrientation(LinearLayout.VERTICAL);
        TitleBarView titleBar = new TitleBarView(context, this.eventHandler);
        ViewGroup.LayoutParams layoutParams = LayoutParamsFactory.linearMatchWrap;
        titleBar.setLayoutParams(layoutParams);
        titleBar.setLeftDrawable(R.drawable.actionbar_icon_back);
        // The title bar shows only its left back icon; its right-side container is hidden.
        TitleBarView.hideView(titleBar.rightContainer);
        addView(titleBar);
        TextView tv_title = new TextView(context);
        tv_title.setId(R.id.email_login_title);
        tv_title.setText(R.string.login);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        tv_title.setTextColor(getResources().getColor(R.color.color_primary));
        tv_title.setGravity(Gravity.CENTER);
        addView(tv_title, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0,
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.login_title_tv_margin_top)), 0,
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.login_title_tv_margin_bottom))));
        // 用户名
        usernameInput = new FloatLabelLayout(context, this.eventHandler);
        usernameInput.setHint(R.string.email_hint);
        addView(usernameInput, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER, DensityUtil.dpToPx(18), 0, DensityUtil.dpToPx(18), 0));

        // 密码
        passwordInput = new FloatLabelLayout(context, this.eventHandler);
        passwordInput.refreshInputType();
        passwordInput.toggleEnabled = true;
        passwordInput.setHint(R.string.pwd_hint);
        addView(passwordInput, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER, DensityUtil.dpToPx(18),
                DensityUtil.dpToPx(10), DensityUtil.dpToPx(18), 0));

        StateButton email_login_btn = new StateButton(context);
        email_login_btn.setText(R.string.login);
        // onClick identifies this button by R.id.email_login_btn, so this ID must match that
        // branch.
        email_login_btn.setId(R.id.email_login_btn);
        email_login_btn.setNormalTextColor(Color.WHITE);
        email_login_btn.setPressedTextColor(Color.WHITE);
        email_login_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        email_login_btn.setNormalBackgroundColor(getResources().getColor(R.color.color_primary));
        email_login_btn.setPressedBackgroundColor(getResources().getColor(R.color.color_primary_dark));
        // The radius is 20 dp and the padding is 12 dp on every side, both converted to pixels by
        // DensityUtil.dpToPx.
        email_login_btn.setRadius(DensityUtil.dpToPx(20));
        int padding = DensityUtil.dpToPx(12);
        email_login_btn.setPadding(padding, padding, padding, padding);
        addView(email_login_btn, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER, DensityUtil.dpToPx(12),
                DensityUtil.dpToPx(16), DensityUtil.dpToPx(12), 0));

        email_login_btn.setOnClickListener(this);

        // The divider row puts a 0.5 dp line of width 0 and weight 1 on each side of the text, so
        // the two lines split the width the text leaves over equally.
        LinearLayout ll_other_way_login = new LinearLayout(context);
        ll_other_way_login.setGravity(Gravity.CENTER);
        ll_other_way_login.setOrientation(LinearLayout.HORIZONTAL);

        View view_left = new View(context);
        view_left.setBackgroundColor(getResources().getColor(R.color.color_cccccc));

        View view_right = new View(context);
        view_right.setBackgroundColor(getResources().getColor(R.color.color_cccccc));

        // 其他登录方式
        TextView tv_other_way_login = new TextView(context);
        tv_other_way_login.setId(R.id.email_login_tv_sign_in_with);
        tv_other_way_login.setText(R.string.login_other_way);
        tv_other_way_login.setTextColor(getResources().getColor(R.color.color_cccccc));

        // 添加左边中间右边分布的view
        ll_other_way_login.addView(view_left, new LayoutParams(0, DensityUtil.dpToPx(0.5f), 1));
        ll_other_way_login.addView(tv_other_way_login, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER, DensityUtil.dpToPx(5),
                0, DensityUtil.dpToPx(5), 0));
        ll_other_way_login.addView(view_right, new LayoutParams(0, DensityUtil.dpToPx(0.5f), 1));

        addView(ll_other_way_login, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER, DensityUtil.dpToPx(85),
                DensityUtil.dpToPx(20), DensityUtil.dpToPx(85), DensityUtil.dpToPx(20)));

        LinearLayout ll_login_way = new LinearLayout(context);
        ll_login_way.setOrientation(LinearLayout.HORIZONTAL);

        // Each social button is a FrameLayout that stacks a 40 dp round StateButton, which
        // supplies the colored background, under a centered StateImageView icon. The frame, not
        // the inner button, carries the ID and the click listener.
        FrameLayout fl_facebook_login_body = new FrameLayout(context);
        fl_facebook_login_body.setId(R.id.facebook_login_from_email_login);
        StateButton facebook_login_btn = new StateButton(context);
        facebook_login_btn.setRound(true);
        facebook_login_btn.setPressedBackgroundColor(getResources().getColor(R.color.color_35418d));
        facebook_login_btn.setNormalBackgroundColor(getResources().getColor(R.color.color_3b5998));
        fl_facebook_login_body.addView(facebook_login_btn, LayoutParamsFactory.createFrameParams(DensityUtil.dpToPx(40), DensityUtil.dpToPx(40), Gravity.CENTER));
        // 其他方式登录图标foreground
        StateImageView facebook_foreground = new StateImageView(context);
        fl_facebook_login_body.addView(facebook_foreground, LayoutParamsFactory.createFrameParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 设置Facebook图标
        facebook_foreground.setImageResource(R.drawable.facebook);
        // The Facebook frame is added before the Google frame, so it comes first in the horizontal
        // row.
        ll_login_way.addView(fl_facebook_login_body, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        FrameLayout fl_google_login_body = new FrameLayout(context);
        fl_google_login_body.setClickable(true);
        StateButton google_login_btn = new StateButton(context);
        google_login_btn.setRound(true);
        google_login_btn.setNormalBackgroundColor(getResources().getColor(R.color.color_d34836));
        google_login_btn.setPressedBackgroundColor(getResources().getColor(R.color.color_c74231));
        fl_google_login_body.addView(google_login_btn, LayoutParamsFactory.createFrameParams(DensityUtil.dpToPx(40),
                DensityUtil.dpToPx(40), Gravity.CENTER));

        // 其他方式登录图标foreground
        StateImageView google_foreground = new StateImageView(context);
        fl_google_login_body.addView(google_foreground, LayoutParamsFactory.createFrameParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 设置google图标
        google_foreground.setImageResource(R.drawable.google);
        ll_login_way.addView(fl_google_login_body, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER, DensityUtil.dpToPx(20)));

        // The Google frame gets its ID after being added but before its click listener is set
        // below, so clicks already carry the ID that onClick matches.
        fl_google_login_body.setId(R.id.google_login_from_email_login);
        // FILL_VERTICAL | CENTER_HORIZONTAL centers the social row horizontally within this
        // vertical layout.
        addView(ll_login_way, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.FILL_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dpToPx(6)));

        // Both social frames route to onClick, which tells them apart by the IDs set above.
        fl_facebook_login_body.setOnClickListener(this);
        fl_google_login_body.setOnClickListener(this);

        // The bottom column stacks a forget-password text and a contact text, each centered, with
        // top and bottom margins both taken from R.dimen.login_tv_margin_top.
        LinearLayout ll_tv = new LinearLayout(context);
        ll_tv.setOrientation(VERTICAL);
        ll_tv.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView forgetPassword = new TextView(context);
        forgetPassword.setGravity(Gravity.CENTER);
        forgetPassword.setId(R.id.email_login_tv_contact_us);
        forgetPassword.setText(R.string.forget_password);
        forgetPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        forgetPassword.setTextColor(getResources().getColor(R.color.text_color_1));
        ll_tv.addView(forgetPassword, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView tv_register_message = new TextView(context);
        tv_register_message.setGravity(Gravity.CENTER);
        tv_register_message.setId(R.id.email_login_contact_email);
        tv_register_message.setText(R.string.contact);
        tv_register_message.setTextColor(getResources().getColor(R.color.color_03a9f4));
        tv_register_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        ll_tv.addView(tv_register_message, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(ll_tv, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, DensityUtil
                        .dpToPx(getResources().getDimension(R.dimen.login_tv_margin_top)), 0,
                DensityUtil.dpToPx(getResources().getDimension(R.dimen.login_tv_margin_top))));
    }

    /**
     * Empties both fields and hides their floating labels, so the form looks freshly opened.
     */
    public final void clearInputs() {
        usernameInput.getEditText().setText("");
        usernameInput.hideLabel();
        passwordInput.getEditText().setText("");
        passwordInput.hideLabel();
    }

    /**
     * Leading and trailing whitespace is dropped, so "  abc " yields "abc", and an empty field
     * yields an empty string.
     */
    public final String getUsername() {
        return usernameInput.getEditText().getText().toString().trim();
    }

    /**
     * Trimmed like the username, so spaces at either end of a typed password are not sent.
     */
    public final String getPwd() {
        return passwordInput.getEditText().getText().toString().trim();
    }

    /**
     * Only the username field is affected; the int is passed unchanged to its setUnderlineColor.
     */
    public final void setError(int message) {
        usernameInput.setUnderlineColor(message);
    }

    /**
     * Does nothing unless KeyboardUtils reports the keyboard as active.
     */
    public final void hideSoftKeyboard() {
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.hideKeyboard(LoginView.this);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.email_login_btn) {
            // Values are read at click time through the trimmed getters and bundled as 10201 for
            // the username and 10202 for the password.
            SparseBundle params = SparseBundle.of(10201, getUsername()).put(10202, getPwd());
            eventHandler.onSecondaryPair(10619, params, null);
        } else if (id == R.id.facebook_login_from_email_login) {
            // The social events carry no params bundle.
            eventHandler.onSecondaryPair(10613, null, null);
        } else if (id == R.id.google_login_from_email_login) {
            eventHandler.onSecondaryPair(10614, null, null);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
