/*
 * Builds a vertical panel for choosing how many units of a product to buy: a number field with
 * plus and minus buttons, five preset buttons, an all button, a coupon hint and a confirm button.
 * The field's text is the one source of the quantity: getValue parses it and normalises it to the
 * product's step and remaining count, and setValue caps a value and writes it back. Every text
 * change, programmatic ones included, refreshes the confirm label and reports the value, coupon
 * and ratio to the listener with code 10406. Confirm sends an OrderItem with code 10109.
 * setCampaignResponse must run before any click or text change, because step, max and ratio come
 * from it.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.f.util.ViewStyler;
import com.welnetra.model.remote.user.account.CouponResponse;
import com.welnetra.model.remote.product.bean.ProductItem;
import com.welnetra.od.analytics.AnalyticsTracker;
import com.welnetra.od.balance.cache.OrderItem;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.pay.ProductFormatters;
import com.welnetra.od.util.ViewStyles;

public final class PurchaseChoiceView extends LinearLayout implements TextWatcher, View.OnClickListener {
    /**
     * Public; sent under key 11501 when confirm is tapped.
     */
    public boolean couponChecked;
    /**
     * Sent with every text-change report under key 11502; null until setCoupon is called.
     */
    private CouponResponse coupon;
    private OnSecondaryListener listener;
    /**
     * Upper bound for the quantity, taken from the campaign's remaining count.
     */
    private long maxValue;
    private TextView oneTimesButton;
    private TextView fiveTimesButton;
    private TextView tenTimesButton;
    private TextView twentyTimesButton;
    private TextView fiftyTimesButton;
    private long baseValue;
    /**
     * Scratch value shared by getValue, setValue and the plus and minus branches; each of them
     * overwrites it.
     */
    private long currentValue;
    /**
     * Step size. Quantities are rounded to multiples of it, and the preset buttons show multiples
     * of it.
     */
    private int unit;
    private TextView allButton;
    private EditText quantityEdit;
    /**
     * Only ever 1 here; minus never takes the value below multiplier * unit.
     */
    private int multiplier;
    private TextView confirmButton;
    /**
     * Holds the last button built by createOptionButton; it is used only while building.
     */
    private TextView optionView;
    private TextView couponText;
    /**
     * Must be set before confirm is tapped; its key 33 supplies the analytics event prefix.
     */
    private SparseBundle params;
    private ProductItem campaign;

    public PurchaseChoiceView(Context context, OnSecondaryListener listener) {
        super(context);
        this.multiplier = 1;
        this.listener = listener;

        // Title
        final FrameLayout titleLayout = new FrameLayout(context);
        final TextView titleView = new TextView(context);
        titleView.setText(R.string.choice_view_title);
        titleView.setId(R.id.choice_view_title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(getResources().getColor(R.color.buy_quantity_title_color));
        // Unit 2 is sp, here and in the other setTextSize calls.
        titleView.setTextSize(2, 15.0f);
        titleLayout.addView(titleView,
                LayoutParamsFactory.createFrameParams(-1, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Dimens.DP_15, 0, Dimens.DP_25));
        this.addView(titleLayout, LayoutParamsFactory.createTopStartLinearParams(-1, -2));

        // Add / reduce
        final FrameLayout editLayout = new FrameLayout(context);
        this.quantityEdit = new EditText(context);
        this.quantityEdit.setId(R.id.add_reduce_view_edit);
        this.quantityEdit.setOnClickListener(this);
        // The cursor stays hidden until the field itself is tapped, and the button branches hide
        // it again.
        this.quantityEdit.setCursorVisible(false);
        this.quantityEdit.setGravity(Gravity.CENTER);
        this.quantityEdit.setSingleLine(true);
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, so the keyboard offers unsigned digits.
        this.quantityEdit.setInputType(2);
        this.quantityEdit.setPadding(0, 0, 0, 0);
        this.quantityEdit.setBackgroundColor(getResources().getColor(R.color.color_ececec));
        this.quantityEdit.setTextSize(2, 15.0f);
        editLayout.addView(this.quantityEdit, LayoutParamsFactory.createFrameParams(Dimens.DP_82, Dimens.DP_30, Gravity.CENTER));
        // Registered before any text is set; from here on, every setText on the field calls back
        // into afterTextChanged.
        this.quantityEdit.addTextChangedListener(this);
        this.quantityEdit.setSelection(this.quantityEdit.getText().length());
        final ImageView plusButton = new ImageView(context);
        plusButton.setId(R.id.add_reduce_view_plus);
        // Plus sits at the right end and minus at the left end of the 112 dp frame, each 30 dp
        // wide, so they overlap the ends of the 82 dp centred field by 15 dp.
        editLayout.addView(plusButton,
                LayoutParamsFactory.createFrameParams(Dimens.DP_30, Dimens.DP_30, Gravity.END | Gravity.CENTER_VERTICAL));
        plusButton.setImageDrawable(ViewStyler.createStateDrawable(context, R.drawable.btn_increase_default,
                R.drawable.btn_increase_pressed, R.drawable.btn_increase_pressed));
        plusButton.setOnClickListener(this);
        final ImageView minusButton = new ImageView(context);
        minusButton.setId(R.id.add_reduce_view_minus);
        editLayout.addView(minusButton,
                LayoutParamsFactory.createFrameParams(Dimens.DP_30, Dimens.DP_30, Gravity.START | Gravity.CENTER_VERTICAL));
        minusButton.setImageDrawable(ViewStyler.createStateDrawable(context, R.drawable.btn_reduce_default,
                R.drawable.btn_reduce_pressed, R.drawable.btn_reduce_pressed));
        minusButton.setOnClickListener(this);
        this.addView(editLayout, LayoutParamsFactory.createLinearParams(Dimens.DP_112, Dimens.DP_30, Gravity.CENTER));

        // Count select
        final LinearLayout selectLayout = new LinearLayout(context);
        selectLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Labels start as the raw counts and are replaced with count * step in
        // setCampaignResponse.
        this.oneTimesButton = this.createOptionButton(selectLayout, 1, false);
        this.oneTimesButton.setId(R.id.choice_view_one_times);
        this.oneTimesButton.setOnClickListener(this);
        this.fiveTimesButton = this.createOptionButton(selectLayout, 5, false);
        this.fiveTimesButton.setId(R.id.choice_view_five_times);
        this.fiveTimesButton.setOnClickListener(this);
        this.tenTimesButton = this.createOptionButton(selectLayout, 10, false);
        this.tenTimesButton.setId(R.id.choice_view_ten_times);
        this.tenTimesButton.setOnClickListener(this);
        this.twentyTimesButton = this.createOptionButton(selectLayout, 20, false);
        this.twentyTimesButton.setId(R.id.choice_view_twenty_times);
        this.twentyTimesButton.setOnClickListener(this);
        // Only the fifty button is built with the hot label above it.
        this.fiftyTimesButton = this.createOptionButton(selectLayout, 50, true);
        this.fiftyTimesButton.setId(R.id.choice_view_fifty_times);
        this.fiftyTimesButton.setOnClickListener(this);
        this.allButton = new TextView(context);
        this.allButton.setGravity(Gravity.CENTER);
        this.allButton.setText(R.string.buy_all);
        this.allButton.setId(R.id.choice_view_all);
        this.allButton.setOnClickListener(this);
        selectLayout.addView(this.allButton,
                LayoutParamsFactory.createLinearParams(Dimens.DP_44, Dimens.DP_36, Gravity.BOTTOM));
        ViewStyler.setRoundedGradientBackground(this.allButton, DensityUtil.dpToPx(2.0f), R.color.color_white, R.color.choice_btn_selected_bg);
        ViewStyler.setTextColorStates(this.allButton, R.color.color_606060, R.color.color_white,
                R.color.color_white, R.color.color_606060);
        // Gravity 1 is Gravity.CENTER_HORIZONTAL.
        selectLayout.setGravity(1);
        this.addView(selectLayout,
                LayoutParamsFactory.createLinearParams(-1, -2, Gravity.CENTER, Dimens.DP_14, Dimens.DP_18, Dimens.DP_14, Dimens.DP_28));

        // Coupon available
        (this.couponText = new TextView(context)).setVisibility(View.VISIBLE);
        this.couponText.setId(R.id.choice_view_coupon);
        this.couponText.setTextSize(2, 12.0f);
        this.couponText.setTextColor(this.getResources().getColor(R.color.color_f55151));
        // Placeholder figures, shown until updateCouponText inserts real ones.
        this.couponText.setText(Html.fromHtml(AppContext.appContext.getString(R.string.coupon_available_title, "10", "100")));
        this.couponText.setGravity(Gravity.CENTER);
        this.addView(this.couponText, LayoutParamsFactory.createLinearParams(-1, -2, Gravity.CENTER, 0, 0, 0, Dimens.DP_14));

        // Confirm
        this.confirmButton = new TextView(context);
        this.confirmButton.setText(R.string.chances_to_win);
        this.confirmButton.setId(R.id.choice_view_confirm);
        this.confirmButton.setOnClickListener(this);
        this.confirmButton.setTextSize(2, 15.0f);
        final int dpToPx = DensityUtil.dpToPx(10.0f);
        this.confirmButton.setPadding(0, dpToPx, 0, dpToPx);
        this.confirmButton.setAllCaps(false);
        this.confirmButton.setTextColor(getResources().getColor(R.color.choice_buy_btn_textview_color));
        this.confirmButton.setGravity(Gravity.CENTER);
        this.addView(this.confirmButton,
                LayoutParamsFactory.createLinearParams(-1, -2, Gravity.BOTTOM, Dimens.DP_11, 0, Dimens.DP_11, Dimens.DP_15));
        ViewStyles.setPressableBackground(this.confirmButton,
                getResources().getColor(R.color.color_primary),
                getResources().getColor(R.color.color_primary_light));

        this.setOrientation(VERTICAL);
        this.setBackgroundResource(R.drawable.count_select_dialog_bg);
        // Taps on the panel background reach the default branch of onClick, which normalises the
        // typed value and hides the cursor.
        this.setOnClickListener(this);
    }

    public final void setParams(SparseBundle params) {
        this.params = params;
    }

    public final void setCampaignResponse(ProductItem campaign) {
        // Stored before the field text is set, because that setText fires afterTextChanged, which
        // reads the ratio from it.
        this.campaign = campaign;
        this.baseValue = campaign.getAmount();
        this.setMax(campaign.getRemain());
        this.unit = campaign.getStep();
        // The field starts at one step, or at the remaining count when that is smaller: step 10
        // with 4 left starts at 4. A step of zero makes the remainder in getValue throw
        // ArithmeticException.
        final long firstValue = this.unit * 1;
        final long initialValue = (firstValue > this.maxValue) ? this.maxValue : firstValue;
        this.quantityEdit.setText(String.valueOf(initialValue));
        // With step 10 the buttons read 10, 50, 100, 200 and 500.
        this.oneTimesButton.setText(String.valueOf(this.unit * 1));
        this.fiveTimesButton.setText(String.valueOf(this.unit * 5));
        this.tenTimesButton.setText(String.valueOf(this.unit * 10));
        this.twentyTimesButton.setText(String.valueOf(this.unit * 20));
        this.fiftyTimesButton.setText(String.valueOf(this.unit * 50));
    }

    public final void setCoupon(CouponResponse coupon) {
        this.coupon = coupon;
    }

    private TextView createOptionButton(final ViewGroup parent, final int count, final boolean hot) {
        this.optionView = new TextView(this.getContext());
        this.optionView.setText(String.valueOf(count));
        this.optionView.setGravity(Gravity.CENTER);
        final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(Dimens.DP_36, Dimens.DP_36);
        // Gravity 80 is Gravity.BOTTOM, so plain buttons line up with the bottom of the taller hot
        // group.
        linearLayoutParams.gravity = 80;
        if (hot) {
            LinearLayout group = new LinearLayout(this.getContext());
            group.setOrientation(LinearLayout.VERTICAL);
            final ImageView hotLabel = new ImageView(this.getContext());
            hotLabel.setImageResource(R.drawable.label_hot);
            group.addView(hotLabel, LayoutParamsFactory.createLinearParams(Dimens.DP_44, Dimens.DP_22_ALT, Gravity.CENTER, 0, 0, 0, Dimens.DP_4));
            // Inside the vertical group, gravity 1 centres the button horizontally under the
            // label.
            linearLayoutParams.gravity = 1;
            group.addView(this.optionView, linearLayoutParams);
            parent.addView(group, LayoutParamsFactory.createLinearParams(-2, -2, Gravity.CENTER));
        } else {
            // Only plain buttons get the 8 dp right margin that spaces them from the next button.
            linearLayoutParams.rightMargin = Dimens.DP_8;
            parent.addView(this.optionView, linearLayoutParams);
        }
        ViewStyler.setRoundedGradientBackground(this.optionView, DensityUtil.dpToPx(2.0f), R.color.color_white, R.color.choice_btn_selected_bg);
        ViewStyler.setTextColorStates(this.optionView, R.color.color_606060, R.color.color_white,
                R.color.color_white, R.color.color_606060);
        return this.optionView;
    }

    public final void updateCouponText(int min, int max) {
        // Both bounds must be positive for the hint to show; otherwise it is hidden. Each bound is
        // formatted and inserted into the HTML template.
        if (min > 0 && max > 0) {
            this.couponText.setText(Html.fromHtml(AppContext.appContext.getString(R.string.coupon_available_title,
                    ProductFormatters.getInstance().format(String.valueOf(min)),
                    ProductFormatters.getInstance().format(String.valueOf(max)))));
            this.couponText.setVisibility(View.VISIBLE);
        } else {
            this.couponText.setVisibility(View.GONE);
        }
    }

    public final void hideCouponText() {
        this.couponText.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(final View view) {
        // Every tap, including confirm and the field itself, hides the coupon hint first.
        this.hideCouponText();

        switch (view.getId()) {
            case R.id.choice_view_one_times: {
                // setValue caps presets at the max: with step 10 and 120 left, fifty times (500)
                // becomes 120.
                this.setValue(this.unit * 1);
                hideCursor();
                this.updateConfirmText();
                return;
            }
            case R.id.choice_view_five_times: {
                this.setValue(this.unit * 5);
                hideCursor();
                this.updateConfirmText();
                return;
            }
            case R.id.choice_view_ten_times: {
                this.setValue(this.unit * 10);
                hideCursor();
                this.updateConfirmText();
                return;
            }
            case R.id.choice_view_twenty_times: {
                this.setValue(this.unit * 20);
                hideCursor();
                this.updateConfirmText();
                return;
            }
            case R.id.choice_view_fifty_times: {
                this.setValue(this.unit * 50);
                hideCursor();
                this.updateConfirmText();
                return;
            }
            case R.id.choice_view_all: {
                // Uses the remaining count and, unlike the presets, leaves the cursor as it is.
                this.setValue(this.campaign.getRemain());
                this.updateConfirmText();
                return;
            }
            case R.id.add_reduce_view_plus: {
                // Get current value
                this.currentValue = this.getValue();

                // Calc new value
                if (this.currentValue < this.maxValue - this.maxValue % this.unit) {
                    // maxValue - maxValue % unit is the largest step multiple not above the max.
                    // With step 10 and max 125 it is 120, so 110 goes to 120 and 120 goes to 125.
                    this.currentValue += (long) this.unit;
                } else {
                    this.currentValue = this.maxValue;
                }

                this.setValue(this.currentValue);
                hideCursor();
                this.updateConfirmText();
                return;
            }
            case R.id.add_reduce_view_minus: {
                // Get current value
                this.currentValue = this.getValue();

                // Calc new value
                if (this.currentValue > this.multiplier * this.unit) {
                    // Only values above one step go down: the remainder is dropped and one step
                    // removed. With step 10 and max 125, 125 becomes 110 and 20 becomes 10, while
                    // 10 stays.
                    this.currentValue = this.currentValue - this.currentValue % this.unit - this.unit;
                }

                this.setValue(this.currentValue);
                hideCursor();
                this.updateConfirmText();
                return;
            }
            case R.id.add_reduce_view_edit: {
                // Tapping the field only shows the cursor for typing; the value is not touched.
                this.quantityEdit.setCursorVisible(true);
                return;
            }
            case R.id.choice_view_confirm: {
                // Normalised value; it is cast to int for the OrderItem.
                final long value = this.getValue();

                // The order goes to the listener with code 10109, with the item under key 10002
                // and couponChecked under 11501.
                listener.onSecondaryPair(10109,
                        SparseBundle.of(10002, new OrderItem(this.campaign.getProductId(),
                                this.campaign.getProductTitle(),
                                this.campaign.mCampaignId,
                                this.campaign.getProductThumbnail(),
                                (int) value,
                                this.campaign.getRatio()))
                                .put(11501, couponChecked),
                        null);

                // The event name is prefixed with the params value under key 33, or nothing when
                // it is absent; params itself must be non-null.
                AnalyticsTracker.logEvent2((String) params.getOrDefault(33, "") + "_Popup_Confirm",
                        "Amount", String.valueOf(value));
                return;
            }
            default: {
                // Writes the normalised value back, so typed text such as 37 with step 10 becomes
                // 30.
                this.setValue(this.getValue());
                this.hideCursor();
                this.updateConfirmText();
            }
        }
    }

    public final long getValue() {
        final String string = this.quantityEdit.getText().toString();
        // Empty text returns 0 without changing currentValue or the field.
        if (!TextUtils.isEmpty((CharSequence) string)) {
            try {
                // Text that parseInt rejects, such as digits beyond the int range, counts as the
                // max.
                this.currentValue = Integer.parseInt(string);
            } catch (NumberFormatException ignored) {
                this.currentValue = this.maxValue;
            }

            // Values below one unit snap up to a unit; others are capped at the max or rounded down to a unit multiple
            if (this.currentValue < this.unit && this.currentValue != this.maxValue) {
                // Below one step, the field itself is rewritten through setValue, which fires
                // afterTextChanged. The value returned is what setValue stored, so a step above
                // the max yields the max; with step 10 and max 125, 5 becomes 10.
                this.setValue(this.currentValue = this.unit);
            } else {
                // Here the field is not rewritten: 37 returns 30 and 200 returns 125. A max below
                // one step, such as 4 with step 10, also lands here and is kept.
                this.currentValue = (this.currentValue >= this.maxValue) ? this.maxValue : (this.currentValue - this.currentValue % this.unit);
            }

            return this.currentValue;
        }
        return 0L;
    }

    public final void setValue(final long value) {
        // Caps only from above, so zero or values below a step are written as given; writing the
        // text fires afterTextChanged.
        this.currentValue = ((value > this.maxValue) ? this.maxValue : value);
        this.setTextValue(this.currentValue);
    }

    private void setTextValue(long value) {
        String text = String.valueOf(value);
        this.quantityEdit.setText(text);
        // Keeps the caret after the last digit.
        this.quantityEdit.setSelection(text.length());
    }

    private void hideCursor() {
        this.quantityEdit.setCursorVisible(false);
    }

    public final void setMax(final long maxValue) {
        this.maxValue = maxValue;
    }

    private void updateConfirmText() {
        final long value = this.getValue();
        // Shows the value times the campaign ratio, cast to int: 30 units at ratio 2 show 60.
        // Empty text gives 0.
        this.confirmButton.setText(this.getContext().getString(R.string.win_it_value, (int) (value * this.campaign.getRatio())));
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // Runs only when the field has been emptied, so the hint disappears and the label shows
        // the zero value; afterTextChanged then refreshes the label again.
        if (this.quantityEdit.getText().length() == 0) {
            this.hideCouponText();
            this.updateConfirmText();
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // Runs after every change, including writes from setValue and getValue, so the listener
        // hears each intermediate value.
        this.updateConfirmText();
        // Code 10406 carries the value as an int under key 26, the coupon under 11502 and the
        // ratio under 11504. getValue can rewrite a below-step entry, which re-enters this method
        // with the corrected text.
        listener.onSecondaryPair(10406,
                SparseBundle.of(26, (int) this.getValue())
                        .put(11502, coupon)
                        .put(11504, campaign.getRatio()),
                null);
    }
}
