/*
 * Draws a solid bar along the bottom edge of a text view, with its color and thickness taken from
 * styled attributes, and adds bottom padding so the text sits above the bar.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.bangbuyzero.android.R;

public class UnderlineTextView extends TextView {
	
	private int underlineColor;
	private int underlineThickness=0;
	private final Paint underlinePaint=new Paint();
	public UnderlineTextView(Context context) {
		this(context, null);
	}
	public UnderlineTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		// Index 0 is the bar color, which defaults to the text color; index 1 is its thickness,
		// which defaults to 2 dp.
		TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView);
		this.underlineColor=a.getColor(0, getTextColors().getDefaultColor());
		this.underlineThickness=(int)a.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
	}
	public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// The requested bottom padding grows by the bar thickness, so a value read back from
		// getPaddingBottom already includes it.
		super.setPadding(left, top, right, bottom+this.underlineThickness);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		underlinePaint.setColor(this.underlineColor);
		canvas.drawRect(0, this.getHeight()-this.underlineThickness, this.getWidth(), this.getHeight(), underlinePaint);
	}

}
