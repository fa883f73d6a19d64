/*
 * Final step of the coin reward reveal: when the banner animation ends, it shows the view's light
 * image and spins it without end at a constant rate.
 */
package com.welnetra.od.ui.coinreward;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

final class IconRotateListener implements Animator.AnimatorListener {

    final CoinRewardView2 view;

    IconRotateListener(CoinRewardView2 view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.lightView.setVisibility(View.VISIBLE);
        // Spin the light endlessly
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view.lightView, "rotation",
                0f, 360)
                .setDuration(3000);
        // -1 is ValueAnimator.INFINITE, so the rotation never stops on its own; at 3000 ms per
        // turn with a linear interpolator it turns 120 degrees per second.
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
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
