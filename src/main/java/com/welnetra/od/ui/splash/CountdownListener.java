/*
 * On every frame of the countdown animator, formats its current Integer value into the skip string
 * resource and writes the result onto the splash view's skip button.
 */
package com.welnetra.od.ui.splash;

import android.animation.ValueAnimator;

import com.bangbuyzero.android.R;

final class CountdownListener implements ValueAnimator.AnimatorUpdateListener {
    final SplashAdView splashAdView;

    CountdownListener(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        splashAdView.skipButton.setText(splashAdView.getResources().getString(R.string.skip, (Integer) valueAnimator.getAnimatedValue()));
    }
}
