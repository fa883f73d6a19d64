/*
 * Builds a coin reward panel from six stacked child views (light, background, border, symbol,
 * banner text and a clickable button), all centred in a FrameLayout and kept invisible until
 * animated. On the first layout pass it sizes each child from the frame's smaller side and starts
 * the background zoom-in, whose end is handed to BorderRevealListener2. The package-private child
 * fields are what the listeners in this package, such as BannerRevealListener and
 * IconRotateListener, show and animate. The started flag makes this run once, and reset() lets the
 * next layout pass run it again. Button clicks go to the OnSecondaryListener given at
 * construction.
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

public final class CoinRewardView2 extends FrameLayout {

    /**
     * Guards onLayout so sizing and animation run on one pass only; layout passes repeat,
     * including ones triggered by the requestLayout() calls inside onLayout, so without it the
     * reveal would restart each time.
     */
    private boolean started = false;

    /**
     * Receives button clicks; it is not checked for null, so a null listener makes a click throw
     * NullPointerException.
     */
    private OnSecondaryListener listener;

    /**
     * Package-private so the reveal listeners in this package can show and animate it; bgView is
     * private because only onLayout here animates it.
     */
    ImageView lightView;

    private ImageView bgView;

    ImageView borderView;

    ImageView symbolView;

    TextView bannerText;

    TextView buttonText;

    /**
     * Children are added in drawing order, so the light sits at the back and the button on top;
     * each gets FrameLayout's default match-parent layout params until onLayout overrides them.
     */
    public CoinRewardView2(Context context, OnSecondaryListener listener) {
        super(context);

        this.listener = listener;
        setBackgroundColor(getResources().getColor(R.color.dialog_grey_bg));

        lightView = new ImageView(getContext());
        lightView.setBackgroundResource(R.drawable.get_coin_light);
        this.addView(lightView);

        bgView = new ImageView(getContext());
        bgView.setBackgroundResource(R.drawable.get_coin_bg);
        this.addView(bgView);

        borderView = new ImageView(getContext());
        borderView.setBackgroundResource(R.drawable.get_coin_bg_border);
        this.addView(borderView);

        symbolView = new ImageView(getContext());
        symbolView.setBackgroundResource(R.drawable.get_coin_symbol);
        this.addView(symbolView);

        bannerText = new TextView(getContext());
        bannerText.setGravity(Gravity.CENTER);
        bannerText.setTextColor(Color.WHITE);
        bannerText.setBackgroundResource(R.drawable.get_coin_banner);
        this.addView(bannerText);

        buttonText = new TextView(getContext());
        buttonText.setBackgroundResource(R.drawable.get_coin_button);
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setTextColor(Color.WHITE);
        buttonText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a click to the constructor's listener with a fixed code and null for
                // both other arguments.
                CoinRewardView2.this.listener.onSecondaryPair(10205, null, null);
            }
        });
        this.addView(buttonText);

        // Keeps every child hidden until the first layout pass, when the frame size is known and
        // the reveal starts.
        hideAll();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Size the parts and start the reveal chain only once until reset() is called
        if (!started) {
            started = true;
            // lightSize is the smaller side so the square light fits; for example, a 1080 x 1920
            // frame gives lightSize 1080 and size 540 for the background, border and symbol.
            int lightSize = (getWidth() < getHeight()) ? getWidth() : getHeight();
            int size = (int) (lightSize * 0.5);
            FrameLayout.LayoutParams layoutParams = null;
            // The cast holds because addView without explicit params gives these children
            // FrameLayout.LayoutParams; each edit takes effect through the requestLayout() that
            // follows it.
            layoutParams = (FrameLayout.LayoutParams) lightView.getLayoutParams();
            layoutParams.width = lightSize;
            layoutParams.height = lightSize;
            layoutParams.gravity = Gravity.CENTER;
            lightView.requestLayout();
            layoutParams = (FrameLayout.LayoutParams) bgView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.gravity = Gravity.CENTER;
            bgView.requestLayout();
            layoutParams = (FrameLayout.LayoutParams) borderView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.gravity = Gravity.CENTER;
            borderView.requestLayout();
            layoutParams = (FrameLayout.LayoutParams) symbolView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.gravity = Gravity.CENTER;
            symbolView.requestLayout();
            layoutParams = (FrameLayout.LayoutParams) bannerText.getLayoutParams();
            // The banner is 72% of lightSize wide, with height 108/419 of that width; for
            // lightSize 1080 that is 777 x 200, with topMargin 540 * 0.5 - 200 * 0.25 = 220
            // pushing it below centre and text of 50 px, a quarter of the height.
            layoutParams.width = (int) (lightSize * 0.72);
            layoutParams.height = (int) (lightSize * 0.72 * 108d / 419d);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = (int) (size * 0.5f - layoutParams.height * 0.25);
            bannerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutParams.height * 0.25f);
            bannerText.requestLayout();
            layoutParams = (FrameLayout.LayoutParams) buttonText.getLayoutParams();
            layoutParams.width = size;
            // The button is size wide and 60/250 of size tall, 129 px for size 540; its margin is
            // the banner's plus 1.5 button heights, 220 + 193 = 413, and its text is half its
            // height, 64.5 px.
            layoutParams.height = (int) (lightSize * 0.5 * 60d / 250d);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = ((FrameLayout.LayoutParams) bannerText.getLayoutParams()).topMargin + (int) (layoutParams.height * 1.5f);
            buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutParams.height * 0.5f);
            buttonText.requestLayout();

            // Hides everything again so a replay after reset() starts from the same blank state;
            // only the background is then shown for its zoom.
            hideAll();
            bgView.setVisibility(View.VISIBLE);
            final AnimatorSet bgRevealSet = new AnimatorSet();
            final AnimatorSet bgShowSet = new AnimatorSet();
            final AnimatorSet bgNarrowSet = new AnimatorSet();
            // The background zooms in from 5x to 0.95x while fading in over 200 ms, then settles
            // to 1x in 20 ms, 220 ms in total.
            ObjectAnimator bgShowAnimatorX = ObjectAnimator.ofFloat(bgView, "scaleX", 5f, 0.95f);
            ObjectAnimator bgShowAnimatorY = ObjectAnimator.ofFloat(bgView, "scaleY", 5f, 0.95f);
            ObjectAnimator bgAppearAnimator = ObjectAnimator.ofFloat(bgView, "alpha", 0, 1);
            bgShowSet.setDuration(200);
            bgShowSet.play(bgShowAnimatorX).with(bgShowAnimatorY).with(bgAppearAnimator);
            bgShowSet.setInterpolator(new AccelerateInterpolator());
            ObjectAnimator bgNarrowAnimatorX = ObjectAnimator.ofFloat(bgView, "scaleX", 0.95f, 1f);
            ObjectAnimator bgNarrowAnimatorY = ObjectAnimator.ofFloat(bgView, "scaleY", 0.95f, 1f);
            bgNarrowSet.setDuration(20);
            bgNarrowSet.play(bgNarrowAnimatorX).with(bgNarrowAnimatorY);
            bgRevealSet.play(bgNarrowSet).after(bgShowSet);
            bgRevealSet.start();
            // Further stages of the reveal are driven from BorderRevealListener2 once this set
            // ends.
            bgRevealSet.addListener(new BorderRevealListener2(this));
        }
    }

    private void hideAll() {
        lightView.setVisibility(View.INVISIBLE);
        bgView.setVisibility(View.INVISIBLE);
        borderView.setVisibility(View.INVISIBLE);
        symbolView.setVisibility(View.INVISIBLE);
        bannerText.setVisibility(View.INVISIBLE);
        buttonText.setVisibility(View.INVISIBLE);
    }

    /**
     * The banner's font size is set only in onLayout from the frame size, so it does not change
     * with the length of the text.
     */
    public void setPrompt(String prompt) {
        bannerText.setText(prompt);
    }

    public void setButtonText(String text) {
        buttonText.setText(text);
    }

    /**
     * Only clears the flag; sizing and the reveal rerun on the next onLayout, which this method
     * does not itself request, and animators already running, such as the endless light rotation,
     * are not stopped.
     */
    public void reset() {
        started = false;
    }
}
