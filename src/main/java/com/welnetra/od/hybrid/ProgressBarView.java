/*
 * A 5px-tall, full-width page-load bar that draws a rectangle covering progress/100 of its width.
 * start() resets the bar and fills it linearly to 66 over 5 seconds, then slows toward 90 and
 * waits there. runPhase(2) runs it on to 100, and once it passes 90 it fades to 30% alpha and
 * resets. Every reset sends request 13007 through tracker. The shared flag cancelled sends a
 * cancelled fill or slow phase straight into the finish phase.
 */
package com.welnetra.od.hybrid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;

/**
 * 进度条百分比
 */
public final  class ProgressBarView extends View {
    /**
     * Used as the view height in its layout params and as the rectangle height in onDraw.
     */
    private int strokeWidth = 5;
    private Paint paint;
    private ValueAnimator fillAnimator;
	private ValueAnimator slowAnimator;
	private ValueAnimator finishAnimator;
	private ObjectAnimator fadeAnimator;
	private int startProgress = 66;
    /**
     * Where the slow phase stops; the finish phase also starts the fade once progress goes past
     * this same value.
     */
    private int pausePoint = 90;
    private int maxProgress = 100;
    /**
     * Runs from 0 to maxProgress; it is written only by the animators and by reset.
     */
    int progress;
    /**
     * Set by the cancel callbacks of the fill and slow animators and read in their end callbacks
     * to choose the finish phase.
     */
    boolean cancelled = false;
    private int targetProgress;
    private OnSecondaryListener tracker;
    public ProgressBarView(Context context, OnSecondaryListener tracker) {
        super(context);
        this.tracker = tracker;
        setBackgroundColor(Color.WHITE);
        setLayoutParams(LayoutParamsFactory.createTopStartFrameParams(-1, strokeWidth));
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        //颜色
        paint.setColor(AppContext.appContext.getResources().getColor(R.color.color_primary));

    }
    
    public ProgressBarView start() {
        int p = startProgress;
        reset();
        // reset's cancel() calls can set cancelled through the cancel listeners, so the flag is
        // cleared after reset and before the new fill starts.
        cancelled = false;
        targetProgress = p;
        setVisibility(View.VISIBLE);
        setAlpha(1f);
        startFill();
        return this;
    }

    @Override
	protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        //画布、矩形、画笔
        canvas.drawRect(0, 0, getWidth() * progress / maxProgress, strokeWidth, paint);
    }

    /**
     * 填充百分比
     */
    private void startFill() {
        // Animates from the current progress to targetProgress; after start that is 0 to 66 over
        // 5000ms.
        fillAnimator = ValueAnimator.ofInt(progress, targetProgress);
        fillAnimator.setDuration(1000 * 5);
        fillAnimator.setInterpolator(new LinearInterpolator());
        fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }

        });
        fillAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            // A natural end moves on to the slow phase, and a cancel moves to the finish phase.
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    runPhase(1);
                } else {
                    runPhase(2);
                }
            }
        });
        fillAnimator.start();
    }
   

    /**
     * Zeroes progress and cancels every animator, then drops each reference so later null checks
     * skip it.
     */
    public void reset() {
        progress = 0;
		tracker.onSecondaryPair(13007, null, null);
        if (fillAnimator != null) {
            fillAnimator.cancel();
            fillAnimator = null;
        }
        if (slowAnimator != null) {
            slowAnimator.cancel();
            slowAnimator = null;
        }
        if (finishAnimator != null) {
            finishAnimator.cancel();
            finishAnimator = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    /**
     * 按阶段执行动画：0 填充，1 减速，2 完成，3 淡出
     */
    public void runPhase(int phase) {
        switch (phase) {
            case 0: {
                // 启动进度条
                startFill();
                break;
            }
            case 1: {
                // 减速,进度条加载过半减速
                //给一个参数从progress到pausePoint的一个取值的动画，此动画必须是一个连续的值
                slowAnimator = ValueAnimator.ofInt(progress, pausePoint);
                // Duration grows with progress: starting from 66, it slows to 90 over 6600ms.
                slowAnimator.setDuration(100 * progress);
                slowAnimator.setInterpolator(new DecelerateInterpolator());
                slowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override public void onAnimationUpdate(ValueAnimator animation) {
                        int p = (Integer) animation.getAnimatedValue();
                        progress = p;
                        postInvalidate();
                    }
                });
                slowAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    // Only a cancel continues to the finish phase; a natural end leaves the bar at
                    // 90 until runPhase(2) is called.
                    @Override public void onAnimationEnd(Animator animation) {
                        if (cancelled) {
                            runPhase(2);
                        }
                    }
                });
				slowAnimator.start();
                
				break;
            }
            case 2: {
                // Listeners are removed before cancel so these cancels cannot call runPhase(2)
                // again.
                if (fillAnimator != null) { fillAnimator.removeAllListeners(); fillAnimator.cancel(); }
                if (slowAnimator != null) { slowAnimator.removeAllListeners(); slowAnimator.cancel(); }
                //最后一段
                finishAnimator = ValueAnimator.ofInt(progress, maxProgress);
                // 10ms per remaining point: starting from 90, the finish takes 100ms.
                int duration = (maxProgress - progress) * 10;
                finishAnimator.setDuration(duration);
                finishAnimator.setInterpolator(new AccelerateInterpolator());
                finishAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override public void onAnimationUpdate(ValueAnimator animation) {
                        int p = (Integer) animation.getAnimatedValue();
                        progress = p;
                        // The fadeAnimator null check makes the fade start only once, on the first
                        // value above 90.
                        if (progress > 90 && fadeAnimator == null) runPhase(3);
                        postInvalidate();
                    }
                });
				finishAnimator.start();
				break;
            }
            case 3: {
            	//结束动画
                int duration = (100 - progress) * 80;
                fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
                fadeAnimator.setDuration(duration);
                fadeAnimator.addListener(new AnimatorListenerAdapter() {
                    // After the fade the bar resets to zero progress and stays at 30% alpha until
                    // start sets alpha back to 1.
                    @Override public void onAnimationEnd(Animator animation) {
                        reset();
                    }
                });
                fadeAnimator.start();
            }
        }
    }

}
