/*
 * Draws a horizontal bar as a rounded track with a rounded fill whose length is the stored
 * fraction of the content width. setSmoothPercent clamps the fraction to 0..1 and redraws only
 * when the value changes. onDraw then chooses one of three ways to paint the fill.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bangbuyzero.android.R;

public class HorizontalProgressbar extends View {
	
	private int progressColor = getResources().getColor(R.color.choice_buy_btn_color);
	private int backgroundColor=Color.parseColor("#f3f3f3");
	private float percent=0.5f;
	private Paint progressPaint;
	private Paint backgroundPaint;
	private final RectF bounds=new RectF();
	public HorizontalProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		progressPaint=new Paint();
		progressPaint.setColor(progressColor);
		progressPaint.setAntiAlias(true);
		
		backgroundPaint=new Paint();
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setAntiAlias(true);
	}
	public void setFillColor(int fillColor) {
		progressPaint.setColor(fillColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float p=percent;
		// Values from 0.00001 up to 1% are drawn as 1%, so a tiny fraction stays visible.
		if(p<=0.01f&&p>=0.00001f)
			p=0.01f;//至少有1%
		canvas.save();

		final int height = this.getMeasuredHeight()-this.getPaddingTop()-this.getPaddingBottom();
		final float width = this.getMeasuredWidth()-this.getPaddingLeft()-this.getPaddingRight();

		float w = p * width;
		// Half the content height makes each end a full semicircle.
		final float radius = height / 2.0f;

		bounds.left = 0;
		bounds.top = 0;
		bounds.right = width;
		bounds.bottom = height;
		if (backgroundColor != Color.TRANSPARENT)
			canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
		try {
			if (progressColor != Color.TRANSPARENT && w > 0) {
				if (w == width) {
					bounds.right = w ;
					canvas.drawRoundRect(bounds, radius, radius, progressPaint);
				} else if (w <= 2*radius) {
					bounds.right = w ;
					canvas.clipRect(bounds);
					bounds.right = 2 * radius;
					canvas.drawRoundRect(bounds, radius, radius, progressPaint);
				} else {
					bounds.right = w ;
					canvas.drawRoundRect(bounds, radius, radius, progressPaint);
				}
			}
		} finally {
			// Restoring in finally removes the clip even if drawing throws.
			canvas.restore();
		}

	}
	public float getPercent() {
		return percent;
	}
	
	public void setSmoothPercent(float v) {
		v=Math.max(0, Math.min(1, v));
		if(percent!=v){
			percent=v;
			invalidate();
		}
	}
}
