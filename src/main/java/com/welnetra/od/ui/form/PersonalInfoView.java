/*
 * Builds the profile screen: a title bar, then rows for avatar, an info header, name, email,
 * phone, address, a privacy header, password and account binding, with a logout row pinned to the
 * bottom. The avatar, privacy header, password and binding rows are built and wired but left GONE.
 * The host fills the name, email and phone values through chainable setters. Each tap is turned
 * into a numbered event on the dispatcher. The email and phone rows first check the account
 * service and refuse to open their editor when a value is already stored. The static size
 * constants here are also read by the edit forms in this package.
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
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.ui.widget.ToastHelper;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.TitleBarView;
import com.welnetra.od.util.ViewStyles;

public final class PersonalInfoView extends LinearLayout implements View.OnClickListener {
    /**
     * These pixel sizes are computed once at class load and shared with the sibling edit forms
     * through package access, so changing one changes the buttons or margins on every form.
     */
    protected final static int buttonHeight = DensityUtil.dpToPx(40.0f);
    protected final static int buttonSideMargin = DensityUtil.dpToPx(20.0f);
    protected final static int buttonTopMargin = DensityUtil.dpToPx(60.0f);
    protected final static int textPadding = DensityUtil.dpToPx(20.0f);
    protected final static int pagePadding = DensityUtil.dpToPx(18.0f);
    protected final static int rowHeight = DensityUtil.dpToPx(45.0f);
    /**
     * One LayoutParams instance is given to the name, email, phone, address, password, binding and
     * logout rows alike, so any change to it affects all of them.
     */
    private final LinearLayout.LayoutParams rowParams = LayoutParamsFactory.createTopStartLinearParams(-1, rowHeight);
    /**
     * Shared by the info header and the privacy header; its top margin is set just before each of
     * the two addView calls, both times to the same item_margin_top value.
     */
    private final LinearLayout.LayoutParams rowParamsWithTopMargin = LayoutParamsFactory.createTopStartLinearParams(-1, rowHeight);
    private OnSecondaryListener dispatcher;
    /**
     * The info header and privacy header have no id and no click listener; every other row is
     * clickable and dispatches by id in onClick.
     */
    private PersonalInfoItemView avatarItem, infoHeader, nameItem, emailItem, phoneItem, addressItem, privacyItem, passwordItem, bindAccountItem;

    public PersonalInfoView(Context context, OnSecondaryListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);

        TitleBarView title = new TitleBarView(context, this.dispatcher);
        title.setTitle(R.string.user_profile_title);
        title.setLeftDrawable(R.drawable.actionbar_icon_back);
        addView(title);

        this.avatarItem = new PersonalInfoItemView(context);
        avatarItem.setId(R.id.personal_info_photo);
        avatarItem.setBackgroundColor(Color.WHITE);
        avatarItem.setLeftTv(R.string.item_photo_name);
        avatarItem.setLeftTextColor(R.color.color_303030);
        avatarItem.photo.setImageDrawable(avatarItem.getResources().getDrawable(R.drawable.mine_img_off));
        // The avatar row's height is the photo_height dimension passed through dpToPx; the row is
        // wider than tall only if that value is small.
        addView(avatarItem, LayoutParamsFactory.createTopStartLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getResources().getDimension(R.dimen.photo_height))));
        ViewStyles.setPressableBackground(avatarItem, 0, 0);
        avatarItem.setOnClickListener(this);
        // The row is hidden but keeps its click listener, so making it visible is enough to route
        // taps to event 14001.
        avatarItem.setVisibility(View.GONE);

        this.infoHeader = new PersonalInfoItemView(context);
        rowParamsWithTopMargin.setMargins(0, DensityUtil.dpToPx(getResources().getDimension(R.dimen.item_margin_top)), 0, 0);
        infoHeader.setBackgroundColor(Color.WHITE);
        infoHeader.setLeftTv(R.string.item_info_title);
        infoHeader.setLeftTextColor(R.color.color_959595);
        // hideArrow drops the trailing arrow, since this header row does not react to taps.
        infoHeader.hideArrow();
        addView(infoHeader, rowParamsWithTopMargin);

        this.nameItem = new PersonalInfoItemView(context);
        nameItem.setId(R.id.personal_info_name);
        nameItem.setBackgroundColor(Color.WHITE);
        nameItem.setLeftTextColor(R.color.color_303030);
        nameItem.setLeftTv(R.string.item_name_title);
        // The name row shows the value set by setName on its right side in this colour.
        nameItem.setRightTextColor(R.color.color_606060);
        ViewStyles.setPressableBackground(nameItem, 0, 0);
        addView(nameItem, rowParams);
        nameItem.setOnClickListener(this);

        this.emailItem = new PersonalInfoItemView(context);
        emailItem.setId(R.id.personal_info_e_mail);
        emailItem.setBackgroundColor(Color.WHITE);
        emailItem.setLeftTextColor(R.color.color_303030);
        emailItem.setLeftTv(R.string.item_email_title);
        emailItem.setRightTextColor(R.color.color_606060);
        ViewStyles.setPressableBackground(emailItem, 0, 0);
        addView(emailItem, rowParams);
        emailItem.setOnClickListener(this);

        this.phoneItem = new PersonalInfoItemView(context);
        phoneItem.setId(R.id.personal_info_phone);
        phoneItem.setBackgroundColor(Color.WHITE);
        phoneItem.setLeftTextColor(R.color.color_303030);
        phoneItem.setLeftTv(R.string.item_phone_title);
        phoneItem.setRightTextColor(R.color.color_606060);
        ViewStyles.setPressableBackground(phoneItem, 0, 0);
        addView(phoneItem, rowParams);
        phoneItem.setOnClickListener(this);

        this.addressItem = new PersonalInfoItemView(context);
        addressItem.setId(R.id.personal_info_address);
        addressItem.setBackgroundColor(Color.WHITE);
        addressItem.setLeftTextColor(R.color.color_303030);
        addressItem.setLeftTv(R.string.item_address_title);
        // The address row gets no right-side colour or value; tapping it only opens the address
        // editor.
        ViewStyles.setPressableBackground(addressItem, 0, 0);
        addView(addressItem, rowParams);
        addressItem.setOnClickListener(this);

        this.privacyItem = new PersonalInfoItemView(context);
        rowParamsWithTopMargin.setMargins(0, DensityUtil.dpToPx(getResources().getDimension(R.dimen.item_margin_top)), 0, 0);
        privacyItem.setBackgroundColor(Color.WHITE);
        privacyItem.setLeftTv(R.string.item_privacy_title);
        privacyItem.setLeftTextColor(R.color.color_959595);
        privacyItem.hideArrow();
        addView(privacyItem, rowParamsWithTopMargin);
        privacyItem.setVisibility(View.GONE);

        this.passwordItem = new PersonalInfoItemView(context);
        passwordItem.setId(R.id.personal_info_password);
        passwordItem.setBackgroundColor(Color.WHITE);
        passwordItem.setLeftTextColor(R.color.color_303030);
        passwordItem.setLeftTv(R.string.item_pwd_title);
        ViewStyles.setPressableBackground(passwordItem, 0, 0);
        addView(passwordItem, rowParams);
        passwordItem.setOnClickListener(this);
        // Like the avatar row, this row stays wired to its event while GONE, so showing it needs
        // no other change.
        passwordItem.setVisibility(View.GONE);

        this.bindAccountItem = new PersonalInfoItemView(context);
        bindAccountItem.setId(R.id.personal_info_bind_account);
        bindAccountItem.setBackgroundColor(Color.WHITE);
        bindAccountItem.setLeftTextColor(R.color.color_303030);
        bindAccountItem.setLeftTv(R.string.item_akun_title);
        ViewStyles.setPressableBackground(bindAccountItem, 0, 0);
        addView(bindAccountItem, rowParams);
        bindAccountItem.setOnClickListener(this);
        bindAccountItem.setVisibility(View.GONE);

        // This spacer uses weight params with zero height, so it takes the leftover vertical space
        // and pushes the divider and logout row to the bottom.
        addView(new View(context), LayoutParamsFactory.createWeightParams(-1, 0));

        View deviation = new View(context);
        deviation.setBackgroundColor(getResources().getColor(R.color.color_dcdcdc));
        // A 0.5dp line in colour dcdcdc separates the logout row from the rows above.
        addView(deviation, LayoutParamsFactory.createTopStartLinearParams(-1, DensityUtil.dpToPx(0.5f)));

        TextView logout = new TextView(context);
        logout.setId(R.id.menu_logout);
        logout.setBackgroundColor(Color.WHITE);
        logout.setGravity(Gravity.CENTER);
        logout.setText(R.string.logout);
        logout.setTextColor(getResources().getColor(R.color.text_color_2));
        addView(logout, rowParams);
        logout.setOnClickListener(this);
        ViewStyles.setPressableBackground(logout, 0, 0);
    }

    /**
     * Each setter returns this so the host can chain them, e.g.
     * setName(n).setEmail(e).setPhone(p).
     */
    public final PersonalInfoView setName(String name) {
        nameItem.setRightTv(name);
        return this;
    }

    /**
     * The background is first reset to white and then switched to bg_press when the value is
     * non-empty, so a row that held an email and is later given an empty one goes back to white.
     */
    public final PersonalInfoView setEmail(String email) {
        emailItem.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        if (!StringUtils.isEmpty(email)) {
            emailItem.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.bg_press));
        }
        emailItem.setRightTv(email);
        return this;
    }

    /**
     * Follows the same rule as setEmail: white for an empty phone, bg_press once a phone is set.
     */
    public final PersonalInfoView setPhone(String phone) {
        phoneItem.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        if (!StringUtils.isEmpty(phone)) {
            phoneItem.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.bg_press));
        }
        phoneItem.setRightTv(phone);
        return this;
    }

    /**
     * Clears only the three right-side texts; the email and phone backgrounds stay as the last
     * setEmail and setPhone calls left them.
     */
    public final void clearContactValues(){
        nameItem.setRightTv("");
        emailItem.setRightTv("");
        phoneItem.setRightTv("");
    }

    @Override
    public final void onClick(View view) {
        // Rows map to events one to one: photo 14001, name 14002, email 14003, phone 14004,
        // address 14005, password 14006, binding 14007 and logout 10611; each sends empty bundles
        // except logout.
        switch (view.getId()) {
            case R.id.personal_info_photo:
                dispatcher.onSecondaryPair(14001, new SparseBundle(), new SparseBundle());
                break;
            case R.id.personal_info_bind_account:
                dispatcher.onSecondaryPair(14007, new SparseBundle(), new SparseBundle());
                break;
            case R.id.personal_info_address:
                dispatcher.onSecondaryPair(14005, new SparseBundle(), new SparseBundle());
                break;
            case R.id.personal_info_e_mail:
                // The check reads the email from AccountService, not the text shown in the row;
                // when it is non-empty a toast is shown and the method returns without
                // dispatching, so a stored email cannot be edited from here.
                if(!StringUtils.isEmpty((ServiceLocator.getInstance(AccountService.class).getEmail()))){
                    ToastHelper.showToastRes(R.string.update_contact);
                    return;
                }
                dispatcher.onSecondaryPair(14003, new SparseBundle(), new SparseBundle());
                break;
            case R.id.personal_info_phone:
                // Same rule as the email row: a stored phone in AccountService blocks event 14004
                // and shows the update_contact toast instead.
                if(!StringUtils.isEmpty((ServiceLocator.getInstance(AccountService.class).getPhone()))){
                    ToastHelper.showToastRes(R.string.update_contact);
                    return;
                }
                dispatcher.onSecondaryPair(14004, new SparseBundle(), new SparseBundle());
                break;
            case R.id.personal_info_name:
                dispatcher.onSecondaryPair(14002, new SparseBundle(), new SparseBundle());
                break;
            case R.id.personal_info_password:
                dispatcher.onSecondaryPair(14006, new SparseBundle(), new SparseBundle());
                break;
            case R.id.menu_logout:
                // Logout is the only event here sent with null bundles instead of empty ones.
                dispatcher.onSecondaryPair(10611, null, null);
                break;
        }
    }

    // Consume all touches so they don't fall through to views underneath
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
