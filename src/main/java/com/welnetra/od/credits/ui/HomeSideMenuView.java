/*
 * Builds the home variant of the side menu: a fixed-height header with an avatar, a badge dot, a
 * balance line, a name line and a second text line, followed by eight tappable rows split into
 * groups by dividers. Every clickable view gets a resource id and this view as its click listener,
 * so the base class's onClick routes taps by id and selectMenuItem can highlight rows by id. The
 * balance text depends on the account's login state at the moment it is set.
 */
package com.welnetra.od.credits.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.od.ui.BadgeTextView;
import com.welnetra.od.ui.MenuItemView;
import com.welnetra.od.ui.widget.ODImageView;
import com.welnetra.od.util.ViewStyles;

/**
 * Fills the containers the base constructor prepares; it declares no fields of its own, so
 * everything buildContent touches already exists when the base constructor calls it.
 */
public final class HomeSideMenuView extends SideMenuView {
    /**
     * Adds nothing here; the base constructor builds the whole view by calling buildContent and
     * only then stores the dispatcher.
     */
    public HomeSideMenuView(Context context, OnSecondaryListener actionDispatcher) {
        super(context, actionDispatcher);

    }

    /**
     * Formats balance_label with the given credits only while the account is logged in; when
     * logged out the argument is ignored and credits_default is shown instead, so
     * refreshUserInfo's call with an empty string still yields the default label rather than a
     * blank amount.
     */
    @Override
    public final void setBalanceTv(String credits) {
        if (ServiceLocator.getInstance(AccountService.class).isLoggedIn()) {
            balanceTv.setText(getResources().getString(R.string.balance_label, credits));
        } else {
            balanceTv.setText(getResources().getString(R.string.balance_label, getResources().getString(R.string.credits_default)));
        }
    }

