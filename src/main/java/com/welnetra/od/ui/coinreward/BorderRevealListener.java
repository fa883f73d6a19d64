/*
 * Second stage of a chained coin-reveal animation. When the previous stage ends, each listener
 * makes the border visible, zooms it in from 5x while fading it in, settles it to full size, and
 * starts the symbol stage when that finishes. The first class drives CoinRewardView.border; the
 * second drives CoinRewardView2.borderView.
 */
package com.welnetra.od.ui.coinreward;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

final class BorderRevealListener implements Animator.AnimatorListener {
    final CoinRewardView view;

    BorderRevealListener(CoinRewardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // hideAll left the border INVISIBLE, so it has to be shown before its animators can be
        // seen. Alpha starts at 0 below, so it still fades in rather than popping.
        view.border.setVisibility(View.VISIBLE);

        AnimatorSet set0 = new AnimatorSet();

        AnimatorSet setA = new AnimatorSet();
        AnimatorSet setB = new AnimatorSet();

        // Starting at 5.0 makes the border drop in from far larger than its laid-out size. It
        // stops short at 0.95 so the settle step finishes the motion.
        ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(view.border, "scaleX", 5.0f, 0.95f);
        ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(view.border, "scaleY", 5.0f, 0.95f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view.border, "alpha", 0.0f, 1.0f);

        setA.setDuration(120);
        setA.play(scaleXIn).with(scaleYIn).with(fadeIn);
        // The accelerating curve makes the 120 ms shrink land fast. With the 20 ms settle, the
        // stage lasts about 140 ms.
        setA.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator scaleXSettle = ObjectAnimator.ofFloat(view.border, "scaleX", 0.95f, 1.0f);
        ObjectAnimator scaleYSettle = ObjectAnimator.ofFloat(view.border, "scaleY", 0.95f, 1.0f);

        setB.setDuration(20);
        setB.play(scaleXSettle).with(scaleYSettle);

        // zoom in first, then settle to full size
        set0.play(setB).after(setA);
        set0.start();

        // Adding the listener after start still works, because onAnimationEnd only arrives once
        // the 140 ms sequence ends. That callback then reveals the symbol.
        set0.addListener(new SymbolRevealListener(view));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

/**
 * Same reveal as above, with identical scales, alpha and timings, applied to CoinRewardView2 and
 * chained to SymbolRevealListener2.
 */
final class BorderRevealListener2 implements Animator.AnimatorListener {

    final CoinRewardView2 view;

    BorderRevealListener2(CoinRewardView2 view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.borderView.setVisibility(View.VISIBLE);
        final AnimatorSet borderRevealSet = new AnimatorSet();
        final AnimatorSet borderShowSet = new AnimatorSet();
        final AnimatorSet borderNarrowSet = new AnimatorSet();
        ObjectAnimator borderShowAnimatorX = ObjectAnimator.ofFloat(view.borderView, "scaleX", 5f, 0.95f);
        ObjectAnimator borderShowAnimatorY = ObjectAnimator.ofFloat(view.borderView, "scaleY", 5f, 0.95f);
        ObjectAnimator borderAppearAnimator = ObjectAnimator.ofFloat(view.borderView, "alpha", 0, 1);
        borderShowSet.setDuration(120);
        borderShowSet.play(borderShowAnimatorX).with(borderShowAnimatorY).with(borderAppearAnimator);
        borderShowSet.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator borderNarrowAnimatorX = ObjectAnimator.ofFloat(view.borderView, "scaleX", 0.95f, 1f);
        ObjectAnimator borderNarrowAnimatorY = ObjectAnimator.ofFloat(view.borderView, "scaleY", 0.95f, 1f);
        borderNarrowSet.setDuration(20);
        borderNarrowSet.play(borderNarrowAnimatorX).with(borderNarrowAnimatorY);
        // Narrowing runs only after the show set ends, so the 0.95 to 1 step begins exactly where
        // the shrink stopped.
        borderRevealSet.play(borderNarrowSet).after(borderShowSet);
        borderRevealSet.start();
        borderRevealSet.addListener(new SymbolRevealListener2(view));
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
