/*
 * Puts a TitleBarView at the top and a content frame for caller-supplied views. The bar is set up
 * with the back drawable on its left button and its right container hidden. showWebView adds a
 * view to the frame, or brings it to the front if it is already there; removeWebView and
 * getWebViewCount act on the same frame.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bangbuyzero.android.R;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;

public final class WebViewContainer extends FrameLayout{
    private TitleBarView titleBar;
    private FrameLayout contentContainer;
    private OnSecondaryListener dispatcher;
    public WebViewContainer(Context context, OnSecondaryListener dispatcher) {
        super(context);
        this.dispatcher=dispatcher;

        titleBar=new TitleBarView(context ,dispatcher);
        // showView is static and is called through the instance; it makes the title visible only
        // if it was GONE.
        titleBar.showView(titleBar.titleView);
        titleBar.setLeftDrawable(R.drawable.actionbar_icon_back);
        titleBar.hideView(titleBar.rightContainer);

        contentContainer=new FrameLayout(context);
        addView(titleBar, LayoutParamsFactory.createTopStartLinearParams(-1, TitleBarView.TITLE_BAR_HEIGHT));

        addView(contentContainer, LayoutParamsFactory.createFrameParams(-1,-1,Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,TitleBarView.TITLE_BAR_HEIGHT,0, 0));
    }
    /////////////////////////////////////////////////////标题栏//////////////////////////////////////////////////
    public TitleBarView getTitleBar() {
        return titleBar;
    }

    public void showWebView(View view){
        int childCount = contentContainer.getChildCount();
        boolean added=false;
        // View does not override equals, so this is an identity check: the same view passed twice
        // is found here and is not added a second time.
        for (int j=0;j<childCount;j++){
            View child = contentContainer.getChildAt(j);
            if(child.equals(view)){
                added=true;
                break;
            }
        }

        // A view already present is redrawn on top by bringToFront; a new view is added last,
        // which also puts it on top, filling the frame.
        if(added){
            view.bringToFront();
        }else {
            contentContainer.addView(view, LayoutParamsFactory.createFillFrameParams());
        }
    }
    public void removeWebView(View view){
        contentContainer.removeView(view);
    }

    public int getWebViewCount(){
        return contentContainer.getChildCount();
    }

}
