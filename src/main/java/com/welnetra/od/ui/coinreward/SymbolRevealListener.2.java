package com.welnetra.od.ui.coinreward;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Third stage. It runs when the border reveal ends and drops the symbol from 5x to 1x over 120 +
 * 20 ms.
 */
final class SymbolRevealListener implements Animator.AnimatorListener {

    final CoinRewardView2 view;

    SymbolRevealListener(CoinRewardView2 view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The symbol is made visible only now, so it lands on top of a border that is already in
        // place.
        view.symbolView.setVisibility(View.VISIBLE);
        final AnimatorSet symbolRevealSet = new AnimatorSet();
        final AnimatorSet symbolShowSet = new AnimatorSet();
        final AnimatorSet symbolNarrowSet = new AnimatorSet();
        ObjectAnimator symbolShowAnimatorX = ObjectAnimator.ofFloat(view.symbolView, "scaleX", 5f, 0.95f);
        ObjectAnimator symbolShowAnimatorY = ObjectAnimator.ofFloat(view.symbolView, "scaleY", 5f, 0.95f);
        ObjectAnimator symbolAppearAnimator = ObjectAnimator.ofFloat(view.symbolView, "alpha", 0, 1);
        symbolShowSet.setDuration(120);
        symbolShowSet.play(symbolShowAnimatorX).with(symbolShowAnimatorY).with(symbolAppearAnimator);
        symbolShowSet.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator symbolNarrowAnimatorX = ObjectAnimator.ofFloat(view.symbolView, "scaleX", 0.95f, 1f);
        ObjectAnimator symbolNarrowAnimatorY = ObjectAnimator.ofFloat(view.symbolView, "scaleY", 0.95f, 1f);
        symbolNarrowSet.setDuration(20);
        symbolNarrowSet.play(symbolNarrowAnimatorX).with(symbolNarrowAnimatorY);
        symbolRevealSet.play(symbolNarrowSet).after(symbolShowSet);
        symbolRevealSet.start();
        // When this set ends, including after a cancel, the button stage begins.
        symbolRevealSet.addListener(new ButtonRevealListener(view));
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
