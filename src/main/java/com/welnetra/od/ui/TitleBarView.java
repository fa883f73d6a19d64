/*
 * Builds a 56dp title bar inside a FrameLayout. A start-aligned horizontal row holds a back button
 * that starts hidden and a left button; a fixed-width title is centered over the whole bar; an
 * end-aligned container holds a text label and an icon. Clicks on the two left buttons and on the
 * right container reach onClick, which picks a dispatcher event from the view id. showView and
 * hideView switch visibility only between GONE and VISIBLE, and the public setters use them to
 * choose which button or icon appears.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;

/**
 *  Description：标题栏<br/>
 */

final public class TitleBarView extends FrameLayout implements View.OnClickListener {
    private ImageButton leftSecondButton;//最左边的返回按钮
    TextView titleView;//标题
    public ImageButton leftFirstButton;//左边-第一个按钮
    public FrameLayout rightContainer;//右边个容器,显示文字或图片按钮
    private TextView rightText;//右边的文字按钮
    private ImageView rightIcon;//右边的图片

    private OnSecondaryListener dispatcher;
    /**
     * Worked out once when the class loads; WebViewContainer also uses it to size its title bar.
     */
    public final static int TITLE_BAR_HEIGHT = DensityUtil.dpToPx(56F);//标题栏高度


