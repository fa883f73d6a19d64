/*
 * Builds a wishlist campaign detail screen entirely in code: an app bar with a share icon, a
 * pull-to-refresh scrolling column (banner, state and progress block, lucky-user pager, countdown,
 * failure notice, collapsible rules, participant records, product-detail row) and a join button
 * fixed at the bottom. The view fetches nothing and navigates nowhere on its own. Refresh, retry
 * and every click send a numeric code plus a SparseBundle to the OnSecondaryListener given at
 * construction. Data comes in through the public methods. bindCampaign stores the campaign and
 * product ids and the share link, then calls setInitiatorInfo, which records the state and picks
 * the visible section, and setAllRecord, which fills the participant list. The ids, state and
 * record summary stored this way are what loadDetail and onClick later send.
 */
package com.welnetra.od.ui.product.wishlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.promotion.lottery.CampaignResponse;
import com.welnetra.promotion.lottery.MyJoinRecord;
import com.welnetra.promotion.lottery.ProductRecord;
import com.welnetra.od.adapter.PagerViewAdapter;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.core.module.account.AccountService;
import com.welnetra.od.ui.AppBarView;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.ui.HorizontalProgressbar;
import com.welnetra.od.ui.banner.BannerView;
import com.welnetra.od.ui.countdown.CountDownLayout;
import com.welnetra.od.ui.product.AllRecordViewHolder;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshLayout;
import com.welnetra.od.ui.pulltorefresh.PullToRefreshListeners;
import com.welnetra.od.ui.state.StateSwitcher;
import com.welnetra.od.ui.state.StateViewFactory;
import com.welnetra.od.ui.widget.ODImageView;
import com.welnetra.od.util.NumberFormatter;
import com.welnetra.od.util.SpanUtils;
import com.welnetra.od.util.SpannableBuilders;
import com.welnetra.od.util.StringUtils;
import com.welnetra.od.util.ViewStyles;
import com.welnetra.ui.display.DisplayConfig;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Root view of the screen. It is its own click listener for the share icon, the join button, the
 * record-detail row and the product-detail row, each told apart by view id in onClick; the rules
 * toggle, pager and retry use anonymous listeners instead.
 */
public final class WishListDetailView extends FrameLayout implements View.OnClickListener {

    /**
     * Set only by bindCampaign. Until the first bind they are null, so loadDetail sends null ids
     * and a share tap returns early on the blank link.
     */
    private String campaignId, productId, shareLink;
    private Context context;
    /**
     * Receives every outgoing action through onSecondaryPair as a numeric code plus a bundle keyed
     * by numbers.
     */
    private OnSecondaryListener presenter;
    /**
     * One ImageView per pager page, in the same order as the children of dotsLayout. showDots
     * rebuilds both together, and selectDot indexes this list by pager position.
     */
    private List<ImageView> dotViews;
    /**
     * Both drawables are created once in the constructor and shared by every dot; selectDot only
     * swaps which one a dot shows.
     */
    private Drawable activeDot;
    private Drawable inactiveDot;
    /**
     * Written by setInitiatorInfo from the campaign's state string. The join click checks it for
     * "in_progress" to choose which action code to send.
     */
    private String campaignState;
    /**
     * The current account's own participation (avatar, name, time, count), built by setAllRecord
     * when the join count is positive and set to null otherwise; it is sent with the record-detail
     * click.
     */
    private ProductRecord recordInfo;
    /**
     * These three fields are reassigned on every createUserView call, so they point at the most
     * recently built user cell, not necessarily the initiator's.
     */
    private TextView initiatorTag;
    private TextView initiatorNickname;
    private ODImageView initiatorAvatar;
    private ImageView shareIcon;

    private PullToRefreshLayout refreshLayout;
    private TextView stateText, titleText, initiatorNo, initiatorName,
            initiatorInfo, needText, progressText, joinButton;

    private LinearLayout contentLayout, luckyLayout, countdownLayout, countdownContainer,
            failLayout, rulesLayout, rulesContent, dotsLayout;

    private FrameLayout luckyContainer;
    /**
     * Switches between the content and the other state views; selectTab passes its number straight
     * through.
     */
    private StateSwitcher tabHelper;
    private ViewPager luckyPager;
    private ODImageView initiatorIcon;
    private HorizontalProgressbar progressBar;
    private BannerView bannerView;
    private LayoutInflater inflater;
    private View stateView;
    private NestedScrollView contentScroll;
    private View recordView;
    private RecyclerView recordList;
    private ProductRecordAdapter recordAdapter;

