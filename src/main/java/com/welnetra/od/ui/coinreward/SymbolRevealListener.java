/*
 * Symbol stage of the coin reveal. When the border's animation ends, each listener shows the
 * symbol, zooms it in from 5x while fading it in, and settles it to full size over 140 ms. The
 * first class works on CoinRewardView.symbol and starts ButtonRevealListener. The second works on
 * CoinRewardView2.symbolView and starts ButtonRevealListener2.
 */
package com.welnetra.od.ui.coinreward;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

final class SymbolRevealListener implements Animator.AnimatorListener {
    final CoinRewardView view;

    SymbolRevealListener(CoinRewardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The symbol stays hidden until its turn. Alpha from 0 makes it fade in over the border
        // that is already shown.
        view.symbol.setVisibility(View.VISIBLE);

        AnimatorSet set0 = new AnimatorSet();

        AnimatorSet setA = new AnimatorSet();
        AnimatorSet setB = new AnimatorSet();

        // This uses the same 5.0 to 0.95 zoom as the coin and border, so the three layers land
        // with matching motion.
        ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(view.symbol, "scaleX", 5.0f, 0.95f);
        ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(view.symbol, "scaleY", 5.0f, 0.95f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view.symbol, "alpha", 0.0f, 1.0f);

        // The accelerating curve lands the zoom hard. The 20 ms settle then takes scale from 0.95
        // to 1.0.
        setA.setDuration(120);
        setA.play(scaleXIn).with(scaleYIn).with(fadeIn);
        setA.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator scaleXSettle = ObjectAnimator.ofFloat(view.symbol, "scaleX", 0.95f, 1.0f);
        ObjectAnimator scaleYSettle = ObjectAnimator.ofFloat(view.symbol, "scaleY", 0.95f, 1.0f);

        setB.setDuration(20);
        setB.play(scaleXSettle).with(scaleYSettle);

        // zoom in first, then settle to full size
        set0.play(setB).after(setA);
        set0.start();

        // When the whole 140 ms sequence ends, the button stage begins.
        set0.addListener(new ButtonRevealListener(view));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

/**
 * Same reveal as above for CoinRewardView2, with the same scales and timings, continuing with
 * ButtonRevealListener2.
 */
final class SymbolRevealListener2 implements Animator.AnimatorListener {

    final CoinRewardView2 view;

    SymbolRevealListener2(CoinRewardView2 view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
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
        // Narrowing runs only after the show set, so the symbol never jumps between the two scale
        // ranges.
        symbolRevealSet.play(symbolNarrowSet).after(symbolShowSet);
        symbolRevealSet.start();
        symbolRevealSet.addListener(new ButtonRevealListener2(view));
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