    public TitleBarView(final Context context, OnSecondaryListener callback) {
        super(context);
        dispatcher = callback;
        setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_title));
        FrameLayout.LayoutParams params;
        LinearLayout.LayoutParams linearParams;
        LinearLayout mTitleLayout;

        // The base padding is 8dp; half of it, 4dp, is used on the edges where the two left
        // buttons meet, so they sit closer together than to the bar's edge.
        int paddingItem = DensityUtil.dpToPx(8);

        //整体
        mTitleLayout = new LinearLayout(context);
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        // -2 is WRAP_CONTENT, so the row is only as wide as its buttons, while its height is fixed
        // to the bar height.
        params = LayoutParamsFactory.createFrameParams(-2, TITLE_BAR_HEIGHT, Gravity.START | Gravity.CENTER_VERTICAL);
        addView(mTitleLayout, params);

        //最左边的返回按钮
        leftSecondButton = new ImageButton(context);
        // Starts GONE, and only showLeftSecondButton makes it appear; the id set next is what
        // onClick uses to route its click.
        leftSecondButton.setVisibility(View.GONE);
        leftSecondButton.setId(R.id.title_bar_left_second);
        leftSecondButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftSecondButton.setBackgroundResource(R.drawable.selector_transparent);
        leftSecondButton.setImageResource(R.drawable.actionbar_icon_back);
        leftSecondButton.setPadding(paddingItem, paddingItem, paddingItem / 2, paddingItem);
        linearParams = LayoutParamsFactory.createLinearParams(-2, TITLE_BAR_HEIGHT, Gravity.CENTER_VERTICAL);
        mTitleLayout.addView(leftSecondButton, linearParams);
        leftSecondButton.setOnClickListener(this);

        //左边第一个按钮
        leftFirstButton = new ImageButton(context);
        leftFirstButton.setId(R.id.title_bar_left_first);
        leftFirstButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftFirstButton.setBackgroundResource(R.drawable.selector_transparent);
        leftFirstButton.setPadding(paddingItem / 2, paddingItem, paddingItem, paddingItem);
        // The left button is a square, bar height by bar height.
        linearParams = LayoutParamsFactory.createLinearParams(TITLE_BAR_HEIGHT, TITLE_BAR_HEIGHT, Gravity.CENTER_VERTICAL);
        mTitleLayout.addView(leftFirstButton, linearParams);
        leftFirstButton.setOnClickListener(this);


        //标题
        titleView = new TextView(context);
        titleView.setId(R.id.title_bar_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(AppContext.appContext.getResources().getColor(R.color.primary_text_dark));
        // The title is added to the FrameLayout itself, not to the row, so it is centered across
        // the full bar at 160dp wide; longer text stays on one line and is cut off with an
        // ellipsis at the end.
        params = LayoutParamsFactory.createFrameParams(DensityUtil.dpToPx(160), -2, Gravity.CENTER);
        addView(titleView, params);


        //右边按钮
        rightContainer = new FrameLayout(context);
        rightContainer.setId(R.id.title_bar_right);

        rightText = new TextView(context);
        rightText.setId(R.id.title_bar_right_tv);
        rightText.setTextColor(Color.WHITE);
        rightText.setBackgroundResource(R.drawable.selector_transparent);
        rightText.setPadding(paddingItem, paddingItem, paddingItem, paddingItem);
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightContainer.addView(rightText, LayoutParamsFactory.createFrameParams(-2, -2, Gravity.CENTER));

        // The listener is on the container, so a tap on either the text or the icon inside it
        // reaches onClick with the id title_bar_right.
        rightContainer.setOnClickListener(this);

        rightIcon = new ImageView(context);
        rightIcon.setId(R.id.title_bar_right_iv);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIcon.setBackgroundResource(R.drawable.selector_transparent);
        rightIcon.setPadding(paddingItem, paddingItem, paddingItem, paddingItem);
        // The icon shares the container with the text label; setRightDrawable shows the icon and
        // hides the text.
        FrameLayout.LayoutParams mRightIconParam = new FrameLayout.LayoutParams(TITLE_BAR_HEIGHT, TITLE_BAR_HEIGHT, Gravity.CENTER_VERTICAL);
        rightContainer.addView(rightIcon, mRightIconParam);

        addView(rightContainer, LayoutParamsFactory.createFrameParams(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /////////////////////////////////////////标题//////////////////////////////////////////

    /**
     * 设置标题
     */
    public void setTitle(Object title) {
        setTitleContent(title);
    }

    /**
     * 显示最左边的按钮
     */
    public void showLeftSecondButton() {
        showView(leftSecondButton);
    }

    /**
     * 隐藏最左边的按钮
     */
    public void hideLeftSecondButton() {
        hideView(leftSecondButton);
    }

    /**
     * 设置标题内容
     */
    public void setTitleContent(Object content) {
        // null clears the text. Any value that is not a String must be an Integer string resource
        // id, or the cast throws ClassCastException.
        if (content == null) {
            titleView.setText("");
        } else if (content instanceof String) {
            titleView.setText((String) content);
        } else {
            titleView.setText(getResources().getString((Integer) content));
        }
    }

    /**
     * Only VISIBLE becomes GONE; a view that is INVISIBLE is left as it is.
     */
    public static void hideView(View A) {
        if (A.getVisibility() == View.VISIBLE) {
            A.setVisibility(View.GONE);
        }
    }

    public static void showView(View A) {
        // Only GONE becomes VISIBLE, so an INVISIBLE view stays hidden.
        if (A.getVisibility() == View.GONE) {
            A.setVisibility(View.VISIBLE);
        }
    }

    public void setRightDrawable(int resource){
        showView(rightContainer);
        showView(rightIcon);
        hideView(rightText);
        rightIcon.setImageResource(resource);
    }

    public void setLeftDrawable(int resource){
        // The button is shown first and then hidden again for resource 0, so 0 leaves it GONE and
        // any other id leaves it visible with that image.
        showView(leftFirstButton);
        if(resource==0){
            hideView(leftFirstButton);
        }else {
            leftFirstButton.setImageResource(resource);
        }
    }


    @Override
    public void onClick(View v) {
        // Each of the three ids sends its own event with a new empty SparseBundle; clicks from any
        // other view are ignored, and the title has no listener.
        switch (v.getId()) {
            case R.id.title_bar_left_first: {
                dispatcher.onSecondaryPair(10637, new SparseBundle(), null);
                break;
            }
            case R.id.title_bar_left_second: {
                dispatcher.onSecondaryPair(13010, new SparseBundle(), null);
                break;
            }
            case R.id.title_bar_right: {
                dispatcher.onSecondaryPair(10320, new SparseBundle(), null);
                break;
            }
        }
    }
}
