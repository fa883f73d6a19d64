/*
 * Title stage of the coin reveal. Once the button finishes, the title runs three sequential steps
 * over 240 ms, then starts the light spin.
 */
package com.welnetra.od.ui.coinreward;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

final class TitleRevealListener implements Animator.AnimatorListener {
    final CoinRewardView view;

    TitleRevealListener(CoinRewardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.titleView.setVisibility(View.VISIBLE);

        AnimatorSet set0 = new AnimatorSet();

        AnimatorSet setA = new AnimatorSet();
        AnimatorSet setB = new AnimatorSet();
        AnimatorSet setC = new AnimatorSet();

        // Step one, 100 ms: the banner starts at double size and grows to triple while fading from
        // 0.3 to 0.1. This makes a faint expanding ghost.
        ObjectAnimator scaleXGrow = ObjectAnimator.ofFloat(view.titleView, "scaleX", 2.0f, 3.0f);
        ObjectAnimator scaleYGrow = ObjectAnimator.ofFloat(view.titleView, "scaleY", 2.0f, 3.0f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view.titleView, "alpha", 0.3f, 0.1f);

        setA.setDuration(100);
        setA.play(scaleXGrow).with(scaleYGrow).with(fadeOut);
        setA.setInterpolator(new AccelerateInterpolator());

        // Step two, 120 ms: it snaps from 3.0 down to 0.95 while fading up to full opacity. The
        // scale and alpha continue from where step one ended.
        ObjectAnimator scaleXShrink = ObjectAnimator.ofFloat(view.titleView, "scaleX", 3.0f, 0.95f);
        ObjectAnimator scaleYShrink = ObjectAnimator.ofFloat(view.titleView, "scaleY", 3.0f, 0.95f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view.titleView, "alpha", 0.1f, 1.0f);

        setB.setDuration(120);
        setB.play(scaleXShrink).with(scaleYShrink).with(fadeIn);
        setB.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator scaleXSettle = ObjectAnimator.ofFloat(view.titleView, "scaleX", 0.95f, 1.0f);
        ObjectAnimator scaleYSettle = ObjectAnimator.ofFloat(view.titleView, "scaleY", 0.95f, 1.0f);

        setC.setDuration(20);
        setC.play(scaleXSettle).with(scaleYSettle);

        // chain in order
        set0.play(setB).after(setA);
        // Each step is ordered after the one before, so C runs last. Without this line, setC would
        // play alongside setA.
        set0.play(setC).after(setB);
        set0.start();

        // The endless light spin starts only after all three steps end.
        set0.addListener(new LightSpinListener(view));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
