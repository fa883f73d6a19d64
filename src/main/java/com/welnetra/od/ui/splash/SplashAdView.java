/*
 * Builds a full-screen splash: a frame holding the ad image with a skip button over its top end,
 * stacked above a bottom strip with the launch logo. Every outcome goes to the OnSecondaryListener
 * as a code. A tap on the skip button sends 11309 and a tap on the image sends 11308. 11302
 * arrives either when the five-second countdown ends without being cancelled or two seconds after
 * goHomeDelayed. Callers load the ad through getAdIv, then either start the countdown or hide the
 * skip button.
 */
package com.welnetra.od.ui.splash;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.ui.UiThread;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.Dimens;
import com.welnetra.od.util.ViewStyles;

/**
 * 启动广告页
 */
public final class SplashAdView extends LinearLayout implements View.OnClickListener {
    /**
     * Package-private, like skipButton, so the countdown listeners in this package can report the
     * end event and rewrite the label directly.
     */
    OnSecondaryListener listener;
    TextView skipButton;
    private ImageView adIv;
    private ValueAnimator countdownAnimator;

    public SplashAdView(Context context, OnSecondaryListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.splash_bg));
        setOrientation(VERTICAL);
        FrameLayout layout = new FrameLayout(context);
        addView(layout, LayoutParamsFactory.createWeightParams(LayoutParams.MATCH_PARENT, 0));
        adIv = new ImageView(context);
        adIv.setId(R.id.splash_icon);
        adIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        adIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(adIv, LayoutParamsFactory.createTopStartFrameParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adIv.setOnClickListener(this);
        skipButton = new TextView(context);
        skipButton.setId(R.id.splash_skip);
        skipButton.setGravity(Gravity.CENTER);
        skipButton.setTextColor(getResources().getColor(R.color.color_white));
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        layout.addView(skipButton, LayoutParamsFactory.createFrameParams(Dimens.DP_60, Dimens.DP_28_ALT, Gravity.TOP | Gravity.END, 0, Dimens.DP_24, Dimens.DP_14, 0));
        ViewStyles.setShadedBackground(skipButton, Dimens.DP_2, getResources().getColor(R.color.color_99000000));
        skipButton.setOnClickListener(this);
        skipButton.bringToFront();
        LinearLayout buttomLayout = new LinearLayout(context);
        buttomLayout.setGravity(Gravity.CENTER);
        ImageView iconImageView = new ImageView(context);
        iconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconImageView.setImageDrawable(getResources().getDrawable(R.drawable.launch_screen_logo));
        buttomLayout.addView(iconImageView, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER, Dimens.DP_90, Dimens.DP_20, Dimens.DP_90, Dimens.DP_20));
        addView(buttomLayout, LayoutParamsFactory.createTopStartFrameParams(LayoutParams.MATCH_PARENT, Dimens.DP_96));
    }

    public ImageView getAdIv() {
        return adIv;
    }

    public void hideSkip() {
        skipButton.setVisibility(View.GONE);
    }

    /**
     * Counts 5 down to 0 over 5000 ms at a steady rate; IntEvaluator truncates, so at 2500 ms the
     * value is (int)(5 - 2.5) = 2.
     */
    public void startCountdown() {
        skipButton.setVisibility(View.VISIBLE);
        countdownAnimator = ValueAnimator.ofInt(5, 0);
        countdownAnimator.setDuration(5000);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.start();
        countdownAnimator.addUpdateListener(new CountdownListener(this));
        // SkipAnimationListener turns the animator's end into 11302 but ignores an end that
        // follows a cancel.
        countdownAnimator.addListener(new SkipAnimationListener(this));
    }

    /**
     * Sends the same 11302 event as a finished countdown, posted to the UI thread 2000 ms later.
     */
    public void goHomeDelayed() {
        UiThread.postDelayed(() -> listener.onSecondaryPair(11302, new SparseBundle(), new SparseBundle()), 2000);
    }

    /**
     * ValueAnimator.cancel calls onAnimationCancel before onAnimationEnd, which lets the end
     * listener suppress 11302; does nothing if startCountdown was never called.
     */
    public void cancelCountdown() {
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // The second bundle is null here, unlike the 11302 events, which pass two empty bundles.
        switch (view.getId()) {
            case R.id.splash_skip:
            listener.onSecondaryPair(11309, new SparseBundle(), null);
            break;
            case R.id.splash_icon:
            listener.onSecondaryPair(11308, new SparseBundle(), null);
            break;
        }
    }

    /**
     * Returning true consumes every touch that reaches this view, so such touches never pass to
     * views beneath the splash.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