    public WishListDetailView(Context context, OnSecondaryListener listener) {
        super(context);
        this.context = context;
        presenter = listener;
        dotViews = new ArrayList<>();
        setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_f9f9f9));
        setId(R.id.wish_list_product_detail_layout);
        activeDot = createDotDrawable(getResources().getColor(R.color.color_00a8ff));
        inactiveDot = createDotDrawable(getResources().getColor(R.color.color_bcbcbc));
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rootLayout);
        AppBarView appBarView = new AppBarView(context, listener);
        appBarView.setNavigationStyle(AppBarView.NavigationStyle.BACK);
        appBarView.setTitle(AppContext.appContext.getResources().getString(R.string.details));
        rootLayout.addView(appBarView);
        shareIcon = new ImageView(context);
        shareIcon.setImageResource(R.drawable.share_icon);
        shareIcon.setId(R.id.wish_list_product_detail_share_iv);
        shareIcon.setOnClickListener(this);
        appBarView.addActionView(shareIcon, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(24), Gravity.CENTER_VERTICAL));
        // The refresh area gets height 0 with weight 1, so it takes all the height left between
        // the app bar and the 44dp join button added after it, which keeps the button pinned at
        // the bottom while the content scrolls.
        refreshLayout = new PullToRefreshLayout(context);
        rootLayout.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1));
        // Pull-to-refresh only re-requests the detail; finishRefresh has to be called afterwards
        // to stop the indicator.
        refreshLayout.setOnRefreshListener(new PullToRefreshListeners.RefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });
        joinButton = new TextView(context);
        joinButton.setGravity(Gravity.CENTER);
        joinButton.setId(R.id.join_now);
        joinButton.setTextColor(Color.WHITE);
        ViewStyles.setPressableBackground(joinButton, getResources().getColor(R.color.color_primary),
                getResources().getColor(R.color.color_primary_light));
        rootLayout.addView(joinButton, LayoutParamsFactory.createTopStartLinearParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Dimens.DP_44));
        joinButton.setOnClickListener(this);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The content column lives inside a NestedScrollView, which is the refresh layout's single
        // child, so the pull gesture and the scrolling share one target.
        contentScroll = new NestedScrollView(context);
        contentScroll.setVerticalScrollBarEnabled(false);
        contentScroll.addView(contentLayout, LayoutParamsFactory.matchMatch);
        refreshLayout.addView(contentScroll, LayoutParamsFactory.createTopStartLinearParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The click handed to the state helper switches it to state 3 and then requests the detail
        // again.
        tabHelper = StateViewFactory.create(this, rootLayout, new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(3);
                loadDetail();
            }
        });
        bannerView = new BannerView(context);
        bannerView.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_white));
        // Banner height follows screen width at 540/720, e.g. a 1080 px wide screen gives 1080 /
        // 720 × 540 = 810 px.
        bannerView.setLayoutParams(LayoutParamsFactory.createTopStartLinearParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ServiceLocator.getInstance(DisplayConfig.class).displayMetrics.widthPixels /
                        720f * 540)));
        contentLayout.addView(bannerView);
        inflater = LayoutInflater.from(context);
        // Inflated against contentLayout without attaching, so the layout's root params resolve,
        // then it is added explicitly with match/wrap params.
        stateView = inflater.inflate(R.layout.wish_list_product_detail_state, contentLayout, false);
        stateView.setBackgroundColor(Color.WHITE);
        contentLayout.addView(stateView, LayoutParamsFactory.matchWrap);
        // These views are only looked up here; setInitiatorInfo fills them on every bind.
        stateText = (TextView) stateView.findViewById(R.id.tv_product_state);
        titleText = (TextView) stateView.findViewById(R.id.tv_product_title);
        initiatorIcon = (ODImageView) stateView.findViewById(R.id.iv_initiator_icon);
        initiatorNo = (TextView) stateView.findViewById(R.id.tv_initiator_no);
        initiatorName = (TextView) stateView.findViewById(R.id.tv_initiator_name);
        initiatorInfo = (TextView) stateView.findViewById(R.id.tv_initiator_info);
        needText = (TextView) stateView.findViewById(R.id.tv_wish_list_product_need);
        progressBar = (HorizontalProgressbar) stateView.findViewById(R.id.pb_wish_list_product);
        progressText = (TextView) stateView.findViewById(R.id.tv_progress_wish_list_product);
        // lucky layout
        luckyLayout = new LinearLayout(getContext());
        // Lucky section: a grey 4dp strip, a title, a divider and a fixed 120dp container holding
        // the pager with the dot row overlaid. setInitiatorInfo shows it only for "draw_complete".
        luckyLayout.setOrientation(LinearLayout.VERTICAL);
        luckyLayout.setBackgroundColor(Color.WHITE);
        View luckyHead = new View(getContext());
        luckyHead.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_eeeeee));
        luckyLayout.addView(luckyHead, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT, Dimens.DP_4));
        TextView lucky = new TextView(getContext());
        lucky.setText(R.string.all_the_lucky);
        lucky.setGravity(Gravity.CENTER_VERTICAL);
        lucky.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_303030));
        lucky.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        luckyLayout.addView(lucky, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(44), Gravity.CENTER, Dimens.DP_11, 0, 0, 0));
        luckyLayout.addView(getLine(), LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(1)));
        luckyContainer = new FrameLayout(getContext());
        luckyLayout.addView(luckyContainer, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(120)));
        contentLayout.addView(luckyLayout, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        luckyPager = new ViewPager(getContext());
        luckyPager.setHorizontalFadingEdgeEnabled(false);
        // Only page selection matters: it moves the active dot so it matches the visible page.
        luckyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no operation
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // no operation
            }
        });
        luckyContainer.addView(luckyPager, LayoutParamsFactory.createTopStartFrameParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        dotsLayout = new LinearLayout(getContext());
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The dot row is a sibling of the pager inside the FrameLayout, anchored to the bottom
        // with a 12dp bottom margin, so it floats over the lower part of the pages.
        luckyContainer.addView(dotsLayout, LayoutParamsFactory.createFrameParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0, 0, Dimens.DP_12));
        // count down timer
        countdownLayout = new LinearLayout(context);
        // Countdown section, shown only for "in_progress". countdownContainer stays empty until
        // setInitiatorInfo puts a fresh CountDownLayout in it.
        countdownLayout.setBackgroundColor(Color.WHITE);
        countdownLayout.setOrientation(LinearLayout.VERTICAL);
        countdownLayout.addView(getLine(), LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT, Dimens.DP_1));
        TextView visitCountDown = new TextView(context);
        visitCountDown.setGravity(Gravity.CENTER);
        visitCountDown.setText(R.string.count_down_timer_text);
        visitCountDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        visitCountDown.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_fe6600));
        countdownLayout.addView(visitCountDown, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0, Dimens.DP_12, 0, Dimens.DP_10));
        countdownContainer = new LinearLayout(context);
        countdownLayout.addView(countdownContainer);
        countdownLayout.setPadding(0, 0, 0, Dimens.DP_12);
        contentLayout.addView(countdownLayout, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0, 0, 0, 0));
        // fail hit
        failLayout = new LinearLayout(context);
        // Failure notice, shown only for "expired". Its text is fixed and built once here. In the
        // first and third lines the key substring from its own string resource is highlighted with
        // color_f55151.
        failLayout.setBackgroundColor(Color.WHITE);
        failLayout.setGravity(Gravity.CENTER);
        failLayout.setOrientation(LinearLayout.VERTICAL);
        failLayout.addView(getLine(), LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT, Dimens.DP_1));
        TextView failHitOne = new TextView(context);
        failHitOne.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_606060));
        failHitOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        failHitOne.setGravity(Gravity.CENTER);
        failHitOne.setText(SpanUtils.highlightMatches(getResources().getString(R.string.fail_hit_one),
                getResources().getString(R.string.fail_hit_one_key), AppContext.appContext.getResources()
                        .getColor(R.color.color_f55151)));
        TextView failHitTwo = new TextView(context);
        failHitTwo.setText(R.string.fail_hit_two);
        failHitTwo.setGravity(Gravity.CENTER);
        failHitTwo.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_606060));
        failHitTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        TextView failHitThree = new TextView(context);
        failHitThree.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_959595));
        failHitThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        failHitThree.setGravity(Gravity.CENTER);
        failHitThree.setText(SpanUtils.highlightMatches(getResources().getString(R.string.fail_hit_three),
                getResources().getString(R.string.fail_hit_three_key), AppContext.appContext.getResources()
                        .getColor(R.color.color_f55151)));
        failLayout.addView(failHitOne, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0, Dimens.DP_16, 0, 0));
        failLayout.addView(failHitTwo, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        failLayout.addView(failHitThree, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0, Dimens.DP_12, 0, Dimens.DP_12));
        contentLayout.addView(failLayout, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // product joining rules
        rulesLayout = new LinearLayout(context);
        // Rules section: a grey strip, a tappable title row with an arrow, a thin divider, and a
        // body that starts collapsed.
        rulesLayout.setOrientation(LinearLayout.VERTICAL);
        rulesLayout.setBackgroundColor(Color.WHITE);
        // 灰色横条区域
        View rulesHead = new View(context);
        rulesHead.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_eeeeee));
        rulesLayout.addView(rulesHead, LayoutParamsFactory.createTopStartLinearParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(4)));
        FrameLayout rulesTitleLayout = new FrameLayout(context);
        TextView rulesTv = new TextView(context);
        rulesTv.setId(R.id.wish_list_product_rules_tv);
        rulesTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rulesTv.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_303030));
        rulesTv.setText(R.string.word_rules);
        rulesTitleLayout.addView(rulesTv, LayoutParamsFactory.createFrameParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.LEFT, Dimens.DP_15, Dimens.DP_16, 0, Dimens.DP_16));
        final ImageView rulesIcon = new ImageView(context);
        rulesIcon.setImageResource(R.drawable.icon_arrow_down);
        rulesTitleLayout.addView(rulesIcon, LayoutParamsFactory.createFrameParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0, Dimens.DP_18, 0));
        rulesLayout.addView(rulesTitleLayout);
        View rulesLine = new View(context);
        rulesLine.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_dcdcdc));
        rulesLayout.addView(rulesLine, LayoutParamsFactory.createTopStartLinearParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(0.5f)));
        rulesContent = new LinearLayout(context);
        rulesLayout.addView(rulesContent, LayoutParamsFactory.createTopStartLinearParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView rulesContentTv = new TextView(context);
        rulesContentTv.setPadding(Dimens.DP_16, Dimens.DP_18, Dimens.DP_16, Dimens.DP_18);
        rulesContentTv.setTextSize(16);
        rulesContent.addView(rulesContentTv);
        // Html.fromHtml turns the fixed rule text into styled spans; the single anchor becomes the
        // only clickable region of the body.
        rulesContentTv.setText(Html.fromHtml(
                "<font color=\"#606060\">1. Choose a wishlist item after joining 1 campaign.</font><br/>\n" +
                        "<font color=\"#606060\">2. Pay for it with the price you choose.</font><br/>\n" +
                        "<font color=\"#606060\">3. Share the wishlist to your friends.</font><br/>\n" +
                        "\t<font color=\"#00a8ff\">-</font><small><font color=\"#959595\"> invite them to help you with $1 or more.</font></small><br/>\n" +
                        "\t<font color=\"#00a8ff\">-</font><small><font color=\"#959595\"> they will also get it randomly.</small><br/>\n" +
                        "<font color=\"#606060\">4. Get the item or receive refund.</font><br/>\n" +
                        "\t<font color=\"#00a8ff\">-</font><small><font color=\"#959595\"> If wishlist achieved within 7~30 days,you will 100% get the item,your friends will also get it randomly.</font></small><br/>\n" +
                        "\t<font color=\"#00a8ff\">-</font><small><font color=\"#959595\"> if wishlist failed, full </font><a href=\"http://www.w3school.com.cn\"><font color=\"#5c5cef\">refund</font></a><font color=\"#959595\"> for you all.</font></small>"));
        // Tapping the link sends code 14710 with an empty bundle to the listener, rather than
        // opening the anchor's target.
        SpanUtils.setClickableLinks(getContext(), rulesContentTv, Color.parseColor("#5c5cef"), new SpanUtils.ClickCallback() {
            @Override
            public void onClicked() {
                presenter.onSecondaryPair(14710,
                        new SparseBundle(), null);
            }
        });
        contentLayout.addView(rulesLayout, LayoutParamsFactory.createTopStartLinearParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The body starts hidden, which matches the down arrow set on the icon above.
        rulesContent.setVisibility(GONE);
        rulesTitleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on current visibility and flips the arrow so it always matches whether
                // the body is open or closed.
                if (rulesContent.isShown()) {
                    rulesContent.setVisibility(GONE);
                    rulesIcon.setImageResource(R.drawable.icon_arrow_down);
                } else {
                    rulesContent.setVisibility(VISIBLE);
                    rulesIcon.setImageResource(R.drawable.icon_arrow_up);
                }
            }
        });
        // join in histories
        recordView = inflater.inflate(R.layout.product_join_in_record, contentLayout, false);
        // Participant section. The adapter's header and rows are replaced by setAllRecord on each
        // bind, and the row with id ll_record_detail is handled in onClick.
        contentLayout.addView(recordView, LayoutParamsFactory.linearMatchWrap);
        TextView participant = (TextView) recordView.findViewById(R.id.tv_all_record);
        participant.setText(R.string.wish_list_product_detail_participants);
        recordList = (RecyclerView) recordView.findViewById(R.id.rv_record);
        recordList.setLayoutManager(new LinearLayoutManager(getContext()));
        recordAdapter = new ProductRecordAdapter(context);
        recordList.setAdapter(recordAdapter);
        recordView.findViewById(R.id.ll_record_detail).setOnClickListener(this);
        //  inner space
        View productSpace = new View(getContext());
        productSpace.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_eeeeee));
        contentLayout.addView(productSpace, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT,
                Dimens.DP_4));
        // detail
        FrameLayout rootDetail = new FrameLayout(context);
        // Product-detail row. onClick matches its id to send the product id on.
        rootDetail.setBackgroundColor(Color.WHITE);
        rootDetail.setId(R.id.wish_list_product_detail);
        TextView detail = new TextView(context);
        detail.setText(getResources().getString(R.string.product_detail));
        detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        detail.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_303030));
        rootDetail.addView(detail, LayoutParamsFactory.createFrameParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL, Dimens.DP_15, Dimens.DP_15, 0, Dimens.DP_15));
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.arrow_right);
        rootDetail.addView(arrow, LayoutParamsFactory.createFrameParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL, 0, 0, Dimens.DP_14, 0));
        contentLayout.addView(rootDetail, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        rootDetail.setOnClickListener(this);
        // bottom space
        View speaceBottom = new View(context);
        speaceBottom.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_f2f2f2));
        contentLayout.addView(speaceBottom, LayoutParamsFactory.createTopStartLinearParams(LayoutParams.MATCH_PARENT,
                Dimens.DP_18_ALT));
    }

    /**
     * Each call returns a new divider, because a View can have only one parent. Callers set its
     * height, 1dp at every call here.
     */
    private View getLine() {
        View line = new View(getContext());
        line.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_dcdcdc));
        return line;
    }

    /**
     * Clears both the list and the layout first, so rebinding never adds extra dots. For example,
     * 3 pages give three 5dp dots with 3dp side margins, and the first is made active to match the
     * newly set adapter's first page.
     */
    private void showDots(int size) {
        dotViews.clear();
        dotsLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DensityUtil.dpToPx(5), DensityUtil.dpToPx(5));
            lp.setMargins(DensityUtil.dpToPx(3), 0, DensityUtil.dpToPx(3), 0);
            iv.setImageDrawable(inactiveDot);
            dotViews.add(iv);
            dotsLayout.addView(iv, lp);
        }
        selectDot(0);
    }

    /**
     * Filled oval in the given colour. Its on-screen size comes from the 5dp layout params in
     * showDots.
     */
    private static GradientDrawable createDotDrawable(int color) {
        GradientDrawable dotDrawable = new GradientDrawable();
        dotDrawable.setShape(GradientDrawable.OVAL);
        dotDrawable.setColor(color);
        dotDrawable.setCornerRadius(5);
        return dotDrawable;
    }

    /**
     * Sends code 14709 with the product id under key 20 and the campaign id under key 28, both as
     * last stored by bindCampaign.
     */
    public void loadDetail() {
        presenter.onSecondaryPair(14709,
                SparseBundle.of(20, productId)
                        .put(28, campaignId), null);
    }

    /**
     * A null user gives an empty horizontal layout. The caller still adds it, so its weighted slot
     * keeps half the row blank. Otherwise the cell holds a 36dp avatar with a placeholder, an
     * outlined tag that is visible only when isInitiator is true, and a one-line nickname cut off
     * with an ellipsis.
     */
    private LinearLayout createUserView(CampaignResponse.LotteryUser user, boolean isInitiator) {
        LinearLayout userLayout = new LinearLayout(getContext());
        userLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (null == user) {
            return userLayout;
        }
        initiatorAvatar = new ODImageView(getContext());
        userLayout.addView(initiatorAvatar, LayoutParamsFactory.createLinearParams(Dimens.DP_36, Dimens.DP_36,
                Gravity.CENTER, 0, 0, 0, 0));
        initiatorAvatar.setUrl(user.mAvatar);
        initiatorAvatar.setPlaceholder(R.drawable.headportrait);
        LinearLayout infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setGravity(Gravity.CENTER);
        initiatorTag = new TextView(getContext());
        initiatorTag.setVisibility(View.GONE);
        initiatorTag.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_febe00));
        initiatorTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        initiatorTag.setGravity(Gravity.CENTER);
        infoLayout.addView(initiatorTag, LayoutParamsFactory.createLinearParams(DensityUtil.dpToPx(48),
                DensityUtil.dpToPx(16), Gravity.LEFT));
        // The outline uses the same colour as the tag text, 1dp wide.
        ViewStyles.setOutlinedText(initiatorTag, AppContext.appContext.getResources().getColor(R.color.color_febe00), Dimens.DP_1);
        if (isInitiator) {
            initiatorTag.setVisibility(View.VISIBLE);
            initiatorTag.setText(R.string.initiator);
        }
        initiatorNickname = new TextView(getContext());
        initiatorNickname.setEllipsize(TextUtils.TruncateAt.END);
        initiatorNickname.setLines(1);
        initiatorNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        initiatorNickname.setPadding(0, 0, Dimens.DP_1, 0);
        initiatorNickname.setText(user.mNickname);
        infoLayout.addView(initiatorNickname, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0, 0, 0, 0));
        userLayout.addView(infoLayout, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER, Dimens.DP_10, 0, 0, 0));
        return userLayout;
    }

    /**
     * Order matters: the ids and share link are stored first because setInitiatorInfo reads
     * campaignId, and setAllRecord runs last on the path shown at the end of the method.
     */
    public void bindCampaign(CampaignResponse campaign) {
        campaignId = campaign.mCampaignId;
        productId = null == campaign.mProduct ? null : campaign.mProduct.mProductId;
        shareLink = campaign.mShareLink;
        setInitiatorInfo(campaign);
        // lucky draw
        CampaignResponse.LotteryLuckyInfo luckyInfo = campaign.mLuckyInfo;
        CampaignResponse.LotteryUser initiator = campaign.mUser;
        // The pager is built only when lucky info, the initiator and a non-empty lucky list are
        // all present; in every other case the container is hidden.
        if (null != luckyInfo && null != initiator) {
            List<CampaignResponse.LotteryUser> luckyList = luckyInfo.mUserList;
            if (null == luckyList || luckyList.isEmpty()) {
                luckyContainer.setVisibility(View.GONE);
            } else {
                // The initiator is inserted at index 0 of the response's own list, so pages pair
                // users two by two starting with the initiator. For example, with 3 lucky users
                // the list holds 4, the loop runs at i = 0 and 2, and it makes 2 pages and 2 dots.
                // With 4 lucky users it makes 3 pages, and the last one has an empty right slot.
                luckyList.add(0, initiator);
                luckyContainer.setVisibility(View.VISIBLE);
                PagerViewAdapter adapter = new PagerViewAdapter();
                for (int i = 0, sz = luckyList.size(); i < sz; i += 2) {
                    if (i > luckyList.size()) {
                        setAllRecord(campaign);
                        return;
                    }
                    CampaignResponse.LotteryUser info1 = luckyList.get(i);
                    // The right slot is null when i + 1 runs past the end, which gives the empty
                    // cell from createUserView.
                    CampaignResponse.LotteryUser info2 = i + 1 < luckyList.size() ? luckyList.get(i + 1) : null;
                    // Only the left cell of the first page is tagged as initiator; right cells
                    // always pass false.
                    boolean isInitiator = 0 == i;
                    LinearLayout pageLayout = new LinearLayout(getContext());
                    pageLayout.setGravity(Gravity.CENTER);
                    pageLayout.setOrientation(LinearLayout.VERTICAL);
                    TextView congr = new TextView(getContext());
                    congr.setGravity(Gravity.CENTER);
                    congr.setText(R.string.wish_list_product_congratulations);
                    congr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    congr.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_fe6600));
                    pageLayout.addView(congr, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, Gravity.CENTER,
                            0, Dimens.DP_12, 0, Dimens.DP_14));
                    LinearLayout innerLayout = new LinearLayout(getContext());
                    innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout userLayout1 = createUserView(info1, isInitiator);
                    userLayout1.setPadding(Dimens.DP_12, 0, Dimens.DP_12, 0);
                    userLayout1.setGravity(Gravity.CENTER);
                    // Zero-width weighted params let the two cells split the row equally on either
                    // side of the 1dp divider.
                    innerLayout.addView(userLayout1, LayoutParamsFactory.createWeightParams(0, LayoutParams.WRAP_CONTENT));
                    View line = new View(getContext());
                    line.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_dcdcdc));
                    innerLayout.addView(line, LayoutParamsFactory.createLinearParams(DensityUtil.dpToPx(1),
                            LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    LinearLayout userLayout2 = createUserView(info2, false);
                    userLayout2.setGravity(Gravity.CENTER);
                    userLayout2.setPadding(Dimens.DP_12, 0, Dimens.DP_12, 0);
                    innerLayout.addView(userLayout2, LayoutParamsFactory.createWeightParams(0, LayoutParams.WRAP_CONTENT));
                    pageLayout.addView(innerLayout, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0, 0, 0, Dimens.DP_32));
                    adapter.addPage(pageLayout);
                }
                // A new adapter on every bind replaces the old pages completely, and the dots are
                // rebuilt from its page count.
                luckyPager.setAdapter(adapter);
                showDots(adapter.getCount());
            }
        } else {
            luckyContainer.setVisibility(View.GONE);
        }
        setAllRecord(campaign);
    }

    /**
     * Banner URLs come from key 2. A null or empty list returns early and leaves the banner as it
     * was. Otherwise the banner is made visible, autoplay is turned off, and it starts with the
     * new URLs.
     */
    public void setBannerInfo(SparseBundle data) {
        List banners = data.getOrDefault(2, null);
        if (null == banners || banners.isEmpty()) {
            return;
        }
        if (!bannerView.isShown()) {
            bannerView.setVisibility(View.VISIBLE);
        }
        bannerView.setAutoPlay(false);
        bannerView.setImageUrls(banners).start();
    }

    public void setInitiatorInfo(CampaignResponse campaign) {
        CampaignResponse.LotteryUser user = campaign.mUser;
        // With no user the header icon keeps whatever image it showed before; with a user Picasso
        // loads the avatar, using the head portrait as placeholder.
        if (null != user) {
            Picasso.with(getContext()).load(StringUtils.nullIfBlank(user.mAvatar))
                    .placeholder(R.drawable.headportrait).into(initiatorIcon, null);
        }
        // Uses the stored campaignId. bindCampaign sets it before calling this method, but a
        // direct call shows the previously stored id.
        initiatorNo.setText(getResources().getString(R.string.wish_list_product_detail_banker_no, campaignId));
        String stateStr = "";
        campaignState = campaign.mState;
        // All three state sections are hidden first, then the switch reveals at most one. An
        // unknown state leaves all three hidden, sets empty state text, and leaves the join
        // button's label unchanged.
        luckyLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        countdownLayout.setVisibility(View.GONE);
        switch (campaignState) {
            case "open_soon":
                stateStr = getResources().getString(R.string.product_finished_state);
                joinButton.setText(R.string.join_others);
                break;
            case "expired":
                failLayout.setVisibility(View.VISIBLE);
                stateStr = getResources().getString(R.string.product_failed_state);
                joinButton.setText(R.string.join_others);
                break;
            case "in_progress":
                countdownLayout.setVisibility(View.VISIBLE);
                // The old countdown is removed before a new one is started with the remaining
                // time, so rebinding never stacks timers in the container.
                countdownContainer.removeAllViews();
                CountDownLayout countDownLayout = new CountDownLayout(getContext(), campaign.mRemainTime);
                countDownLayout.start();
                LinearLayout layout = (LinearLayout) countDownLayout.container;
                layout.setGravity(Gravity.CENTER);
                countdownContainer.addView(layout, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                joinButton.setText(R.string.join_now);
                stateStr = getResources().getString(R.string.product_in_progress_state);
                break;
            case "waiting_draw":
                stateStr = getResources().getString(R.string.product_waiting_state);
                joinButton.setText(R.string.join_others);
                break;
            case "draw_complete":
                luckyLayout.setVisibility(View.VISIBLE);
                joinButton.setText(R.string.join_others);
                stateStr = getResources().getString(R.string.product_finished_state);
                break;
            default:
                break;
        }
        stateText.setText(stateStr);
        titleText.setText(null == campaign.mProduct ? null : campaign.mProduct.mTitle);
        // Progress is (amount − remain) / amount, e.g. amount 200 and remain 50 give 150 / 200 =
        // 0.75. The percentage text below uses the same two numbers.
        progressBar.setSmoothPercent((float) (campaign.mAmount - campaign.mRemain) / campaign.mAmount);
        String nickname = null == user ? null : user.mNickname;
        // A blank nickname falls back to the username, and a null user leaves the name empty.
        if (null != user && com.welnetra.base.device.StringUtils.isBlank(nickname)) {
            nickname = user.mUsername;
        }
        initiatorName.setText(nickname);
        initiatorInfo.setText(getResources().getString(R.string.wish_list_product_detail_initiator_info,
                campaign.mCent));
        // The remaining money is remain × ratio, e.g. 50 × 2 = 100, formatted by the string
        // resource. It is appended after the "need" label and the builder is given the primary
        // colour.
        String needMoney = getContext().getString(R.string.wish_list_need_value,
                campaign.mRemain * campaign.mRatio);
        SpannableBuilders.SpanBuilder span = SpannableBuilders.newBuilder(getResources().getString(R.string.wish_list_need))
                .append(needMoney);
        span.foregroundColor = AppContext.appContext.getResources().getColor(R.color.color_primary);
        SpannableStringBuilder ssb = span.build();
        needText.setText(ssb);
        progressText.setText(NumberFormatter.formatPercent(campaign.mAmount - campaign.mRemain,
                campaign.mAmount));
    }

    /**
     * Stops the pull-to-refresh indicator only if it is running, so calling this after a load that
     * no pull started is harmless.
     */
    public void finishRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The dot at position gets the active drawable and all others the inactive one; a position
     * outside the list leaves every dot inactive.
     */
    private void selectDot(int position) {
        for (int i = 0, size = dotViews.size(); i < size; ++i) {
            dotViews.get(i).setImageDrawable(i == position ? activeDot : inactiveDot);
        }
    }

    /**
     * The header is cleared up front so a header from an earlier bind never survives. A null
     * participant list clears the rows and returns before recordInfo is touched, so the previous
     * summary stays.
     */
    public void setAllRecord(CampaignResponse response) {
        recordAdapter.setHeader(null);
        final List<MyJoinRecord> allRecord = response.mParticipantList;
        if (null == allRecord) {
            recordAdapter.setItems(null);
            return;
        }
        int joinDrawCount = 0;
        long joinTime = 0L;
        // Without join info the count stays 0, so no header is built and recordInfo becomes null.
        if (null != response.mJoinInfo) {
            joinDrawCount = response.mJoinInfo.mPiece;
            joinTime = response.mJoinInfo.mRecentTime;
        }
        if (joinDrawCount > 0) {
            // The header describes the currently logged-in account from AccountService, not a user
            // in the response, using the response's count and most recent time.
            LinearLayout headLayout = new LinearLayout(context);
            headLayout.setOrientation(LinearLayout.VERTICAL);
            headLayout.setPadding(0, Dimens.DP_10, 0, 0);
            // With attachToRoot true, inflate returns headLayout itself, so the holder wraps
            // headLayout with the inflated row as its child.
            AllRecordViewHolder holder = new AllRecordViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_product_all_record, headLayout, true));
            MyJoinRecord record = new MyJoinRecord();
            AccountService accountService = ServiceLocator.getInstance(AccountService.class);
            record.mAvatar = accountService.getAvatar();
            String mName = accountService.getNickname();
            // An empty nickname falls back to the account's username for both the row and
            // recordInfo.
            if (com.welnetra.base.device.StringUtils.isEmpty(mName)) {
                mName = accountService.getUsername();
            }
            record.mPieceCount = joinDrawCount;
            record.mUsername = mName;
            record.mCreateTime = joinTime;

            // recordInfo holds the same avatar, name, time and count as the header row, for the
            // record-detail click to send.
            recordInfo = new ProductRecord();
            recordInfo.avatar = accountService.getAvatar();
            recordInfo.userName = mName;
            recordInfo.time = joinTime;
            recordInfo.num = joinDrawCount;
            getContext();
            holder.bindLuckyRecord(record);
            // The user's own name is coloured with color_f55151 to set it apart from the other
            // participants listed below.
            holder.nameView.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_f55151));
            Drawable drawable = getResources().getDrawable(R.drawable.shape_dash_line);
            View view = new View(getContext());
            view.setBackgroundDrawable(drawable);
            // The dashed drawable is drawn on a software layer because dash effects in shape
            // strokes may not render with hardware acceleration.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            headLayout.addView(view, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT,
                    Dimens.DP_2, Gravity.CENTER, Dimens.DP_12, Dimens.DP_12, Dimens.DP_12, 0));
            recordAdapter.setHeader(headLayout);
        } else {
            recordInfo = null;
        }
        recordAdapter.setItems(allRecord);
    }

    /**
     * Posted so the scroll runs after pending layout; an immediate fullScroll could act on content
     * that has not yet been measured.
     */
    public void scrollToTop() {
        contentScroll.post(new Runnable() {
            @Override
            public void run() {
                contentScroll.fullScroll(View.FOCUS_UP);
            }
        });
    }

    public void selectTab(int state) {
        tabHelper.setState(state);
    }

    @Override
    public void onClick(View v) {
        // Every branch only forwards a code and bundle to the presenter; none navigates directly.
        int id = v.getId();
        switch (id) {
            case R.id.wish_list_product_detail_share_iv:
                // With no share link the tap does nothing.
                if (com.welnetra.base.device.StringUtils.isBlank(shareLink)) {
                    return;
                }
                presenter.onSecondaryPair(14705,
                        SparseBundle.of(202, shareLink),
                        null);
                break;
            case R.id.join_now:
                AccountService accountService = ServiceLocator.getInstance(AccountService.class);
                // Login is checked before the campaign state; a logged-out user always gets code
                // 10207 with no bundle.
                if (!accountService.isLogin()) {
                    presenter.onSecondaryPair(10207, null, null);
                    return;
                }
                // Only "in_progress" maps to 0, which sends code 14706 with the campaign id (key
                // 28), product id (key 20) and false under 11501. Every other state sends 14711
                // with an empty bundle.
                int n = -1;
                switch (campaignState) {
                    case "in_progress":
                        n = 0;
                        break;
                }
                switch (n) {
                    case 0:
                        presenter.onSecondaryPair(14706,
                                SparseBundle.copyOf(SparseBundle.of(28, campaignId)
                                        .put(20, productId)
                                        .put(11501, false)), null);
                        break;
                    default:
                        presenter.onSecondaryPair(14711,
                                new SparseBundle(), null);
                        break;
                }
                break;
            case R.id.ll_record_detail:
                // recordInfo is null here when the user has no positive join count, so the bundle
                // carries null under key 37.
                presenter.onSecondaryPair(14708,
                        SparseBundle.of(28, campaignId)
                                .put(37, recordInfo)
                                .put(11505, false), null);
                break;
            case R.id.wish_list_product_detail:
                presenter.onSecondaryPair(14704,
                        SparseBundle.of(20, productId), null);
                break;
        }
    }

    /**
     * Always returning true consumes every touch that no child handles, so touches on empty areas
     * never reach views behind this screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
