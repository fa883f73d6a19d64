/*
 * Static top-up query screen: a white vertical layout with a title bar, built without a listener,
 * above the inflated query layout. Inflating with this view as parent but attachToRoot false lets
 * the XML's layout params apply as LinearLayout params before addView attaches the layout.
 */
package com.welnetra.od.ui.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.od.ui.TitleBarView;

public final class RechargeQueryView extends LinearLayout {
    TitleBarView titleBar;

    public RechargeQueryView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        titleBar = new TitleBarView(context, null);
        titleBar.setTitle(R.string.recharge_query_title);
        addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_recharge_query,
                this, false));
    }
}
