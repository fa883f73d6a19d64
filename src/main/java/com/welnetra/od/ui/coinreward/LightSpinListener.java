/*
 * Last stage of the coin reveal. When the title animation ends, it shows the light and rotates it
 * forever at constant speed.
 */
package com.welnetra.od.ui.coinreward;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

final class LightSpinListener implements Animator.AnimatorListener {
    final CoinRewardView view;

    LightSpinListener(CoinRewardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.light.setVisibility(View.VISIBLE);

        // spin the light endlessly
        ObjectAnimator anim = ObjectAnimator.ofFloat(view.light, "rotation", 0.0f, 360.0f).setDuration(3000);
        // Because it repeats forever, this animator never ends on its own. That is why no further
        // listener is chained after it.
        anim.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing with 360 degrees per 3000 ms gives a steady 120 degrees per second, with
        // no pause at each repeat.
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
