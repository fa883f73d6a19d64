/*
 * Builds the full-screen login and register panel: a cover image sized from the screen width, a
 * back button, and a two-tab pager whose first page holds the login options and whose second holds
 * the register options. The constructor inflates all three layouts, wires each button to onClick,
 * and hands the two pages to LoginRegisterPagerAdapter, whose order fixes tab 0 as login and tab 1
 * as register. onClick forwards most taps to the OnSecondaryListener as a numeric code with null
 * payloads, while the sign-up and sign-in links only switch tabs locally.
 */
package com.welnetra.od.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.ui.display.DisplayConfig;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.StateButton;

public final class LoginRegisterView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives every action code sent from onClick, so it must be non-null before any wired view
     * is tapped.
     */
    private OnSecondaryListener listener;
    /**
     * Kept so onClick can switch tabs. The tabs exist only after setupWithViewPager has run in the
     * constructor.
     */
    private TabLayout tabLayout;

    public LoginRegisterView(Context context, OnSecondaryListener l) {
        super(context);
        this.listener = l;
        setBackgroundColor(Color.WHITE);

        // Inflated with this view as parent but not attached, so root gets LinearLayout params. It
        // is attached once, at the end of the constructor.
        View root = LayoutInflater.from(context).inflate(R.layout.login_register_layout, this
                , false);

        View coverView = root.findViewById(R.id.layout_register_cover);
        int width = ServiceLocator.getInstance(DisplayConfig.class).displayMetrics.widthPixels;
        //1.5 : 1 的比例显示图片
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        // Height is the width divided by 1.5, so a 1080 px wide screen gives a 720 px tall cover.
        params.height = (int) (width / 1.5);
        // Needed because the existing params object was changed in place after inflation.
        coverView.requestLayout();



        ((ImageView) root.findViewById(R.id.return_iv)).setOnClickListener(this);
        tabLayout = (TabLayout) root.findViewById(R.id.tab_layout);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.color_ccffffff));
        ViewPager vp = (ViewPager) root.findViewById(R.id.viewpager);

        View loginView = LayoutInflater.from(context).inflate(R.layout.item_login_layout, this,
                false);
        StateButton fcBtn = loginView.findViewById(R.id.login_fb_btn);
        fcBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.facebook, 0, 0, 0);
        // Puts 30 dp of padding on the left and right only. The icon set just above sits at the
        // start of the text.
        fcBtn.setPadding(DensityUtil.dpToPx(30), 0, DensityUtil.dpToPx(30), 0);
        fcBtn.setOnClickListener(this);
        StateButton googleBtn = loginView.findViewById(R.id.login_google_btn);
        googleBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.google, 0, 0, 0);
        googleBtn.setPadding(DensityUtil.dpToPx(30), 0, DensityUtil.dpToPx(30), 0);
        googleBtn.setOnClickListener(this);
        loginView.findViewById(R.id.tv_sign_up).setOnClickListener(this);
        loginView.findViewById(R.id.email_login).setOnClickListener(this);

        View registerView = LayoutInflater.from(context).inflate(R.layout
                .item_register_layout, this, false);

        StateButton regFacebookBtn = registerView.findViewById(R.id.register_fb_btn);
        regFacebookBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.facebook, 0, 0, 0);
        regFacebookBtn.setPadding(DensityUtil.dpToPx(30), 0, DensityUtil.dpToPx(30), 0);
        regFacebookBtn.setOnClickListener(this);
        StateButton regGoogleBtn = registerView.findViewById(R.id.register_google_btn);
        regGoogleBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.google, 0, 0, 0);
        regGoogleBtn.setPadding(DensityUtil.dpToPx(30), 0, DensityUtil.dpToPx(30), 0);
        regGoogleBtn.setOnClickListener(this);
        registerView.findViewById(R.id.tv_sign_in).setOnClickListener(this);
        View registerByEmailView = registerView.findViewById(R.id.email_register);
        registerByEmailView.setOnClickListener(this);

        // email sign-up is hidden for the "us" and "id" builds
        switch ("us") {
            case "id":
            case "us": {
                // Hiding the button alone would leave its row visible, so the surrounding
                // sign-up-with-email row is hidden as well, further down.
                registerByEmailView.setVisibility(GONE);
                // This must come after setOnClickListener, which turns clickability back on. Doing
                // it here leaves the hidden view unable to accept clicks.
                registerByEmailView.setClickable(false);
                registerView.findViewById(R.id.ll_sign_up_with_email).setVisibility(GONE);
                break;
            }
            default: {
                break;
            }
        }


        // The order matters: the sign-up and sign-in links in onClick select tabs 1 and 0 by
        // index.
        LoginRegisterPagerAdapter ppa = new LoginRegisterPagerAdapter(loginView, registerView);
        vp.setAdapter(ppa);
        // Creates one tab per adapter page, each titled from getPageTitle.
        tabLayout.setupWithViewPager(vp);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        addView(root, LayoutParamsFactory.linearMatchMatch);
    }

    @Override
    public void onClick(View v) {
        // Each wired view maps to its own listener code, and no payload is sent with any of them.
        switch (v.getId()) {
            case R.id.return_iv: {
                listener.onSecondaryPair(10637, null, null);
                break;
            }
            case R.id.login_fb_btn: {
                listener.onSecondaryPair(10613, null, null);
                break;
            }
            case R.id.register_fb_btn: {
                listener.onSecondaryPair(10617, null, null);
                break;
            }
            case R.id.login_google_btn: {
                listener.onSecondaryPair(10614, null, null);
                break;
            }
            case R.id.register_google_btn: {
                listener.onSecondaryPair(10618, null, null);
                break;
            }
            case R.id.tv_sign_up: {
                // Moves the pager to the register page without involving the listener.
                tabLayout.getTabAt(1).select();
                break;
            }
            case R.id.tv_sign_in: {
                // Moves back to the login page, the first one passed to the adapter.
                tabLayout.getTabAt(0).select();
                break;
            }
            // 通过邮箱登录
            case R.id.email_login: {
                listener.onSecondaryPair(10616, null, null);
                break;
            }
            // 通过邮箱注册
            case R.id.email_register: {
                listener.onSecondaryPair(10615, null, null);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes any touch that no child handled, so it does not fall through to views behind
        // the panel.
        return true;
    }
}
