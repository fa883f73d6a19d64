package com.welnetra.od.ui.splash;

import android.animation.Animator;

import com.welnetra.base.collect.SparseBundle;

final class SkipAnimationListener implements Animator.AnimatorListener {
    final SplashAdView splashAdView;
    private boolean cancelled;

    SkipAnimationListener(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
    }

    /**
     * Sends the same 11302 event as goHomeDelayed once the countdown animator ends, unless it
     * was cancelled. The repeat callback is left empty on purpose.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        if (cancelled) {
            return;
        }
        splashAdView.listener.onSecondaryPair(11302, new SparseBundle(), new SparseBundle());
    }

    @Override
    public void onAnimationStart(Animator animator) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
