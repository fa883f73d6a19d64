/*
 * Draws a filled red dot over the top-right area of a TextView while visible is true. showDot and
 * hideDot set that flag and call invalidate so that onDraw repaints. onMeasure enlarges the view
 * to make room for the dot and keeps the text's own measured size, which is used to place the dot.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.welnetra.f.util.DensityUtil;

public final class BadgeTextView extends TextView {

	private Paint dotPaint;
	private float dotRadius;
	private int measuredWidth, measuredHeight;
	public boolean visible = false;

	public BadgeTextView(Context context) {
		super(context);
	}

	@Override
	protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		dotRadius = DensityUtil.dpToPxFloat(4);
		// Width grows by two radii and height by one, then resolveSize fits the result to the
		// parent's spec. For example, a 100x40 px text with an 8 px radius requests 116x48.
		setMeasuredDimension(resolveSize(measuredWidth + 2 * (int) dotRadius, widthMeasureSpec),
				resolveSize(measuredHeight + (int) dotRadius, heightMeasureSpec));
	}

	@Override
	protected final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		if (visible) {
			if (dotPaint == null) {
				dotPaint = new Paint();
			}
			dotPaint.setColor(Color.parseColor("#ff2c2c"));
			dotPaint.setAntiAlias(true);
			dotPaint.setDither(true);
			dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// The centre sits one radius left of the text's own measured right edge and one radius
			// below the top, so the dot touches the top edge.
			canvas.drawCircle(measuredWidth - dotRadius, dotRadius, dotRadius, dotPaint);
		}
	}

	public final void showDot() {
		visible = true;
		invalidate();
	}

	public final void hideDot() {
		visible = false;
		invalidate();
	}

}
