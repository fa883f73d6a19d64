/*
 * Plays the banner stage of the coin reward reveal once the animator it is attached to ends: it
 * makes the shared CoinRewardView2's banner text visible and runs three chained scale and alpha
 * sets on it. When the whole banner sequence finishes, it hands the same view to
 * IconRotateListener, which starts the spinning light. Only the end callback does work; the
 * cancel, repeat and start callbacks are empty.
 */
package com.welnetra.od.ui.coinreward;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

final class BannerRevealListener implements Animator.AnimatorListener {

    /**
     * View whose package-private children this listener animates; the same instance is passed on
     * to the next stage.
     */
    final CoinRewardView2 view;

    BannerRevealListener(CoinRewardView2 view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // The banner was left invisible by hideAll() in CoinRewardView2, so it must be shown
        // before the first frame of the zoom.
        view.bannerText.setVisibility(View.VISIBLE);
        final AnimatorSet bannerRevealSet = new AnimatorSet();
        final AnimatorSet bannerShowSet = new AnimatorSet();
        final AnimatorSet bannerBlinkSet = new AnimatorSet();
        final AnimatorSet bannerNarrowSet = new AnimatorSet();
        // First stage, 100 ms: the banner grows from 2x to 3x while fading from 0.3 to 0.1 alpha,
        // so it starts large and faint.
        ObjectAnimator bannerShowAnimatorX = ObjectAnimator.ofFloat(view.bannerText, "scaleX", 2f, 3f);
        ObjectAnimator bannerShowAnimatorY = ObjectAnimator.ofFloat(view.bannerText, "scaleY", 2f, 3f);
        ObjectAnimator bannerShowAnimatorAlpha = ObjectAnimator.ofFloat(view.bannerText, "alpha", 0.3f, 0.1f);
        bannerShowSet.setDuration(100);
        bannerShowSet.play(bannerShowAnimatorX).with(bannerShowAnimatorY).with(bannerShowAnimatorAlpha);
        bannerShowSet.setInterpolator(new AccelerateInterpolator());
        // Second stage, 120 ms: it collapses from 3x to just under full size (0.95) while becoming
        // fully opaque; its start values match the first stage's end values, so nothing jumps
        // between stages.
        ObjectAnimator bannerBlinkAnimatorX = ObjectAnimator.ofFloat(view.bannerText, "scaleX", 3f, 0.95f);
        ObjectAnimator bannerBlinkAnimatorY = ObjectAnimator.ofFloat(view.bannerText, "scaleY", 3f, 0.95f);
        ObjectAnimator bannerBlinkAnimatorAlpha = ObjectAnimator.ofFloat(view.bannerText, "alpha", 0.1f, 1f);
        bannerBlinkSet.setDuration(120);
        bannerBlinkSet.play(bannerBlinkAnimatorX).with(bannerBlinkAnimatorY).with(bannerBlinkAnimatorAlpha);
        bannerBlinkSet.setInterpolator(new AccelerateInterpolator());
        // Last stage, 20 ms: scale settles from 0.95 to 1; alpha is not animated here and stays at
        // 1 from the second stage.
        ObjectAnimator bannerNarrowAnimatorX = ObjectAnimator.ofFloat(view.bannerText, "scaleX", 0.95f, 1f);
        ObjectAnimator bannerNarrowAnimatorY = ObjectAnimator.ofFloat(view.bannerText, "scaleY", 0.95f, 1f);
        bannerNarrowSet.setDuration(20);
        bannerNarrowSet.play(bannerNarrowAnimatorX).with(bannerNarrowAnimatorY);
        // The two after() calls chain show, then blink, then narrow, so the whole reveal takes 100
        // + 120 + 20 = 240 ms.
        bannerRevealSet.play(bannerBlinkSet).after(bannerShowSet);
        bannerRevealSet.play(bannerNarrowSet).after(bannerBlinkSet);
        bannerRevealSet.start();
        // The light rotation starts only when the entire three-stage set ends, not after each
        // stage.
        bannerRevealSet.addListener(new IconRotateListener(view));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
