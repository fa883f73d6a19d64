/*
 * Renders the outcome screen of a purchase or top-up. A fixed title bar sits above a frame that
 * holds either a request layout (state 1) or a result layout; each other state code fills the
 * result layout with an icon, texts, order rows and buttons, and both layouts are inflated on
 * first use. Callers call setBuyData, then setOrderData, which needs buyData and stores the
 * summary that states 2 and 7 read, then showResult; setBalance may come before or after
 * showResult. onClick turns button taps into an event id plus a SparseBundle for the presenter's
 * onSecondaryPair. The state field decides which event fires and what setBalance redraws.
 */
package com.welnetra.od.ui.pay;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.od.util.ViewStyles;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.ui.TitleBarView;
import com.welnetra.od.ui.UnderlineTextView;
import com.welnetra.model.remote.campaign.bean.PieceOrder;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class PayResultView extends LinearLayout implements View.OnClickListener {
    /**
     * Inflated the first time showResult gets a state other than 1 and reused after that; null
     * until then.
     */
    View resultView;
    View requestView;
    TextView resultTitle;
    OrderItem buyData;
    TextView resultTip;
    TextView singleButton;
    TextView doubleLeftButton;
    TextView doubleRightButton;
    LinearLayout orderInfoLayout;
    TextView questionnaireView;
    View doubleButtonLayout;
    View.OnClickListener clickListener;
    TitleBarView titleBar;
    FrameLayout contentContainer;
    private TextView checkNowButton;
    private TextView noThanksButton;
    ImageView resultIcon;
    /**
     * Receives every event this view raises, both from button clicks and from the cash-back check
     * in state 2.
     */
    OnSecondaryListener presenter;
    /**
     * Last state other than 1 passed to showResult; it stays 0 until then, so setBalance matches
     * no case and only stores the value.
     */
    private int state;
    /**
     * Set only through setOrderData; showResult states 2 and 7 dereference it, so setOrderData
     * must run before them.
     */
    OrderSummary orderInfo;
    /**
     * Last value from setBalance; onDetachedFromWindow sets it back to null.
     */
    BigInteger balance;
    private TextView balanceText;
    private LinearLayout balanceLayout;
    /**
     * 20dp in pixels, used as side margins for the failure rows and as side padding for the
     * balance line that setBalance builds in state 4.
     */
    int padding;
    /**
     * Null until updateFlag runs; sent under key 11505 with the retry and buy-again events.
     */
    private Boolean pendingFlag;

    /**
     * Builds only the fixed frame; showResult inflates the result and request layouts later. The
     * same listener serves the title bar and receives this view's events as the presenter.
     */
    public PayResultView(Context context, OnSecondaryListener listener) {
        super(context);
        presenter = listener;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.white));
        padding = DensityUtil.dpToPx(20.0F);
        titleBar = new TitleBarView(context, listener);
        titleBar.setTitle(R.string.pay_title);
        titleBar.setLeftDrawable(R.drawable.actionbar_icon_back);
        addView(titleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer = new FrameLayout(context);
        addView(contentContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        balance = null;
    }

    /**
     * Each call resets the title, hides the other layout and hides the questionnaire, 'no thanks'
     * and 'check now' views before the state's case sets what it needs; codes without a case show
     * the result layout as it was last filled.
     */
    public final void showResult(int state) {
        titleBar.setTitle(R.string.pay_title);
        // State 1 shows the pending request view, every other state the result view
        if (state != 1) {
            if (requestView != null) {
                requestView.setVisibility(GONE);
            }
            // Stored before the layout is built, so onClick and setBalance see the new state.
            this.state = state;
            if (resultView == null) {
                resultView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_pay_result, contentContainer, false);
                // 25dp value handed to the button style helpers; it shadows the 20dp padding field
                // only inside this block.
                int padding = DensityUtil.dpToPx(25.0F);
                resultIcon = resultView.findViewById(R.id.iv_pay_result);
                resultTitle = resultView.findViewById(R.id.tv_pay_result);
                resultTip = resultView.findViewById(R.id.tv_pay_result_tip);
                orderInfoLayout = resultView.findViewById(R.id.layout_order_info);
                doubleButtonLayout = resultView.findViewById(R.id.btn_double);
                singleButton = resultView.findViewById(R.id.btn_single);
                ViewStyles.setRoundedTextColor(singleButton, padding);
                doubleLeftButton = resultView.findViewById(R.id.btn_double_left);
                ViewStyles.setRoundedTextColor(doubleLeftButton, padding);
                doubleRightButton = resultView.findViewById(R.id.btn_double_right);
                ViewStyles.setOutlinedText(doubleRightButton, AppContext.appContext.getResources().getColor(R.color.color_primary), padding);
                checkNowButton = resultView.findViewById(R.id.credits_redeem_check_now);
                noThanksButton = (UnderlineTextView) resultView.findViewById(R.id.credits_redeem_no_thanks);
                questionnaireView = resultView.findViewById(R.id.tv_questionnaire);
                singleButton.setOnClickListener(this);
                doubleLeftButton.setOnClickListener(this);
                doubleRightButton.setOnClickListener(this);
                checkNowButton.setOnClickListener(this);
                noThanksButton.setOnClickListener(this);
                // Added only once; later calls just toggle visibility, so the click listeners
                // above are attached once.
                contentContainer.addView(resultView);
            } else {
                resultView.setVisibility(VISIBLE);
            }
            questionnaireView.setVisibility(GONE);
            noThanksButton.setVisibility(GONE);
            checkNowButton.setVisibility(GONE);
            switch (state) {
                case 2:
                    resultIcon.setImageResource(R.drawable.recharge_success);
                    resultTitle.setText(R.string.label_buy_success);
                    resultTip.setText(R.string.tip_buy_success);
                    resultTip.setVisibility(VISIBLE);
                    // Cleared before rebuilding so that repeated showResult(2) calls do not stack
                    // rows.
                    orderInfoLayout.removeAllViews();
                    // Needs orderInfo from setOrderData; the rows built here also create the
                    // balanceLayout and balanceText that setBalance later updates.
                    setupPaySuccessInfo(orderInfo);
                    orderInfoLayout.setVisibility(VISIBLE);
                    doubleLeftButton.setText(R.string.label_pay_order_record);
                    doubleRightButton.setText(R.string.label_pay_confirm);
                    doubleButtonLayout.setVisibility(VISIBLE);
                    singleButton.setVisibility(GONE);
                    final OrderSummary orderSummary = orderInfo;
                    // Both cash back (max) and total cost (min) must be present and positive.
                    // Example: a total of 500 with cash back 500 fires event 10902 with the
                    // formatted amount under key 10101 and the confirm text under 10102; cash back
                    // 300 on a total of 500 fires nothing.
                    if (!(orderSummary.getMaxAmount() == null || orderSummary.getMaxAmount() == null || orderSummary.getMinAmount() == null)) {
                        final int reward = orderSummary.getMaxAmount().intValue();
                        final int price = orderSummary.getMinAmount().intValue();
                        if (reward > 0 && price > 0) {
                            // Cash back equal to the paid amount shows the cash-back dialog
                            if (reward == price) {
                                SparseBundle bundle = SparseBundle.of(10101, getResources().getString(R.string.tip_pay_cash_back, ProductFormatters.getInstance()
                                                .format(orderSummary.getMaxAmount())))
                                        .put(10102, getResources().getString(R.string.tip_pay_cash_back_confirm));
                                presenter.onSecondaryPair(10902, bundle, null);
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                    break;
                // Hides the order rows; a setBalance call made afterwards in state 4 rebuilds them
                // as one centred balance line.
                case 4:
                    resultIcon.setImageResource(R.drawable.recharge_success);
                    resultTitle.setText(R.string.label_recharge_success);
                    resultTip.setVisibility(GONE);
                    orderInfoLayout.setVisibility(GONE);
                    singleButton.setText(R.string.label_pay_confirm);
                    doubleButtonLayout.setVisibility(GONE);
                    singleButton.setVisibility(VISIBLE);
                    break;
                case 3:
                    resultIcon.setImageResource(R.drawable.recharge_failed);
                    resultTitle.setText(R.string.label_buy_fail);
                    resultTip.setText(R.string.tip_buy_fail);
                    resultTip.setVisibility(VISIBLE);
                    orderInfoLayout.removeAllViews();
                    // Generic purchase failure: one description row with 20dp side margins, plus
                    // retry and confirm buttons; onClick maps the retry button to event 10103.
                    TextView textView = new TextView(getContext());
                    textView.setText(R.string.tip_buy_fail_desc);
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.leftMargin = padding;
                    params.rightMargin = padding;
                    orderInfoLayout.addView(textView, params);
                    orderInfoLayout.setVisibility(VISIBLE);
                    doubleLeftButton.setText(R.string.label_pay_retry);
                    doubleRightButton.setText(R.string.label_pay_confirm);
                    doubleButtonLayout.setVisibility(VISIBLE);
                    singleButton.setVisibility(GONE);
                    break;
                // Top-up failure: the same rows as case 3 but without the tip line; onClick sends
                // the whole buyData under key 10002 with event 10104 for retry.
                case 5:
                    resultIcon.setImageResource(R.drawable.recharge_failed);
                    resultTitle.setText(R.string.label_recharge_fail);
                    resultTip.setVisibility(GONE);
                    orderInfoLayout.removeAllViews();
                    TextView fail = new TextView(getContext());
                    fail.setText(R.string.tip_buy_fail_desc);
                    LayoutParams lpFail = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    lpFail.leftMargin = padding;
                    lpFail.rightMargin = padding;
                    orderInfoLayout.addView(fail, lpFail);
                    orderInfoLayout.setVisibility(VISIBLE);
                    doubleLeftButton.setText(R.string.label_pay_retry);
                    doubleRightButton.setText(R.string.label_pay_confirm);
                    doubleButtonLayout.setVisibility(VISIBLE);
                    singleButton.setVisibility(GONE);
                    break;
                // Hides the result layout as well, so the content frame shows nothing, since the
                // request layout was already hidden above.
                case 6:
                    resultView.setVisibility(GONE);
                    break;
                // Same success header as case 2, but with the shorter setupOnedollargetInfo rows
                // and one confirm button; there is no balance row and no cash-back check.
                case 7:
                    resultIcon.setImageResource(R.drawable.recharge_success);
                    resultTitle.setText(R.string.label_buy_success);
                    resultTip.setText(R.string.tip_buy_success);
                    resultTip.setVisibility(VISIBLE);
                    orderInfoLayout.removeAllViews();
                    setupOnedollargetInfo(orderInfo);
                    orderInfoLayout.setVisibility(VISIBLE);
                    singleButton.setText(R.string.label_pay_confirm);
                    singleButton.setVisibility(VISIBLE);
                    doubleButtonLayout.setVisibility(GONE);
                    questionnaireView.setVisibility(GONE);
                    break;
                // Sold-out failure: an empty order area and one 'pay again' button, which onClick
                // maps to event 10103 with the product id and image url.
                case 31:
                    resultIcon.setImageResource(R.drawable.recharge_failed);
                    resultTitle.setText(R.string.label_buy_fail);
                    resultTip.setText(R.string.tip_buy_fail_for_sell_out);
                    resultTip.setVisibility(VISIBLE);
                    orderInfoLayout.removeAllViews();
                    orderInfoLayout.setVisibility(VISIBLE);
                    singleButton.setText(R.string.label_pay_again);
                    doubleButtonLayout.setVisibility(GONE);
                    singleButton.setVisibility(VISIBLE);
                    questionnaireView.setVisibility(GONE);
                    break;
                // Redeem failure: retitles the bar and shows only the rounded 'check now' button,
                // which onClick maps to event 10113.
                case 8:
                    titleBar.setTitle(R.string.title_redeem_result);
                    ViewStyles.setRoundedBackground(checkNowButton, Dimens.DP_2);
                    checkNowButton.setVisibility(VISIBLE);
                    resultIcon.setImageResource(R.drawable.recharge_failed);
                    resultTitle.setText(R.string.redeem_failed);
                    resultTip.setText(R.string.redeem_failed_msg);
                    resultTip.setVisibility(VISIBLE);
                    orderInfoLayout.removeAllViews();
                    orderInfoLayout.setVisibility(VISIBLE);
                    singleButton.setVisibility(GONE);
                    doubleButtonLayout.setVisibility(GONE);
                    singleButton.setVisibility(GONE);
                    break;
                // Same failure rows as case 3, but with one confirm button that fires 10205.
                case 32:
                    resultIcon.setImageResource(R.drawable.recharge_failed);
                    resultTitle.setText(R.string.label_buy_fail);
                    resultTip.setText(R.string.tip_buy_fail);
                    resultTip.setVisibility(VISIBLE);
                    orderInfoLayout.removeAllViews();
                    TextView textView1 = new TextView(getContext());
                    textView1.setText(R.string.tip_buy_fail_desc);
                    LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params1.leftMargin = padding;
                    params1.rightMargin = padding;
                    orderInfoLayout.addView(textView1, params1);
                    orderInfoLayout.setVisibility(VISIBLE);
                    singleButton.setText(R.string.label_pay_confirm);
                    doubleButtonLayout.setVisibility(GONE);
                    singleButton.setVisibility(VISIBLE);
                    break;
                // Cases 33 and 34 set only the header texts and one confirm button; the order area
                // keeps whatever the previous state left in it.
                case 33:
                    resultIcon.setImageResource(R.drawable.recharge_failed);
                    resultTitle.setText(R.string.label_buy_fail);
                    resultTip.setText(R.string.wish_list_create_failed);
                    resultTip.setVisibility(VISIBLE);
                    singleButton.setText(R.string.label_pay_confirm);
                    doubleButtonLayout.setVisibility(GONE);
                    singleButton.setVisibility(VISIBLE);
                    break;
                case 34:
                    resultIcon.setImageResource(R.drawable.recharge_failed);
                    resultTitle.setText(R.string.label_buy_fail);
                    resultTip.setText(R.string.create_failed);
                    resultTip.setVisibility(VISIBLE);
                    singleButton.setText(R.string.label_pay_confirm);
                    doubleButtonLayout.setVisibility(GONE);
                    singleButton.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
            return;
        }
        // State 1 hides the result layout and shows the request layout, inflating it on first use;
        // state is not updated, so onClick and setBalance keep using the previous result state.
        if (resultView != null) {
            resultView.setVisibility(GONE);
        }
        if (requestView == null) {
            requestView = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_pay_request, contentContainer, false);
            contentContainer.addView(requestView);
        } else {
            requestView.setVisibility(VISIBLE);
        }
    }

    /**
     * Appends the product name row and the order time row, each only when present, then always a
     * bold total-cost row; showResult clears orderInfoLayout before calling this.
     */
    private void setupOnedollargetInfo(OrderSummary summary) {
        if (summary.getDescription() != null) {
            TextView time = new TextView(getContext());
            time.setTextColor(AppContext.appContext.getResources().getColor(R.color.primary_text_light));
            // A single ellipsized line stops a long product name from wrapping the row.
            time.setLines(1);
            time.setEllipsize(TextUtils.TruncateAt.END);
            time.setText(summary.getDescription());
            time.setTextSize(14.0F);
            orderInfoLayout.addView(time);
        }
        if (summary.getTitle() != null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(HORIZONTAL);
            TextView orderTime = new TextView(getContext());
            orderTime.setText(R.string.label_pay_order_time);
            orderTime.setTextSize(14.0F);
            orderTime.setTextColor(AppContext.appContext.getResources().getColor(R.color.secondary_text_light));
            Space layoutTime = new Space(getContext());
            // Zero width with -2 (WRAP_CONTENT) height; this Space sits between the label and the
            // value in every row below.
            layoutTime.setLayoutParams(LayoutParamsFactory.createWeightParams(0, -2));
            TextView time = new TextView(getContext());
            time.setText(summary.getTitle());
            time.setTextSize(14.0F);
            time.setTextColor(AppContext.appContext.getResources().getColor(R.color.primary_text_light));
            layout.addView(orderTime);
            layout.addView(layoutTime);
            layout.addView(time);
            orderInfoLayout.addView(layout);
        }

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        TextView total = new TextView(getContext());
        total.setText(R.string.recharge_order_cost);
        total.setTextSize(16.0F);
        total.setTypeface(Typeface.DEFAULT_BOLD);
        total.setTextColor(AppContext.appContext.getResources().getColor(R.color.primary_text_light));
        // 总价
        Space layoutTotal = new Space(getContext());
        layoutTotal.setLayoutParams(LayoutParamsFactory.createWeightParams(0, -2));
        TextView price = new TextView(getContext());
        price.setText(ProductFormatters.getInstance().format(summary.getMinAmount()));
        price.setTextSize(16.0F);
        price.setTypeface(Typeface.DEFAULT_BOLD);
        price.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_primary));
        layout.addView(total);
        layout.addView(layoutTotal);
        layout.addView(price);
        orderInfoLayout.addView(layout);
    }

    /**
     * Builds the success rows in a fixed order: product name, order time, piece count, current
     * balance, cash back, total paid. Rows whose source value is null are skipped, except the
     * balance row, which is always added but hidden when no balance is known. Each call replaces
     * balanceLayout and balanceText, so setBalance always updates the newest rows.
     */
    private void setupPaySuccessInfo(OrderSummary summary) {
        if (summary.getDescription() != null) {
            TextView currenttime = new TextView(getContext());
            currenttime.setTextColor(AppContext.appContext.getResources().getColor(R.color.primary_text_light));
            currenttime.setLines(1);
            currenttime.setEllipsize(TextUtils.TruncateAt.END);
            currenttime.setText(summary.getDescription());
            currenttime.setTextSize(14.0F);
            orderInfoLayout.addView(currenttime);
        }

        if (summary.getTitle() != null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(HORIZONTAL);
            TextView orderTime = new TextView(getContext());
            orderTime.setText(R.string.label_pay_order_time);
            orderTime.setTextSize(14.0F);
            orderTime.setTextColor(AppContext.appContext.getResources().getColor(R.color.secondary_text_light));
            Space layoutTime = new Space(getContext());
            layoutTime.setLayoutParams(LayoutParamsFactory.createWeightParams(0, -2));
            TextView time = new TextView(getContext());
            time.setText(summary.getTitle());
            time.setTextSize(14.0F);
            time.setTextColor(AppContext.appContext.getResources().getColor(R.color.primary_text_light));
            layout.addView(orderTime);
            layout.addView(layoutTime);
            layout.addView(time);
            orderInfoLayout.addView(layout);
        }


        // getStatus returns the formatted piece count, or null when the count is 0, so no row
        // appears for zero pieces.
        if (summary.getStatus() != null) {
            LinearLayout layoutAmount = new LinearLayout(getContext());
            layoutAmount.setOrientation(HORIZONTAL);
            TextView count = new TextView(getContext());
            count.setText(R.string.recharge_order_cost);
            count.setTextSize(14.0F);
            count.setTextColor(AppContext.appContext.getResources().getColor(R.color.secondary_text_light));
            Space layoutAmount1 = new Space(getContext());
            layoutAmount1.setLayoutParams(LayoutParamsFactory.createWeightParams(0, -2));
            TextView number = new TextView(getContext());
            number.setText(summary.getStatus());
            number.setTextSize(14.0F);
            number.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_primary));
            layoutAmount.addView(count);
            layoutAmount.addView(layoutAmount1);
            layoutAmount.addView(number);
            orderInfoLayout.addView(layoutAmount);
        }

        balanceLayout = new LinearLayout(getContext());
        balanceLayout.setOrientation(HORIZONTAL);
        TextView text = new TextView(getContext());
        text.setText(R.string.recharge_current_balance);
        text.setTextSize(14.0F);
        text.setTextColor(AppContext.appContext.getResources().getColor(R.color.secondary_text_light));
        //余额
        Space l = new Space(getContext());
        l.setLayoutParams(LayoutParamsFactory.createWeightParams(0, -2));
        balanceText = new TextView(getContext());

        balanceText.setTextSize(14.0F);
        balanceText.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_primary));

        // Uses the balance already given by setBalance, if there is one; otherwise the row is
        // added hidden and a later setBalance can reveal it.
        BigInteger balanceCurrent = null;

        if (balance != null) {
            balanceCurrent = balance;
        }

        if (balanceCurrent == null) {
            balanceLayout.setVisibility(GONE);
        } else {
            balanceText.setText(ProductFormatters.getInstance().format(balanceCurrent));
        }

        balanceLayout.addView(text);
        balanceLayout.addView(l);
        balanceLayout.addView(balanceText);
        orderInfoLayout.addView(balanceLayout);


        // Adds the cash-back row only for a strictly positive amount. Example: cash back 200 shows
        // as '+' followed by the formatted 200, while 0 shows no row.
        if (summary.getMaxAmount() != null && summary.getMaxAmount().compareTo(BigInteger.ZERO) > 0) {
            LinearLayout layoutReward = new LinearLayout(getContext());
            layoutReward.setOrientation(HORIZONTAL);
            TextView reward = new TextView(getContext());
            reward.setText(R.string.recharge_crash_back);
            reward.setTextSize(16.0F);
            reward.setTypeface(Typeface.DEFAULT_BOLD);
            reward.setTextColor(AppContext.appContext.getResources().getColor(R.color.primary_text_light));
            Space layoutReward1 = new Space(getContext());
            layoutReward1.setLayoutParams(LayoutParamsFactory.createWeightParams(0, -2));
            TextView rewardNumber = new TextView(getContext());
            rewardNumber.setText("+" + ProductFormatters.getInstance().format(summary.getMaxAmount()));
            rewardNumber.setTextSize(16.0F);
            rewardNumber.setTypeface(Typeface.DEFAULT_BOLD);
            rewardNumber.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_primary));
            layoutReward.addView(reward);
            layoutReward.addView(layoutReward1);
            layoutReward.addView(rewardNumber);
            orderInfoLayout.addView(layoutReward);
        }

        // The total-paid row is always added last.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        TextView total = new TextView(getContext());
        total.setText(R.string.recharge_total_cost);
        total.setTextSize(16.0F);
        total.setTypeface(Typeface.DEFAULT_BOLD);
        total.setTextColor(AppContext.appContext.getResources().getColor(R.color.primary_text_light));
        // 总价
        Space layoutTotal = new Space(getContext());
        layoutTotal.setLayoutParams(LayoutParamsFactory.createWeightParams(0, -2));
        TextView price = new TextView(getContext());
        price.setText(ProductFormatters.getInstance().format(summary.getMinAmount()));
        price.setTextSize(16.0F);
        price.setTypeface(Typeface.DEFAULT_BOLD);
        price.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_primary));
        layout.addView(total);
        layout.addView(layoutTotal);
        layout.addView(price);
        orderInfoLayout.addView(layout);
    }

    /**
     * Only setOrderData calls this; it stores the summary that showResult states 2 and 7 read.
     */
    private void setPaySuccessModel(OrderSummary orderSummary) {
        orderInfo = orderSummary;
    }

    /**
     * Must be called before setOrderData and before any button click, since both dereference
     * buyData.
     */
    public final void setBuyData(OrderItem data) {
        buyData = data;
    }

    /**
     * Combines buyData with the server order: the creation time (or now, when absent), the piece
     * count and total, and the cash back. rewardAmount is unboxed by BigInteger.valueOf, so it
     * must not be null.
     */
    public final void setOrderData(PieceOrder data, Integer rewardAmount) {
        OrderInfo model = new OrderInfo();
        model.title = buyData.productName;
        Long createTime = data != null ? data.createTime : null;
        model.calendar.setTimeInMillis(createTime != null ? createTime : System.currentTimeMillis());
        // Formatted again because the field initializer formatted the construction time, before
        // the calendar was reset above.
        model.timeText = model.dateFormat.format(model.calendar.getTime());
        int quantity = buyData.quantity;
        BigInteger totalAmount = buyData.totalAmount;
        // When the order lists piece numbers, their count replaces the requested quantity and the
        // total becomes unit price times that count, cast to long. Example: price 5 with 3 pieces
        // gives quantity 3 and total 15, while an empty or missing list keeps buyData's quantity
        // and totalAmount.
        if (data != null && data.pieceNo != null && !data.pieceNo.isEmpty()) {
            quantity = data.pieceNo.size();
            totalAmount = BigInteger.valueOf((long) (buyData.price * quantity));
        }
        model.pieceCount = quantity;
        model.totalCost = totalAmount;
        model.cashBack = BigInteger.valueOf(rewardAmount);
        setPaySuccessModel(model);
    }

    /**
     * Stores the balance and redraws it for the current state. State 2 updates or hides the
     * existing balance row, and state 4 replaces the order area with one centred balance line. Any
     * other state only stores the value, which setupPaySuccessInfo reads on the next
     * showResult(2).
     */
    public final void setBalance(BigInteger rest) {
        balance = rest;
        switch (state) {
            case 2: {
                // These views exist only after showResult(2) has built the success rows.
                if (balanceLayout != null && balanceText != null) {
                    if (balance == null) {
                        balanceLayout.setVisibility(GONE);
                    } else {
                        balanceText.setText(ProductFormatters.getInstance().format(balance));
                        balanceLayout.setVisibility(VISIBLE);
                    }
                }
                break;
            }
            case 4: {
                // The area is cleared even when balance is null; in that case it is just emptied
                // and its visibility is left unchanged.
                orderInfoLayout.removeAllViews();
                if (balance != null) {
                    TextView currentBalance = new TextView(getContext());
                    currentBalance.setGravity(Gravity.CENTER_HORIZONTAL);
                    currentBalance.setText(AppContext.appContext.getResources().getString(
                            R.string.label_pay_balance, ProductFormatters.getInstance().format(rest)));
                    currentBalance.setPadding(padding, 0, padding, 0);
                    currentBalance.setTextSize(14.0F);
                    currentBalance.setTextColor(AppContext.appContext.getResources().
                            getColor(R.color.color_primary));
                    orderInfoLayout.addView(currentBalance,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    orderInfoLayout.setVisibility(VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Returns early with no event when the id stays -1, as with the left button in any state other
     * than 2, 3 or 5. Bundle keys: 20 is the product id, 28 the image url, 10002 the whole buyData
     * and 11505 the pending flag.
     */
    @Override
    public final void onClick(View v) {
        int event = -1;
        SparseBundle params = null;
        switch (v.getId()) {
            case R.id.btn_double_left: {
                switch (state) {
                    case 2: {
                        // Only the success state logs analytics before firing 10115.
                        AnalyticsTracker.logEvent("Buy_success_again", new String[0]);
                        params = SparseBundle.of(20, buyData.productId).put(11505, pendingFlag);
                        event = 10115;
                        break;
                    }
                    case 3: {
                        params = SparseBundle.of(20, buyData.productId).put(11505, pendingFlag);
                        event = 10103;
                        break;
                    }
                    case 5: {
                        params = SparseBundle.of(10002, buyData).put(11505, pendingFlag);
                        event = 10104;
                        break;
                    }
                }
                break;
            }
            // The right button fires 10205 in every state; only state 2 logs analytics first.
            case R.id.btn_double_right: {
                if (state == 2) {
                    AnalyticsTracker.logEvent("Buy_success_comfirm", new String[0]);
                }
                event = 10205;
                break;
            }
            // In state 31 the single button retries the purchase with event 10103; in every other
            // state it fires 10205.
            case R.id.btn_single: {
                if (state == 31) {
                    params = SparseBundle.of(20, buyData.productId).put(28, buyData.imageUrl).put(11505, pendingFlag);
                    event = 10103;
                } else {
                    event = 10205;
                }
                break;
            }
            // The redeem buttons send an empty bundle rather than null.
            case R.id.credits_redeem_check_now: {
                event = 10113;
                params = new SparseBundle();
                break;
            }
            case R.id.credits_redeem_no_thanks: {
                event = 10114;
                params = new SparseBundle();
                break;
            }
        }
        if (event != -1) {
            presenter.onSecondaryPair(event, params, null);
        }
    }

    @Override
    public final void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Reads key 11501 and defaults to TRUE when it is absent; until this runs, pendingFlag is
     * null, and the click bundles carry null.
     */
    public final void updateFlag(SparseBundle params) {
        pendingFlag = params.getOrDefault(11501, Boolean.TRUE);
    }

    /**
     * The summary that setOrderData fills. getTitle returns the formatted time and getDescription
     * the product name, which is why the row builders put the order-time label beside the title.
     * getMinAmount is the total cost and getMaxAmount the cash back.
     */
    public static final class OrderInfo implements OrderSummary {
        String title;
        int pieceCount;
        BigInteger totalCost;
        BigInteger cashBack;
        /**
         * Minute precision with Locale.US; SimpleDateFormat and Calendar.getInstance both use the
         * device's default time zone.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Calendar calendar = Calendar.getInstance();
        /**
         * Formatted once from the construction time; setOrderData overwrites it after setting the
         * calendar.
         */
        String timeText = dateFormat.format(calendar.getTime());

        @Override
        public final String getTitle() {
            return timeText;
        }

        @Override
        public final String getDescription() {
            return title;
        }

        @Override
        public final String getStatus() {
            // Null for zero pieces, which hides the piece-count row.
            return pieceCount != 0 ?
                    AppContext.appContext.getResources().getString(R.string.label_product_number_format, pieceCount)
                    : null;
        }

        @Override
        public final BigInteger getMinAmount() {
            return totalCost;
        }

        @Override
        public final BigInteger getMaxAmount() {
            return cashBack;
        }
    }
}
