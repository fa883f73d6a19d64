package com.welnetra.od.ui.coinreward;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Second stage. It runs when the background reveal ends and gives the border the same 5x-to-1x
 * drop, but faster (120 + 20 ms).
 */
final class BorderRevealListener implements Animator.AnimatorListener {

    final CoinRewardView2 view;

    BorderRevealListener(CoinRewardView2 view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Alpha is set to 0 when the set starts in this same call, so making the view visible
        // first shows no full-opacity frame.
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
        borderRevealSet.play(borderNarrowSet).after(borderShowSet);
        borderRevealSet.start();
        // Android also calls onAnimationEnd after a cancel, so cancelling any stage still advances
        // to the next one.
        borderRevealSet.addListener(new SymbolRevealListener(view));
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
