/*
 * Shows an image carousel that appears to loop. The page list holds imageCount + 2 images: page 0
 * is a copy of the last image and page imageCount + 1 a copy of the first, and
 * onPageScrollStateChanged jumps without animation from a copy to the real page it shows. Call
 * setImageUrls, then start, which builds the dots and pages, opens page 1 and starts auto play. A
 * Handler-posted runnable then moves one page every 3000ms; a touch pauses it, lifting the finger
 * restarts it, and detaching the view stops it. onPageSelected maps pager positions to dot indexes
 * to recolor the indicator.
 */
package com.welnetra.od.ui.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.od.util.StringUtils;
import com.welnetra.od.util.ViewStyles;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Banner
 */
public final class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener {
    public BannerView(Context context) {
        super(context);
        pageViews.clear();
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        viewPager = new ScrollableViewPager(context);
        dotContainer = new LinearLayout(context);

        // The indicator strip is 8dp high, centered at the bottom, 10dp above the edge.
        FrameLayout.LayoutParams indicatorLp = new FrameLayout.LayoutParams(-2, DensityUtil.dpToPx(8));
        indicatorLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        indicatorLp.setMargins(0, 0, 0, DensityUtil.dpToPx(10));

        dotContainer.setGravity(Gravity.CENTER_VERTICAL);
        ViewStyles.setShadedBackground(dotContainer, DensityUtil.dpToPx(4), getResources().getColor(R.color.color_66000000));

        container.addView(viewPager, com.welnetra.f.util.LayoutParamsFactory.createTopStartFrameParams(-1, -1));
        container.addView(dotContainer, indicatorLp);
        addView(container);

        try {
            // Replaces the value of the ViewPager field mScroller with a FixedDurationScroller set to
            // 800ms. Any failure is only logged, and the pager keeps its own value.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new FixedDurationScroller(viewPager.getContext());
            scroller.duration = 800;
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        }
    }

    public String tag = getClass().getSimpleName();
    private int dotMargin = DensityUtil.dpToPx(6);
    private int dotSize = DensityUtil.dpToPx(5);
    private boolean autoPlay = true;
    private boolean scrollable = true;

    public boolean hideIndicator = false;

