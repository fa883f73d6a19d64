/*
 * Builds a top app bar in code: a vertical LinearLayout sized to action_bar_default_size holds one
 * horizontal row, actionBar, which contains a navigation icon, a title, an empty View and then any
 * views passed to addActionView. The navigationStyle field chooses both the icon that is drawn and
 * the code sent to the listener when the icon is clicked, so setNavigationStyle and onClick work
 * as a pair. The title starts as app_name and either setTitle overload can replace it.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;

public class AppBarView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "g";

    private final LinearLayout actionBar;
    /**
     * Receives navigation clicks through onSecondaryPair; the constructor stores it exactly as
     * given.
     */
    private final OnSecondaryListener listener;
    /**
     * Holds the last style passed to setNavigationStyle; onClick reads it at click time rather
     * than at construction.
     */
    private NavigationStyle navigationStyle;

    public enum NavigationStyle {
        HOME, BACK
    }

    private final ImageView navigationIcon;
    private final TextView titleText;

    public AppBarView(Context context, final OnSecondaryListener listener) {
        super(context);
        this.listener = listener;
        // View.setElevation exists only from API 21, so older devices get no elevation shadow.
        if(Build.VERSION.SDK_INT >= 21){
            setElevation(DensityUtil.dpToPx(8));
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout, LayoutParamsFactory.createTopStartFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.action_bar_default_size)));
        actionBar = new LinearLayout(context);
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        actionBar.setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_title));
        linearLayout.addView(actionBar, LayoutParamsFactory.createWeightParams(-1, 0));
        navigationIcon = new ImageView(context);
        int paddingHorizontal = DensityUtil.dpToPx(16);
        int paddingVertical = DensityUtil.dpToPx(14);
        navigationIcon.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        navigationIcon.setBackgroundResource(R.drawable.selector_transparent);
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT.
        actionBar.addView(navigationIcon, LayoutParamsFactory.createLinearParams(-2, -2, Gravity.CENTER_VERTICAL));
        navigationIcon.setId(R.id.app_bar_navigation);
        // Must run after navigationIcon is assigned, because it sets the icon's image. It must
        // also run before any click, because onClick switches on navigationStyle and a switch on a
        // null enum throws NullPointerException.
        setNavigationStyle(NavigationStyle.HOME);
        navigationIcon.setOnClickListener(this);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleText.setTextColor(AppContext.appContext.getResources().getColor(R.color.white));
        actionBar.addView(titleText, LayoutParamsFactory.createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        titleText.setId(R.id.app_bar_title);
        titleText.setText(R.string.app_name);
        // The empty View is appended after the title, so views that addActionView adds later sit
        // to its right in the row.
        actionBar.addView(new View(context), LayoutParamsFactory.createWeightParams(0, 0));
    }

    public void setTitle(final String title) {
        titleText.setText(title);
    }

    public void setTitle(final int titleId) {
        titleText.setText(titleId);
    }

    /**
     * Replaces any padding the view had with 16dp on the left and right and zero on the top and
     * bottom. The view is then appended at the end of actionBar, so action views appear in the
     * order they are added.
     */
    public final void addActionView(View view, LinearLayout. LayoutParams lp){
        view.setPadding(DensityUtil.dpToPx(16), 0, DensityUtil.dpToPx(16), 0);
        actionBar.addView(view, lp);
    }

    /**
     * Swaps the icon immediately and changes what the next click sends: after
     * setNavigationStyle(BACK), a click sends 10625 instead of 13801.
     */
    public void setNavigationStyle(final NavigationStyle style) {
        this.navigationStyle = style;
        switch (style) {
            case BACK:
                navigationIcon.setImageResource(R.drawable.actionbar_icon_back);
                break;
            case HOME:
                navigationIcon.setImageResource(R.drawable.home_icon_menu);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(final View v) {
        // Only the navigation icon carries this id, so clicks from any other view routed here are
        // ignored.
        if(v.getId() == R.id.app_bar_navigation){
            switch (navigationStyle) {
                case BACK:
                    listener.onSecondaryPair(10625, null, null);
                    break;
                case HOME:
                	listener.onSecondaryPair(13801, null, null);
                    break;
                default:
                    Object[] logArgs = { navigationStyle.toString() };
                    break;
            }
        }
    }

}
