/*
 * An image view whose background is a StateListDrawable built from the StateImageView styled
 * attributes. One drawable is used when pressed or focused, one when disabled and one when plainly
 * enabled, and the fade duration applies to both entering and leaving a state. The public
 * constructor chains through two private ones to the char overload, which does all the setup.
 * setAnimationDuration can later change the fade on the same drawable.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatImageView;

import com.bangbuyzero.android.R;

public final class StateImageView extends AppCompatImageView {

	private StateListDrawable stateDrawable;
	/**
	 * Four state sets: index 0 is pressed and enabled, 1 is enabled and focused, 2 is enabled, and
	 * 3 is not enabled.
	 */
	private int[][] stateSets = new int[4][];
	private Drawable normalDrawable = null, pressedDrawable = null, disabledDrawable = null;
	private int animationDuration = 0;

	private StateImageView(final Context context, char unused) {
		super(context, null, 0);

		stateSets[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
		stateSets[1] = new int[] { android.R.attr.state_enabled, android.R.attr.state_focused };
		stateSets[3] = new int[] { -android.R.attr.state_enabled };
		stateSets[2] = new int[] { android.R.attr.state_enabled };

		Drawable background = getBackground();

		// An existing StateListDrawable background is reused and extended; any other background is
		// replaced by a new StateListDrawable.
		if (background != null && background instanceof StateListDrawable) {
			stateDrawable = (StateListDrawable) background;
		} else {
			stateDrawable = new StateListDrawable();
		}

		// No AttributeSet is passed, so values can come only from the theme and default styles.
		TypedArray attributes =  getContext().obtainStyledAttributes(null, R.styleable.StateImageView);

		// attribute indices: 0 duration, 1 normal, 2 pressed, 3 disabled
		normalDrawable = attributes.getDrawable(1);
		pressedDrawable = attributes.getDrawable(2);
		disabledDrawable = attributes.getDrawable(3);

		normalDrawable = normalDrawable;
		pressedDrawable = pressedDrawable;
		disabledDrawable = disabledDrawable;

		// A StateListDrawable uses the first entry whose set matches. The pressed and focused
		// entries are therefore added before the plain enabled one, which would otherwise match
		// those states too. The disabled set cannot match any enabled state.
		if (pressedDrawable != null) {
			stateDrawable.addState(stateSets[0], pressedDrawable);
			stateDrawable.addState(stateSets[1], pressedDrawable);
		}

		if (disabledDrawable != null) {
			stateDrawable.addState(stateSets[3], disabledDrawable);
		}

		if (normalDrawable != null) {
			stateDrawable.addState(stateSets[2], normalDrawable);
		}

		setBackgroundDrawable(stateDrawable);
		// Index 0 holds the duration, and 0 is kept when the attribute is absent. recycle is
		// called after this last read.
		animationDuration = attributes.getInteger(0, animationDuration);
		setAnimationDuration(animationDuration);
		attributes.recycle();
	}

	public StateImageView(Context context) {
		// Chains through the byte constructor to the char constructor.
		this(context, (byte) 0);
	}

	private StateImageView(Context context, byte unused) {
		this(context, '\0');
	}

	public final void setAnimationDuration(final int animationDuration) {
		this.animationDuration = animationDuration;
		stateDrawable.setEnterFadeDuration(this.animationDuration);
		stateDrawable.setExitFadeDuration(this.animationDuration);
	}
}
