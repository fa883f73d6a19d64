/*
 * A full-screen dialog layer that shows a coin reward through a chain of animations. The
 * constructor builds six stacked image and text views and hides them all. The first onLayout sizes
 * each view from the shorter side of the view, then zooms the coin background in and attaches
 * BorderRevealListener. Each listener in the package reveals one element and starts the next:
 * border, symbol, button, title, then the endlessly spinning light. The laidOut flag makes sizing
 * and animation run once per reset().
 */
package com.welnetra.od.ui.coinreward;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.od.core.event.OnSecondaryListener;

public final class CoinRewardView extends FrameLayout {
    /**
     * Receives the button click. The lambda reads this field on every click, so it must be
     * non-null by the time the button is pressed.
     */
    private OnSecondaryListener listener;
    private ImageView coinBackground;
    /**
     * These package-visible views are read directly by the reveal listeners, which show and
     * animate them in turn.
     */
    ImageView light;
    ImageView border;
    ImageView symbol;
    TextView titleView;
    TextView buttonView;
    /**
     * Set on the first layout pass and cleared by reset(). The requestLayout calls in onLayout
     * cause more layout passes, and this flag stops them from restarting the animation chain.
     */
    private boolean laidOut;

    public CoinRewardView(Context context, OnSecondaryListener listener) {
        super(context);

        this.listener = listener;

        setBackgroundColor(getResources().getColor(R.color.dialog_grey_bg));

        // create the views
        light = new ImageView(getContext());
        light.setBackgroundResource(R.drawable.get_coin_light);
        // Children are added back to front, so the light sits behind the coin, and the title and
        // button sit on top.
        addView(light);

        coinBackground = new ImageView(getContext());
        coinBackground.setBackgroundResource(R.drawable.get_coin_bg);
        addView(coinBackground);

        border = new ImageView(getContext());
        border.setBackgroundResource(R.drawable.get_coin_bg_border);
        addView(border);

        symbol = new ImageView(getContext());
        symbol.setBackgroundResource(R.drawable.get_coin_symbol);
        addView(symbol);

        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundResource(R.drawable.get_coin_banner);
        titleView.setText(R.string.free_order_title);
        addView(titleView);

        buttonView = new TextView(getContext());
        buttonView.setBackgroundResource(R.drawable.get_coin_button);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.WHITE);
        // A click forwards a fixed code with two null arguments to the listener. Nothing else
        // happens locally.
        buttonView.setOnClickListener(view -> CoinRewardView.this.listener.onSecondaryPair(10205, null, null));
        buttonView.setText(R.string.free_order_button);
        addView(buttonView);

        // Every element starts INVISIBLE. Each reveal listener makes only its own element visible,
        // at its turn.
        hideAll();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (laidOut) return;

        laidOut = true;

        // min
        int h = getWidth() < getHeight() ? getWidth() : getHeight();

        // The coin, border and symbol are half the short side: h=1080 gives inth=540.
        double xCoinBgBorder = 0.5 * h;
        int inth = (int) xCoinBgBorder;

        // light view
        FrameLayout.LayoutParams lp = (LayoutParams) light.getLayoutParams();

        lp.width = h;
        lp.height = h;
        lp.gravity = Gravity.CENTER;

        light.requestLayout();

        // coin background
        lp = (LayoutParams) coinBackground.getLayoutParams();

        lp.width = inth;
        lp.height = inth;
        lp.gravity = Gravity.CENTER;

        coinBackground.requestLayout();

        // coin border
        lp = (LayoutParams) border.getLayoutParams();

        lp.width = inth;
        lp.height = inth;
        lp.gravity = Gravity.CENTER;

        border.requestLayout();

        // coin symbol
        lp = (LayoutParams) symbol.getLayoutParams();

        lp.width = inth;
        lp.height = inth;
        lp.gravity = Gravity.CENTER;

        symbol.requestLayout();

        // title view
        lp = (LayoutParams) titleView.getLayoutParams();

        double xTitle = 0.72 * h;

        lp.width = (int) xTitle;
        // The title height keeps a 419:108 ratio to its width. For h=1080, xTitle=777.6, so the
        // width is 777 and the height is (int)(777.6*108/419)=200.
        lp.height = (int) (xTitle * 108.0 / 419.0);
        lp.gravity = Gravity.CENTER;
        // In a centered FrameLayout, topMargin pushes the child down from the center. For h=1080:
        // (int)(0.5*540 - 0.25*200) = 220.
        lp.topMargin = (int) (0.5f * inth - 0.25 * lp.height);

        // The text size scales with the banner: a 200 px tall title gets 50 px text.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.25f * lp.height);

        titleView.requestLayout();

        // button view
        lp = (LayoutParams) buttonView.getLayoutParams();

        lp.width = inth;
        // The button height keeps a 250:60 ratio to the coin size. For h=1080: (int)(540*60/250) =
        // 129.
        lp.height = (int) (xCoinBgBorder * 60.0 / 250.0);
        lp.gravity = Gravity.CENTER;
        // Placing the button relative to the title's margin keeps it below the banner. For the
        // example: 220 + (int)(1.5*129) = 220 + 193 = 413.
        lp.topMargin = ((LayoutParams) titleView.getLayoutParams()).topMargin + (int) (1.5f * lp.height);

        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.5f * lp.height);

        buttonView.requestLayout();

        // animations
        // hide after setting positions
        hideAll();

        // Only the coin background is shown now. Every later element waits for its listener.
        coinBackground.setVisibility(View.VISIBLE);

        AnimatorSet set0 = new AnimatorSet();

        AnimatorSet setA = new AnimatorSet();
        AnimatorSet setB = new AnimatorSet();

        ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(coinBackground, "scaleX", 5.0f, 0.95f);
        ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(coinBackground, "scaleY", 5.0f, 0.95f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(coinBackground, "alpha", 0.0f, 1.0f);

        // The first stage uses a longer 200 ms zoom than the later 120 ms stages. With the 20 ms
        // settle, the coin lands in about 220 ms.
        setA.setDuration(200);
        setA.play(scaleXIn).with(scaleYIn).with(fadeIn);
        setA.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator scaleXSettle = ObjectAnimator.ofFloat(coinBackground, "scaleX", 0.95f, 1.0f);
        ObjectAnimator scaleYSettle = ObjectAnimator.ofFloat(coinBackground, "scaleY", 0.95f, 1.0f);

        setB.setDuration(20);
        setB.play(scaleXSettle).with(scaleYSettle);

        // zoom in first, then settle to full size
        set0.play(setB).after(setA);
        set0.start();

        // Starts the chain: when this set ends, the border stage begins.
        set0.addListener(new BorderRevealListener(this));
    }

    private void hideAll() {
        light.setVisibility(View.INVISIBLE);
        coinBackground.setVisibility(View.INVISIBLE);
        border.setVisibility(View.INVISIBLE);
        symbol.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        buttonView.setVisibility(View.INVISIBLE);
    }

    /**
     * Only clears the flag. Sizing and animations run again on the next onLayout, but nothing here
     * requests one.
     */
    public void reset() {
        laidOut = false;
    }
}
