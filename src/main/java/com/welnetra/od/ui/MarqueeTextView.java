/*
 * A text view that reports itself focused at all times, so its marquee can run without the view
 * holding input focus.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends AppCompatTextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context) {
		super(context);
	}

	// always report focus so the marquee keeps scrolling
	@Override
	public boolean isFocused() {
		return true;
	}
	
}
