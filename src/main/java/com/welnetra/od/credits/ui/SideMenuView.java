/*
 * Base for the app's side menu: a vertical layout holding a scroll view whose inner container
 * subclasses fill through buildContent, called once from the constructor. Subclasses create the
 * shared header and row fields and register this view as their click listener; onClick then maps
 * each view id to an action code and forwards it, with a selected state, to the dispatcher given
 * at construction. refreshUserInfo, refreshPortraitTip and selectMenuItem later update those views
 * from the account service.
 */
package com.welnetra.od.credits.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.ui.BadgeTextView;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.ui.MenuItemView;
import com.welnetra.od.ui.widget.ODImageView;

public abstract class SideMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * Computed once, when the class loads, from the screen density.
     */
    private static final int dividerHeight = DensityUtil.dpToPx(1);

    FrameLayout headerFrame;
    public TextView balanceTv;

    LinearLayout headerLayout;
    ODImageView headPortrait;
    BadgeTextView headPortraitTip;
    LinearLayout userInfoLayout;
    TextView nicknameTv;
    TextView emailTv;

    MenuItemView homeItem;//首页
    MenuItemView orderRecordItem;//订单记录
    MenuItemView shareItem;//分享
    MenuItemView topUpItem;//充值
    MenuItemView couponItem;//优惠券
    MenuItemView voucherItem;//折扣券
    MenuItemView helpItem;//帮助
    MenuItemView contactUsItem;//联系我们

    /**
     * Full width, 48dp tall; one instance is shared by every row added with it, so changing it
     * affects all of them.
     */
    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(48));

    /**
     * Assigned only after buildContent returns; it is read only in onClick, at tap time.
     */
    private OnSecondaryListener actionDispatcher;

    /**
     * Divider,默认用于Menu的分割线.
     *
     * @param context the context, this will be used as a Context parameter for the construction of child View's.
     * @return 用于Menu的分割线
     */
    static View createDivider(Context context) {
        // A 1dp full-width line in home_divider; its params are set on the view itself, so callers
        // can add it with a plain addView.
        View view = new View(context);
        view.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.home_divider));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, dividerHeight);
        view.setPadding(0, Dimens.DP_8, 0, Dimens.DP_8);
        view.setLayoutParams(params);
        return view;
    }

    LinearLayout menuContainer;

    public SideMenuView(final Context context, OnSecondaryListener actionDispatcher) {
        super(context);

        setId(R.id.menu);
        setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.person_bg));
        setOrientation(LinearLayout.VERTICAL);
        ScrollView view = new ScrollView(context);
        menuContainer = new LinearLayout(context);
        // -1, -2 mean match-parent width and wrap-content height; the same params object is used
        // for the container inside the scroll view and for the scroll view inside this layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        view.addView(menuContainer, params);
        // Runs during base construction, before any subclass field initializer, so buildContent
        // may only use fields declared in this class; menuContainer is created just above because
        // buildContent adds into it.
        buildContent(context);
        addView(view, params);
        this.actionDispatcher = actionDispatcher;
    }

    /**
     * Select
     *
     * @param menuItemId R.id.menu_xxx
     */
    public final void selectMenuItem(int menuItemId) {
        // Walks only the direct children of menuContainer, selecting the child whose id matches
        // and clearing every other, dividers and header included; e.g.
        // selectMenuItem(R.id.menu_share) marks the share row and unmarks home. Views nested in
        // the header are never reached, and an id matching no child clears every selection.
        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            View childAt = menuContainer.getChildAt(i);
            if (childAt.getId() == menuItemId) {
                childAt.setSelected(true);
            } else {
                childAt.setSelected(false);
            }
        }
    }

    public final void refreshUserInfo() {
        // Text for the second header line; when logged in it becomes the nickname, falling back to
        // the email if the nickname is blank.
        String emailText = AppContext.currentActivity.getString(R.string.prompt);
        if (ServiceLocator.getInstance(AccountService.class).isLoggedIn()) {
            emailText = ServiceLocator.getInstance(AccountService.class).getNickname();
            if (StringUtils.isBlank(emailText)) {
                emailText = ServiceLocator.getInstance(AccountService.class).getEmail();
            }
            // A blank avatar URL is passed on as null, and the headportrait drawable is shown
            // while loading.
            Picasso
                    .with(AppContext.appContext)
                    .load(com.welnetra.od.util.StringUtils.nullIfBlank(ServiceLocator.getInstance(AccountService.class).getAvatarUrl()))
                    .placeholder(R.drawable.headportrait)
                    .into(headPortrait, null);
        } else {
            // Resets the balance through the subclass hook and restores the default avatar.
            setBalanceTv("");
            headPortrait.setImageDrawable(getResources().getDrawable(R.drawable.headportrait));
        }
        emailTv.setText(emailText);
    }

    public abstract void setBalanceTv(String credits);

    public abstract void buildContent(Context context);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 消费触摸事件,防止触摸穿透
        return true;
    }

    /**
     * 更新用户头像上面的提示红点
     */
    public final void refreshPortraitTip() {
        // Null until a subclass creates the badge, so this check lets the method run on any
        // subclass.
        if (headPortraitTip != null) {
            // Hides the dot first, then re-shows it only while the clicked flag is still false, so
            // once an avatar tap has stored true the dot ends hidden.
            if (headPortraitTip.visible) {
                headPortraitTip.hideDot();
            }
            if (!ServiceLocator.getInstance(AccountService.class).getBoolean("AD%user_click_head_portrait", false)) {
                headPortraitTip.showDot();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case sends a fixed action code plus a bundle carrying a selected state under key
        // 10904.
        switch (v.getId()) {
            // No break: after storing the flag, an avatar tap falls through to the same action as
            // taps on the name, the second line and the header block.
            case R.id.menu_user_icon:
                ServiceLocator.getInstance(AccountService.class).setBoolean("AD%user_click_head_portrait", true);
            case R.id.menu_nickname:
            case R.id.menu_email:
            case R.id.menu_icon_username_layout:
                // Header taps report the header layout's selected state, not the tapped child's.
                actionDispatcher.onSecondaryPair(10600, SparseBundle.of(10904, headerLayout.isSelected()), null);
                break;
            case R.id.menu_home:
                actionDispatcher.onSecondaryPair(10601, new SparseBundle().put(10904, v.isSelected()), null);
                break;
            case R.id.menu_contact_us:
                actionDispatcher.onSecondaryPair(10610, new SparseBundle().put(10904, v.isSelected()), null);
                break;
            case R.id.menu_help:
                actionDispatcher.onSecondaryPair(10609, new SparseBundle().put(10904, v.isSelected()), null);
                break;
            case R.id.menu_invite_friend:
                actionDispatcher.onSecondaryPair(10608, new SparseBundle().put(10904, v.isSelected()), null);
                break;
            case R.id.menu_offer:
                actionDispatcher.onSecondaryPair(10607, new SparseBundle().put(10904, v.isSelected()), null);
                break;
            case R.id.menu_voucher:
                actionDispatcher.onSecondaryPair(10606, SparseBundle.of(10904, v.isSelected()), null);
                break;
            case R.id.menu_coupon:
                actionDispatcher.onSecondaryPair(10605, new SparseBundle().put(10904, v.isSelected()), null);
                break;
            case R.id.menu_credits_records:
                actionDispatcher.onSecondaryPair(10612, new SparseBundle().put(10904, v.isSelected()), null);
                break;
            case R.id.menu_top_up:
                actionDispatcher.onSecondaryPair(10604, SparseBundle.of(10904, v.isSelected()), null);
                break;
            case R.id.menu_order_record:
                actionDispatcher.onSecondaryPair(10602, new SparseBundle().put(10904, v.isSelected()), null);
                break;
            case R.id.menu_share:
                actionDispatcher.onSecondaryPair(10603, new SparseBundle().put(10904, v.isSelected()), null);
                break;

        }
    }
}
