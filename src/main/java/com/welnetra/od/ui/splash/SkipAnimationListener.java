package com.welnetra.od.ui.splash;

import android.animation.Animator;

import com.welnetra.base.collect.SparseBundle;

final class SkipAnimationListener implements Animator.AnimatorListener {
    final SplashAdView splashAdView;

    SkipAnimationListener(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
    }

    /**
     * Sends the same 11302 event as goHomeDelayed once the countdown animator ends. The other
     * callbacks are left empty on purpose.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        splashAdView.listener.onSecondaryPair(11302, new SparseBundle(), new SparseBundle());
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
