/*
 * Button stage of the coin-reveal chain. When the previous stage ends, each listener shows the
 * button, grows it from nothing past full size while fading it in, shrinks it back to 1.0, and
 * then starts the next stage. The first class works on CoinRewardView.buttonView and leads to the
 * title. The second works on CoinRewardView2.buttonText and leads to BannerRevealListener.
 */
package com.welnetra.od.ui.coinreward;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

final class ButtonRevealListener implements Animator.AnimatorListener {
    final CoinRewardView view;

    ButtonRevealListener(CoinRewardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // buttonView was hidden by hideAll. Its alpha animates from 0, so showing it here causes
        // no flash.
        view.buttonView.setVisibility(View.VISIBLE);

        AnimatorSet set0 = new AnimatorSet();

        AnimatorSet setA = new AnimatorSet();
        AnimatorSet setB = new AnimatorSet();

        // Growing to 1.5 overshoots the laid-out size. The 80 ms step below pulls it back, so the
        // button seems to pop out. The whole stage lasts 120 + 80 = 200 ms.
        ObjectAnimator scaleXGrow = ObjectAnimator.ofFloat(view.buttonView, "scaleX", 0.0f, 1.5f);
        ObjectAnimator scaleYGrow = ObjectAnimator.ofFloat(view.buttonView, "scaleY", 0.0f, 1.5f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view.buttonView, "alpha", 0.0f, 1.0f);

        setA.setDuration(120);
        setA.play(scaleXGrow).with(scaleYGrow).with(fadeIn);
        setA.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator scaleXSettle = ObjectAnimator.ofFloat(view.buttonView, "scaleX", 1.5f, 1.0f);
        ObjectAnimator scaleYSettle = ObjectAnimator.ofFloat(view.buttonView, "scaleY", 1.5f, 1.0f);

        // The settle here is longer than the 20 ms used for the zooming stages, because it has to
        // cover a 0.5 scale change instead of 0.05.
        setB.setDuration(80);
        setB.play(scaleXSettle).with(scaleYSettle);

        // overshoot first, then shrink back to full size
        set0.play(setB).after(setA);
        set0.start();

        // The title appears only after the button's 200 ms sequence ends, so it comes last except
        // for the spinning light.
        set0.addListener(new TitleRevealListener(view));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

/**
 * Mirror of the button stage for CoinRewardView2. It uses the same 0 to 1.5 to 1 scale path and
 * 120 ms plus 80 ms timing, then continues with BannerRevealListener.
 */
final class ButtonRevealListener2 implements Animator.AnimatorListener {

    final CoinRewardView2 view;

    ButtonRevealListener2(CoinRewardView2 view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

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
        // The shrink set is ordered after the grow set, so scale passes 1.5 only once, at the
        // handover.
        buttonRevealSet.play(buttonNarrowSet).after(buttonShowSet);
        buttonRevealSet.start();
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