    @Override
    public final void buildContent(Context context) {
        // The header stacks two rows vertically: the frame with the avatar and balance on top,
        // then the name and second-line block below it.
        headerLayout = new LinearLayout(context);
        headerLayout.setId(R.id.menu_home_head);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_title));
        headerFrame = new FrameLayout(context);
        // The 15dp left inset matches userInfoLayout's left padding, so the avatar and the text
        // rows line up on the same left edge.
        headerFrame.setPadding(DensityUtil.dpToPx(15), DensityUtil.dpToPx(24), 0, DensityUtil.dpToPx(24));
        // Avatar and badge share this inner frame, so the badge, added second, is drawn over the
        // avatar: a 64dp-wide, 20dp-high strip across the top of the 64dp square.
        FrameLayout headPortraitParent = new FrameLayout(context);
        headerFrame.addView(headPortraitParent);
        headPortrait = new ODImageView(context);

        headPortrait.setId(R.id.menu_user_icon);
        headPortrait.setImageDrawable(getResources().getDrawable(R.drawable.headportrait));
        headPortraitParent.addView(headPortrait, LayoutParamsFactory.createTopStartFrameParams(DensityUtil.dpToPx(64), DensityUtil.dpToPx(64)));
        // A tap on the avatar reaches onClick, which stores the head-portrait flag before falling
        // through to the profile action.
        headPortrait.setOnClickListener(this);
        headPortraitTip = new BadgeTextView(context);
        headPortraitTip.bringToFront();
        headPortraitParent.addView(headPortraitTip, LayoutParamsFactory.createTopStartFrameParams(DensityUtil.dpToPx(64), DensityUtil.dpToPx(20)));
        // The dot shows until the account's stored flag says the avatar was clicked; an account
        // with no stored value returns the default false, so it starts with the dot.
        if (!ServiceLocator.getInstance(AccountService.class).getBoolean("AD%user_click_head_portrait", false)) {
            headPortraitTip.showDot();
        }
        balanceTv = new TextView(context);
        // Starts with the logged-out text; setBalanceTv or refreshUserInfo must be called to show
        // a real amount.
        balanceTv.setText(getResources().getString(R.string.balance_label, getResources().getString(R.string.credits_default)));
        balanceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        balanceTv.setTextColor(getResources().getColor(R.color.white));
        balanceTv.setPadding(0, 0, DensityUtil.dpToPx(24), 0);
        balanceTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
        balanceTv.setId(R.id.menu_balance);
        // -2, -2 are WRAP_CONTENT; the balance sits vertically centered at the end edge, opposite
        // the avatar, with its 24dp right padding keeping it off that edge.
        headerFrame.addView(balanceTv, LayoutParamsFactory.createFrameParams(-2, -2, Gravity.CENTER_VERTICAL | Gravity.END));
        balanceTv.setOnClickListener(this);


        // Holds the name line above the second line, both aligned to the end edge.
        userInfoLayout = new LinearLayout(context);
        userInfoLayout.setId(R.id.menu_icon_username_layout);
        userInfoLayout.setOrientation(LinearLayout.VERTICAL);
        userInfoLayout.setPadding(DensityUtil.dpToPx(15), 0, 0, 0);
        nicknameTv = new TextView(context);
        nicknameTv.setId(R.id.menu_nickname);
        nicknameTv.setText(R.string.app_name);
        nicknameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        nicknameTv.setTextColor(getResources().getColor(R.color.white));
        nicknameTv.setPadding(0, 0, DensityUtil.dpToPx(24), 0);
        nicknameTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
        userInfoLayout.addView(nicknameTv, LayoutParamsFactory.createFrameParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.END));
        nicknameTv.setOnClickListener(this);
        emailTv = new TextView(context);
        emailTv.setId(R.id.menu_email);
        // refreshUserInfo overwrites this with the nickname, or the email when the nickname is
        // blank, once logged in, and with this same prompt string when logged out.
        emailTv.setText(R.string.prompt);
        emailTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        emailTv.setTextColor(getResources().getColor(R.color.white));
        emailTv.setPadding(0, 0, DensityUtil.dpToPx(24), 0);
        emailTv.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        userInfoLayout.addView(emailTv, LayoutParamsFactory.createFrameParams(-2, -2, Gravity.END));
        emailTv.setOnClickListener(this);
        headerLayout.addView(headerFrame, LayoutParamsFactory.linearMatchWrap);
        headerLayout.addView(userInfoLayout, LayoutParamsFactory.linearMatchWrap);
        // Added first, so the header is the top child of the scrollable container; its height is
        // fixed at 175dp whatever its content, and -1 is MATCH_PARENT width.
        menuContainer.addView(headerLayout, LayoutParamsFactory.createTopStartFrameParams(-1, DensityUtil.dpToPx(175)));

        // Rows below are added in display order and share the base class's itemParams (full width,
        // 48dp high); each row's id must match a case in onClick for its tap to be dispatched.
        homeItem = new MenuItemView(context);
        homeItem.setId(R.id.menu_home);
        homeItem.setMenuItemDrawable(R.drawable.menu_icon_home);
        ViewStyles.setPressableBackground(homeItem, Color.TRANSPARENT, Color.TRANSPARENT);
        homeItem.bindTitle(R.string.menu_home, R.color.color_f13d6c);
        menuContainer.addView(homeItem, itemParams);
        // This divider separates Home from the rest of the first group; the second divider, after
        // the voucher row, sets help and contact apart.
        menuContainer.addView(SideMenuView.createDivider(context));
        homeItem.setOnClickListener(this);
        orderRecordItem = new MenuItemView(context);
        orderRecordItem.setId(R.id.menu_order_record);
        orderRecordItem.bindTitle(R.string.menu_order_record, R.color.color_fd8744);
        orderRecordItem.setMenuItemDrawable(R.drawable.menu_icon_order_record);
        ViewStyles.setPressableBackground(orderRecordItem, Color.TRANSPARENT, Color.TRANSPARENT);
        menuContainer.addView(orderRecordItem, itemParams);
        orderRecordItem.setOnClickListener(this);
        shareItem = new MenuItemView(context);
        shareItem.setId(R.id.menu_share);
        shareItem.bindTitle(R.string.menu_share, R.color.color_3885f9);
        shareItem.setMenuItemDrawable(R.drawable.menu_icon_share);
        ViewStyles.setPressableBackground(shareItem, Color.TRANSPARENT, Color.TRANSPARENT);
        menuContainer.addView(shareItem, itemParams);
        shareItem.setOnClickListener(this);
        topUpItem = new MenuItemView(context);
        topUpItem.setId(R.id.menu_top_up);
        topUpItem.bindTitle(R.string.menu_top_up, R.color.color_47b68f);
        // 按地区选择充值图标
        switch ("us") {
            case "us":
                topUpItem.setMenuItemDrawable(R.drawable.menu_icon_topup);
                break;
            case "id":
                topUpItem.setMenuItemDrawable(R.drawable.id_menu_icon_topup);
                break;
        }
        ViewStyles.setPressableBackground(topUpItem, Color.TRANSPARENT, Color.TRANSPARENT);
        menuContainer.addView(topUpItem, itemParams);
        topUpItem.setOnClickListener(this);
        couponItem = new MenuItemView(context);
        couponItem.setId(R.id.menu_coupon);
        couponItem.bindTitle(R.string.menu_coupon, R.color.color_5f5ba4);
        couponItem.setMenuItemDrawable(R.drawable.menu_icon_coupon);
        ViewStyles.setPressableBackground(couponItem, Color.TRANSPARENT, Color.TRANSPARENT);
        menuContainer.addView(couponItem, itemParams);
        couponItem.setOnClickListener(this);
        voucherItem = new MenuItemView(context);
        voucherItem.setId(R.id.menu_voucher);
        voucherItem.bindTitle(R.string.menu_voucher, R.color.color_f83c37);
        voucherItem.setMenuItemDrawable(R.drawable.menu_icon_voucher);
        ViewStyles.setPressableBackground(voucherItem, Color.TRANSPARENT, Color.TRANSPARENT);
        menuContainer.addView(voucherItem, itemParams);
        voucherItem.setOnClickListener(this);
        menuContainer.addView(SideMenuView.createDivider(context));
        helpItem = new MenuItemView(context);
        helpItem.bindTitle(R.string.menu_help, R.color.color_3885f9);
        helpItem.setId(R.id.menu_help);
        helpItem.setMenuItemDrawable(R.drawable.menu_icon_help);
        ViewStyles.setPressableBackground(helpItem, Color.TRANSPARENT, Color.TRANSPARENT);
        menuContainer.addView(helpItem, itemParams);
        helpItem.setOnClickListener(this);
        contactUsItem = new MenuItemView(context);
        contactUsItem.bindTitle(R.string.menu_contact_us, R.color.color_47b68f);
        contactUsItem.setId(R.id.menu_contact_us);
        contactUsItem.setMenuItemDrawable(R.drawable.menu_icon_contactus);
        ViewStyles.setPressableBackground(contactUsItem, Color.TRANSPARENT, Color.TRANSPARENT);
        menuContainer.addView(contactUsItem, itemParams);
        contactUsItem.setOnClickListener(this);

    }

    /**
     * Same body as the base class; returning true also makes this view the target of the rest of
     * each gesture whose down event it receives.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // 消费触摸事件,防止触摸穿透
        return true;
    }
}
