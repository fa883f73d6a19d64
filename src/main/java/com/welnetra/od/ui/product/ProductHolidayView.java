/*
 * Shows a white screen with a back-arrow title bar above a PromotionView list built with the value
 * 100, passing the presenter to both. refresh shows loading and calls onConfirm on the list, and
 * load forwards a bundle to the list's bindResult. Both methods return early if the list is
 * missing.
 */
package com.welnetra.od.ui.product;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.home.PromotionView;
import com.welnetra.od.ui.TitleBarView;

public final class ProductHolidayView
  extends LinearLayout
{
  private OnSecondaryListener presenter;
  private PromotionView productListView;
  
  public ProductHolidayView(Context context, OnSecondaryListener presenter)
  {
    super(context);
    this.presenter = presenter;
    setOrientation(LinearLayout.VERTICAL);
    setBackgroundColor(-1);
    TitleBarView view = new TitleBarView(context, this.presenter);
    view.setTitleContent(getResources().getString(R.string.product_holiday));
    view.setLeftDrawable(R.drawable.actionbar_icon_back);
    addView(view);
    FrameLayout listFrameLayout = new FrameLayout(context);
    // The value 100 is passed to PromotionView as is.
    productListView = new PromotionView(context, this.presenter, 100);
    listFrameLayout.addView(productListView);
    // The list's frame fills the width and the remaining height below the title bar.
    addView(listFrameLayout, LayoutParamsFactory.createTopStartFrameParams(-1, -1));
  }
  
  public final void refresh()
  {
    if (productListView == null) {
      return;
    }
    // Shows the loading state, then asks for the first page (onConfirm reloads).
    productListView.showLoading();
    productListView.onConfirm();
  }
  
  /**
   * Hands the bundle straight to the list's bindResult; nothing else changes here.
   */
  public final void load(SparseBundle params)
  {
    if (productListView == null) {
      return;
    }
    productListView.bindResult(params);
  }
}
