/*
 * Builds a full-screen check-in dialog in code: a background image, a card holding a two-page
 * ViewPager with a dot indicator, a close button below the card, and a banner image overlapping
 * the card's top edge. The constructor measures the screen and lays out the empty frame. The pages
 * are built only when onParamsSet receives both a PointReward and a RewardRules; it wraps them as
 * checkInSummary and checkInData and sets an adapter with the intro page first and the rule page
 * second. Page changes swap the banner image and the selected dot. The close and redeem buttons
 * report to the listener through code numbers.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.user.account.PointReward;
import com.welnetra.model.remote.user.account.RewardRules;
import com.welnetra.od.adapter.PagerViewAdapter;
import com.welnetra.od.member.config.MemberDataCache;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.util.ViewStyles;
import com.welnetra.od.ui.AutoHeightViewPager;
import com.welnetra.od.ui.CircleLabelView;
import com.welnetra.od.ui.Dimens;
import com.welnetra.ui.display.DisplayConfig;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;

import java.util.ArrayList;
import java.util.List;

public final class CheckInDialog extends BaseDialog implements View.OnClickListener {

    /**
     * checkInSummary and checkInData stay null until onParamsSet gets both inputs. buildIntroPage
     * and buildRulePage read them, so those builders must only run after that point.
     */
    private com.welnetra.od.checkin.view.CheckInRewardLabel checkInSummary;
    private com.welnetra.od.checkin.view.CheckInInfo checkInData;
    private ViewPager pager;
    private ImageView bannerView;
    private TextView ruleTitleView;
    /**
     * Holds the two indicator dots in page order. updatePageIndicator gives the dot at the current
     * position selectedDot and all others unselectedDot.
     */
    private List<ImageView> dotViews;
    private int screenWidth;
    private int screenHeight;
    private int dotSize;
    private int padding;
    private int accentColor;
    private int textColor;
    private ShapeDrawable selectedDot;
    private ShapeDrawable unselectedDot;

    public CheckInDialog(Context context, OnSecondaryListener listener) {
        this(context, listener, (byte) 0);
    }

    private CheckInDialog(Context context, OnSecondaryListener listener, /*dummy*/byte zero) {
        super(context, R.style.CommonDialog, listener);
        // The screen size comes from the shared DisplayConfig instance. It sizes the content view
        // and every proportion computed in buildLayout.
        DisplayConfig displayConfig = ServiceLocator.getInstance(DisplayConfig.class);
        screenWidth = displayConfig.displayMetrics.widthPixels;
        screenHeight = displayConfig.displayMetrics.heightPixels;
        dotSize = DensityUtil.dpToPx(5);
        padding = DensityUtil.dpToPx(10);
        accentColor = getContext().getResources().getColor(R.color.color_fe6600);
        textColor = getContext().getResources().getColor(R.color.color_c4baa7);

        // All eight corner radii equal dotSize, which is also each dot's width and height, so the
        // dots are drawn fully rounded rather than square.
        final float r = dotSize;
        selectedDot = new ShapeDrawable();
        selectedDot.setShape(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        selectedDot.getPaint().setColor(accentColor);
        unselectedDot = new ShapeDrawable();
        unselectedDot.setShape(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        unselectedDot.getPaint().setColor(Color.WHITE);

        // The content view is laid out at full screen width and height, from the same metrics that
        // buildLayout uses for its proportions.
        setContentView(buildLayout(), new ViewGroup.LayoutParams(screenWidth, screenHeight));
    }

    private View buildLayout() {
        final FrameLayout container = new FrameLayout(getContext());
        container.setLayoutParams(LayoutParamsFactory.frameMatchCenter);

        // Heights and offsets scale with screen width. For a 1080 px wide screen, bgHeight = 1231
        // (1080 × 1.14) and mY = 381 (1231 × 0.31), which is the top edge of the banner.
        final int bgHeight = (int) (screenWidth * 1.14);

        final int hPadding = DensityUtil.dpToPx(20);
        final int mY = (int) (bgHeight * 0.31);

        // The shift by one doubles hPadding. With hPadding at 60 px on that screen, bannerWidth =
        // 1080 − 120 = 960, bannerHeight = 172 (960 × 0.18) and bannerHeight2 = 86.
        final int bannerWidth = screenWidth - (hPadding << 1);
        final int bannerHeight = (int) (bannerWidth * 0.18);
        final int bannerHeight2 = bannerHeight/2;

        // The card is inset a further 25 dp on each side, so it is narrower than the banner above
        // it.
        final int hPadding2 = hPadding + DensityUtil.dpToPx(25);

        final ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageResource(R.drawable.checkin_bg);
        container.addView(iv, LayoutParamsFactory.createTopStartFrameParams(screenWidth,bgHeight));


        final LinearLayout bg = new LinearLayout(getContext());
        bg.setOrientation(LinearLayout.VERTICAL);
        // The column starts at mY + bannerHeight2, the banner's vertical middle, so the banner's
        // lower half overlaps the top of the card. The content's top padding of bannerHeight2 then
        // keeps the pager below that overlap.
        container.addView(bg, LayoutParamsFactory.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.NO_GRAVITY,hPadding2,mY + bannerHeight2,hPadding2,0));
        {
            final LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(0,bannerHeight2,0,0);
            content.setBackgroundResource(R.drawable.checkin_dialog_content_bg);
            bg.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            pager = new AutoHeightViewPager(getContext());
            pager.setHorizontalFadingEdgeEnabled(false);
            // Position 0 is the intro page and position 1 is the rule page, in the order
            // onParamsSet passes them to the adapter.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updatePageIndicator(position);
                    if(position == 0) {
                        bannerView.setImageResource(R.drawable.checkin_congratulations_banner);
                    } else {
                        bannerView.setImageResource(R.drawable.checkin_rule_banner);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) { /*nothing*/ }

                @Override
                public void onPageScrolled(int i, float v, int i2) { /*nothing*/ }
            });
            content.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final LinearLayout pc = new LinearLayout(getContext());
            pc.setOrientation(LinearLayout.HORIZONTAL);
            pc.setGravity(Gravity.CENTER_HORIZONTAL);
            final int v = DensityUtil.dpToPx(12);
            pc.setPadding(0,v,0,v);
            content.addView(pc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dotViews = new ArrayList<>();
            // Two dots match the two pages. A dotSize Space is added after the first dot only, so
            // there is a gap between the dots but none after the last.
            for (int i = 0; i < 2; i++) {
                final ImageView iv2 = new ImageView(getContext());
                pc.addView(iv2, new ViewGroup.LayoutParams(dotSize, dotSize));
                dotViews.add(iv2);
                if (i != 1) {
                    pc.addView(new Space(getContext()), new ViewGroup.LayoutParams(dotSize, dotSize));
                }
            }
            // Marks the first dot as selected before any adapter exists, matching the
            // congratulations banner set at start.
            updatePageIndicator(0);
            final ImageView close = new ImageView(getContext());
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the redeem button, which calls the listener directly with a new empty
                    // bundle, close goes through onSecondaryPair with params and code 10408.
                    onSecondaryPair(10408,params,null);
                }
            });
            close.setId(R.id.check_in_close_iv);
            close.setImageResource(R.drawable.close);
            // The icon sits in a 75 dp square (3 × 25 dp), padded 25 dp on the sides and bottom
            // and DP_12 on top. The padding shrinks the space left for the image, while the whole
            // square still takes clicks.
            final int padding1x = DensityUtil.dpToPx(25), padding3x = padding1x * 3;
            close.setPadding(padding1x,Dimens.DP_12,padding1x, padding1x);
            final LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(padding3x, padding3x);
            flp.gravity = Gravity.CENTER_HORIZONTAL;
            bg.addView(close, flp);
        }

        // Added to the frame after the column, so it is drawn above the card it overlaps. It is
        // bannerWidth wide, inset hPadding from each side, and starts at mY.
        bannerView = new ImageView(getContext());
        bannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bannerView.setImageResource(R.drawable.checkin_congratulations_banner);
        container.addView(bannerView, LayoutParamsFactory.createFrameParams(bannerWidth,bannerHeight,
                Gravity.NO_GRAVITY, hPadding, mY,hPadding,0));

        return container;
    }

    /**
     * A position with no matching dot leaves all dots unselected.
     */
    private void updatePageIndicator(int position) {
        for (int i = 0, l = dotViews.size(); i < l; ++i) {
            dotViews.get(i).setBackgroundDrawable(i == position ? selectedDot : unselectedDot);
        }
    }

    private View buildRulePage() {
        final ScrollView scrollView = new ScrollView(getContext());

        final LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);

        // The spacers set the vertical rhythm: 40 dp above the title and 15 dp between the title
        // and the rules.
        content.addView(new Space(getContext()),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(40)));

        ruleTitleView = new TextView(getContext());
        ruleTitleView.setGravity(Gravity.CENTER_HORIZONTAL);
        final int v2 = padding/2;
        ruleTitleView.setPadding(v2,0,v2,0);
        ruleTitleView.setTextSize(15);
        ruleTitleView.setText(R.string.check_in_rule_title);
        ruleTitleView.setTextColor(textColor);
        content.addView(ruleTitleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(new Space(getContext()),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(15)));
        final int dotSize2 = DensityUtil.dpToPx(8);
        // With no rules list, only the title is shown. An 8 dp Space goes between rules and is
        // skipped after the last one, so the list ends without a trailing gap.
        if(checkInData.rules != null) {
            for (int i = 0, l = checkInData.rules.size(); i < l; i++) {
                final CircleLabelView label = new CircleLabelView(getContext(),DensityUtil.dpToPx(5), AppContext.appContext.getResources().getColor(R.color.color_c4baa7));
                label.setText(checkInData.rules.get(i));
                label.setTextSize(13);
                label.setTextColor(textColor);
                content.addView(label, LayoutParamsFactory.createLinearParams(-1,-2,
                        Gravity.CENTER,Dimens.DP_12,0,Dimens.DP_12,0));
                if(i != (l-1)) {
                    content.addView(new Space(getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            dotSize2));
                }
            }
        }

        content.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(content);
        return scrollView;
    }

    @Override
    public void onClick(View v) {
        // Only the redeem button from buildIntroPage is registered with this listener. It sends
        // code 10410 with a fresh empty SparseBundle.
        switch (v.getId()) {
            case R.id.check_in_redeem_tv:
                listener.onSecondaryPair(10410,
                        new SparseBundle(),null);
                break;
        }
    }

    @Override
    public final void onParamsSet(final SparseBundle params1) {
        // Both values are required. If key 10801 or 10802 is missing or null, the method returns
        // before anything is cached or built, and the pager keeps no adapter.
        final PointReward summaryData = params1.getOrDefault(10801, null);
        final RewardRules checkInInfoData = params1.getOrDefault(10802, null);
        if(summaryData == null || checkInInfoData == null) {
            return;
        }

        MemberDataCache memberDataCache = ServiceLocator.getInstance(MemberDataCache.class);
        // The shown flag is written only once both inputs are present, before the pages are built.
        memberDataCache.put("Member%has_show_check_in",true);

        // Resets the indicator to the first dot, to go with the intro page at position 0.
        updatePageIndicator(0);

        checkInSummary = new com.welnetra.od.checkin.view.CheckInRewardLabel(summaryData);
        // These wrappers must exist before the page builders run, because both builders read them.
        checkInData = new com.welnetra.od.checkin.view.CheckInInfo(checkInInfoData);

        final View introPage = buildIntroPage();
        final View rulePage = buildRulePage();
        // Each call with valid parameters builds new pages and sets a new adapter in place of the
        // previous one.
        pager.setAdapter(new PagerViewAdapter(new View[]{introPage, rulePage}));
    }

    private View buildIntroPage() {
        final LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);

        // CheckInView is built from both the rules data and the reward summary.
        final com.welnetra.od.checkin.view.CheckInView logoView = new com.welnetra.od.checkin.view.CheckInView(getContext(), checkInData, checkInSummary);
        final LinearLayout.LayoutParams flp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        flp1.topMargin = DensityUtil.dpToPx(15);
        content.addView(logoView,flp1);

        content.addView(new Space(getContext()),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(10)));

        final TextView reward = new TextView(getContext());
        reward.setGravity(Gravity.CENTER_HORIZONTAL);
        reward.setTextSize(36);
        reward.setTextColor(accentColor);
        // The reward text is large (36 sp) in the accent colour. The point text and the title hint
        // below it use the muted textColor at 14 sp.
        reward.setText(String.valueOf(checkInSummary.rewardText));
        content.addView(reward, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        content.addView(new Space(getContext()),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(10)));

        final TextView post = new TextView(getContext());
        post.setGravity(Gravity.CENTER_HORIZONTAL);
        post.setTextSize(14);
        post.setTextColor(textColor);
        post.setText(String.valueOf(checkInSummary.pointText));
        content.addView(post, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        content.addView(new Space(getContext()),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(10)));

        final TextView redeemHint = new TextView(getContext());
        redeemHint.setPadding(padding, 0, padding, 0);
        redeemHint.setGravity(Gravity.CENTER_HORIZONTAL);
        redeemHint.setTextSize(14);
        redeemHint.setTextColor(textColor);
        redeemHint.setText(checkInData.title);
        content.addView(redeemHint, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final TextView redeemButton = new TextView(getContext());
        // onClick recognises the button by this id; without it, the click would fall through the
        // switch and do nothing.
        redeemButton.setId(R.id.check_in_redeem_tv);
        redeemButton.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_white));
        redeemButton.setText(R.string.redeem);
        redeemButton.setGravity(Gravity.CENTER);

        ViewStyles.setRoundedBackground((View) redeemButton, Dimens.DP_2);
        // -1 is MATCH_PARENT, so the button is full width and DP_44 tall, with DP_16 side margins
        // and DP_12 above.
        content.addView(redeemButton, LayoutParamsFactory.createLinearParams(-1, Dimens.DP_44,
                Gravity.CENTER, Dimens.DP_16,Dimens.DP_12,Dimens.DP_16,0));

        redeemButton.setOnClickListener(this);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return content;
    }
}