    int imageCount = 0;
    private int dotGravity = -1;
    private int currentPosition;
    /** 当前Dot */
    private int currentDot = 1;
    private final Runnable autoPlayRunnable = new Runnable() {

        @Override
        public void run() {
            // With one image or less, or with auto play off, the runnable returns without posting
            // itself again, which ends the loop.
            if (imageCount > 1 && autoPlay) {
                // With 3 images the pages cycle 1→2→3→4. Page 4 is the copy of the first image;
                // after it, 4 % 4 + 1 = 1 jumps to page 1 without animation and the runnable runs
                // again at once, moving on to page 2.
                currentPosition = currentPosition % (imageCount + 1) + 1;
                if (currentPosition == 1) {
                    viewPager.setCurrentItem(currentPosition, false);
                    handler.post(autoPlayRunnable);
                } else {
                    viewPager.setCurrentItem(currentPosition);
                    handler.postDelayed(autoPlayRunnable, 3000);
                }
            }
        }
    };
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the view,
     * so the runnable runs on that thread.
     */
    private Handler handler = new WeakHandler(this);
    private BannerAdapter pagerAdapter;
    private ScrollableViewPager viewPager;
    /** 存放图片地址的数组 */
    private List<String> imageUrls = new ArrayList<>();
    private List<View> pageViews = new ArrayList<>();
    private List<ImageView> dotViews = new ArrayList<>();
    /** 滑动事件监听 */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /** 指示器 */
    public LinearLayout dotContainer;
    private FixedDurationScroller scroller;
    // ///////////////////////////////////////////////////////////////////////////
    // ** 初始化数据 **
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * @param urls
     *            存放图片的地址集合
     */
    public BannerView setImageUrls(List<String> urls) {
        imageUrls = urls;
        // urls must be non-null; the list is kept as given, not copied.
        imageCount = urls.size();
        return this;
    }


    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }


    /** 开始执行 */
    public BannerView start() {
        // The dots show only when they are not hidden and there are at least two images.
        dotContainer.setVisibility(!hideIndicator && imageCount > 1 ? View.VISIBLE : View.GONE);
        setImageList(imageUrls);
        currentPosition = 1;
        // 实例化适配器
        if (pagerAdapter == null) {
            pagerAdapter = new BannerAdapter();
            viewPager.addOnPageChangeListener(this);
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setFocusable(true);
        // Item 1 is the first real image, because item 0 is the copy of the last one.
        viewPager.setCurrentItem(1);

        if (dotGravity != -1) {
            dotContainer.setGravity(dotGravity);
        }

        if (scrollable && imageCount > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }

        if (autoPlay) {
            startAutoPlay();
        }

        return this;
    }


    /**
     * 初始化Views等UI
     */
    private void setImageList(List<String> imageUrls) {
        // For null or empty data the old pages and dots are kept and only an error is logged.
        if (imageUrls == null || imageUrls.size() <= 0) {
            Log.e(tag, "Please set the images data.");
            return;
        }

        pageViews.clear();
        dotViews.clear();
        dotContainer.removeAllViews();

        // 添加指示圆点
        for (int i = 0; i < imageCount; i++) {
            ImageView dotView = new ImageView(getContext());
            ((ImageView) dotView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.setMargins(dotMargin, 0, dotMargin, 0);
            dotView.setImageDrawable(createDotDrawable(getResources().getColor(R.color.banner_dot_unselected)));
            dotViews.add(dotView);
            dotContainer.addView(dotView, layoutParams);
        }

        // 添加ViewPager显示的Views
        for (int i = 0; i <= imageCount + 1; i++) {
            ImageView imageView = new ImageView(getContext());
            setScaleType(imageView);
            String url;
            if (i == 0) {
                url = imageUrls.get(imageCount - 1);
            } else if (i == imageCount + 1) {
                url = imageUrls.get(0);
            } else {
                url = imageUrls.get(i - 1);
            }
            pageViews.add(imageView);
            Picasso.with(getContext()).load(StringUtils.nullIfBlank(url)).into(((ImageView) imageView), null);
        }

    }

    private void setScaleType(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
    private void startAutoPlay() {
        // Removing any pending run first means at most one runnable is queued, however often this
        // is called.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, 3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null adapter means start has already run, so reattaching only resumes auto play
        // for a banner that was started.
        if (autoPlay && pagerAdapter != null) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending runs are removed so the runnable does not move the pager after the view has left
        // the window.
        handler.removeCallbacks(autoPlayRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger down pauses auto play; up, cancel or outside restarts it with a fresh 3000ms
        // delay. The event is always passed on to super.
        if (autoPlay) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
            case MotionEvent.ACTION_DOWN:
                // 开始触摸的时候,取消自动滑动
                handler.removeCallbacks(autoPlayRunnable);
                break;
            default:
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(position);
        }

        // Syncing with the pager lets auto play continue from the page the user left, not from its
        // own last count.
        currentPosition = viewPager.getCurrentItem();
        switch (position) {
        case 0:
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(imageCount, false);
                } else if (currentPosition == imageCount + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
        case 1:
                if (currentPosition == imageCount + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentPosition == 0) {
                    viewPager.setCurrentItem(imageCount, false);
                }
                break;
        default:
            break;
        }
    }

    @Override
    public void onPageScrolled(int positionOffset, float positionOffsetPixels, int arg2) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(positionOffset, positionOffsetPixels, arg2);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }

        // Dot index = (position − 1 + n) % n. With n = 3, position 0 gives dot 2, position 4 gives
        // dot 0 and position 2 gives dot 1; the previously selected dot is reset first.
        dotViews.get((currentDot - 1 + imageCount) % imageCount)
                .setImageDrawable(createDotDrawable(getResources().getColor(R.color.banner_dot_unselected)));
        dotViews.get((position - 1 + imageCount) % imageCount)
                .setImageDrawable(createDotDrawable(getResources().getColor(R.color.banner_dot_selected)));

        currentDot = position;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // ** 一些操作方法 **
    // ///////////////////////////////////////////////////////////////////////////
    public ScrollableViewPager getViewPager() {
        return viewPager;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // ** Getter/Setter **
    // ///////////////////////////////////////////////////////////////////////////

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * It must be set before pages are instantiated, because instantiateItem attaches the click
     * handler only if the listener is non-null at that moment.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        public void onItemClick(final int position);
    }

    /**
     * 适配器
     *
     */
    final class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The prebuilt view for this position is reused from pageViews; no view is created
            // here.
            container.addView(pageViews.get(position));
            View iev = pageViews.get(position);
            if (listener != null) {
                iev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Maps the page to an image index: position 0 gives -1, corrected to
                        // imageCount − 1, and position imageCount + 1 gives 0.
                        int index = (position - 1) % imageCount;
                        listener.onItemClick(index < 0 ? index + imageCount : index);
                    }
                });
            }
            return iev;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    private static GradientDrawable createDotDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setCornerRadius(5);
        return drawable;
    }

    /**
     * Holds its BannerView only weakly and does not override handleMessage, so it only runs the
     * Runnables posted to it.
     */
    private static final class WeakHandler extends Handler {
        private final WeakReference<BannerView> activityRef;

        public WeakHandler(BannerView bannerActivity) {
            activityRef = new WeakReference<>(bannerActivity);
        }
    }
}
