/*
 * Multi-page wishlist guide. setSlides turns GuideItem image/text resource pairs into pager pages
 * plus a row of indicator dots. selectPage keeps the current page, the dot colours and the button
 * text in step. The action button moves one page forward; on the last page it reports 14304 with
 * the bound params, goes back to page 0 and writes true under "WishlistDialog%guideshow" through
 * the WishlistDialog instance from ServiceLocator. setSlides must run before any click, because
 * onClick reads the dot list it creates.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.adapter.PagerViewAdapter;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.AutoHeightViewPager;
import com.welnetra.od.util.ViewStyles;

import java.util.ArrayList;
import java.util.List;

public final class WishlistGuideDialog extends BaseDialog implements View.OnClickListener {

    private TextView actionButton;

    private ArrayList<View> pageViews = new ArrayList<>();
    private List<ImageView> dotViews;
    /**
     * Index of the page last passed to selectPage. onClick reads it to choose between moving
     * forward and finishing.
     */
    private int currentPage;

    /**
     * 5 dp in pixels. It is each dot's width and height, the spacer size between dots and every
     * corner radius.
     */
    private int dotSize = DensityUtil.dpToPx(5);
    private ShapeDrawable selectedDot;
    private ShapeDrawable unselectedDot;

    private LinearLayout indicatorLayout;
    private AutoHeightViewPager pager;

    public WishlistGuideDialog(Context context, OnSecondaryListener listener) {
        super(context, R.style.CommonDialog, listener);

        ShapeDrawable dot = selectedDot = new ShapeDrawable();
        // All eight radii equal the dot's full side, so the corners are fully rounded.
        dot.setShape(new RoundRectShape(new float[]{dotSize, dotSize, dotSize, dotSize, dotSize, dotSize, dotSize, dotSize}, null, null));
        dot.getPaint().setColor(Color.parseColor("#009cff"));

        dot = unselectedDot = new ShapeDrawable();
        dot.setShape(new RoundRectShape(new float[]{dotSize, dotSize, dotSize, dotSize, dotSize, dotSize, dotSize, dotSize}, null, null));
        dot.getPaint().setColor(Color.parseColor("#dbdbdb"));

        setContentView(R.layout.dialog_wishlist_guide);

        pager = findViewById(R.id.vp_wishlist_guide);
        pager.setHorizontalFadingEdgeEnabled(false);

        indicatorLayout = findViewById(R.id.ll_indicator);

        actionButton = findViewById(R.id.tv_btn_wishlist);
        actionButton.setPadding(DensityUtil.dpToPx(42), DensityUtil.dpToPx(10), DensityUtil.dpToPx(42), DensityUtil.dpToPx(10));
        ViewStyles.setRoundedBackground(actionButton, DensityUtil.dpToPx(2));
        actionButton.setOnClickListener(this);

        // Both swipes and setCurrentItem calls reach onPageSelected, so the dots follow either
        // one.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The position passed to onPageSelected becomes the current page, which keeps the dots and button
            // text in step.
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
    }

    public final void setSlides(List<GuideItem> slides) {
        // An empty list returns before anything is built, leaving the pager without an adapter and
        // dotViews unset.
        if (slides.isEmpty()) {
            return;
        }
        ArrayList<View> pageViews = this.pageViews = new ArrayList<>();
        for (GuideItem item : slides) {
            pageViews.add(createItemView(item.imageRes, item.textRes));
        }
        // The dot count is taken from the page list just built, so there is one dot per page.
        pager.setAdapter(new PagerViewAdapter(pageViews));
        createIndicators(pageViews.size());
    }

    private void createIndicators(int size) {
        List<ImageView> dotViews = this.dotViews = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(getContext());
            indicatorLayout.addView(dot, new ViewGroup.LayoutParams(dotSize, dotSize));
            dotViews.add(dot);
            // spaces
            if (i != size - 1) {
                Space space = new Space(getContext());
                indicatorLayout.addView(space, new ViewGroup.LayoutParams(dotSize, dotSize));
            }
        }
        // Marks the first dot and sets the button text before the pager has reported any page
        // change.
        selectPage(0);
    }

    private void selectPage(int selected) {
        currentPage = selected;
        int size = dotViews.size();
        for (int i = 0; i < size; i++) {
            dotViews.get(i).setBackgroundDrawable(i == selected ? selectedDot : unselectedDot);
        }
        // Only the last page shows the join text. With three pages, index 2 gets
        // wish_list_guide_join, and indices 0 and 1 get wish_list_guide_next.
        if (selected == size - 1) {
            actionButton.setText(R.string.wish_list_guide_join);
        } else {
            actionButton.setText(R.string.wish_list_guide_next);
        }
    }

    private View createItemView(int imageRes, int textRes) {
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(imageRes);
        // The image is 189 dp high across the full page width. The offset arguments are 22 dp,
        // except the second, which is 0.
        contentLayout.addView(imageView, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(189), Gravity.CENTER, DensityUtil.dpToPx(22), 0, DensityUtil.dpToPx(22), DensityUtil.dpToPx(22)));

        TextView textView = new TextView(getContext());
        textView.setText(textRes);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(AppContext.appContext.getResources().getColor(R.color.color_000000));
        // Two fixed lines keep the text the same height on every page, whatever the string length.
        textView.setLines(2);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.addView(textView, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, DensityUtil.dpToPx(10), DensityUtil.dpToPx(10), DensityUtil.dpToPx(10), DensityUtil.dpToPx(10)));

        return contentLayout;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_wishlist:
                // With three pages, a click on page 0 or 1 moves to the next page, and a click on
                // page 2 finishes.
                if (currentPage < dotViews.size() - 1) {
                    pager.setCurrentItem(currentPage + 1);
                } else {
                    onSecondaryPair(14304, params, null);
                    // Going back to page 0 fires onPageSelected, so the dots and button text are
                    // reset for the next showing.
                    pager.setCurrentItem(0);
                    ServiceLocator.getInstance(WishlistDialog.class).putBoolean("WishlistDialog%guideshow", true);
                }
                break;
        }
    }

    /**
     * A non-static inner class, so each GuideItem is created through a WishlistGuideDialog
     * instance.
     */
    public final class GuideItem {
        public int imageRes;
        public int textRes;

        public GuideItem(int imageRes, int textRes) {
            this.imageRes = imageRes;
            this.textRes = textRes;
        }
    }

}
