/*
 * A swipe-to-refresh layout whose progress indicator uses a single colour given at construction.
 */
package com.welnetra.ui.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

public final class ColorRefreshLayout extends SwipeRefreshLayout
{
	// should be in form 0xAARRGGBB
	public ColorRefreshLayout( Context context, int color )
	{
		super( context );

		setColorSchemeColors( color );
	}
}
