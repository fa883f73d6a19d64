package com.welnetra.od.ui.coinreward;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Fourth stage. Unlike the earlier stages, the button grows from 0 to 1.5x while fading in, then
 * shrinks back to 1x. That is a pop-out rather than a drop, taking 120 + 80 ms.
 */
final class ButtonRevealListener implements Animator.AnimatorListener {

    final CoinRewardView2 view;

    ButtonRevealListener(CoinRewardView2 view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // The button becomes visible, and so clickable, only from this stage on.
        view.buttonText.setVisibility(View.VISIBLE);
        final AnimatorSet buttonRevealSet = new AnimatorSet();
        final AnimatorSet buttonShowSet = new AnimatorSet();
        final AnimatorSet buttonNarrowSet = new AnimatorSet();
        ObjectAnimator buttonShowAnimatorX = ObjectAnimator.ofFloat(view.buttonText, "scaleX", 0, 1.5f);
        ObjectAnimator buttonShowAnimatorY = ObjectAnimator.ofFloat(view.buttonText, "scaleY", 0, 1.5f);
        ObjectAnimator buttonAppearAnimator = ObjectAnimator.ofFloat(view.buttonText, "alpha", 0, 1);
        buttonShowSet.setDuration(120);
        buttonShowSet.play(buttonShowAnimatorX).with(buttonShowAnimatorY).with(buttonAppearAnimator);
        buttonShowSet.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator buttonNarrowAnimatorX = ObjectAnimator.ofFloat(view.buttonText, "scaleX", 1.5f, 1f);
        ObjectAnimator buttonNarrowAnimatorY = ObjectAnimator.ofFloat(view.buttonText, "scaleY", 1.5f, 1f);
        buttonNarrowSet.setDuration(80);
        buttonNarrowSet.play(buttonNarrowAnimatorX).with(buttonNarrowAnimatorY);
        buttonRevealSet.play(buttonNarrowSet).after(buttonShowSet);
        buttonRevealSet.start();
        // The banner follows the button even though it sits above it in the layout.
        buttonRevealSet.addListener(new BannerRevealListener(view));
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
