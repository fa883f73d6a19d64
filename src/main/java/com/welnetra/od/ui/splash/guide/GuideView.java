/*
 * Shows a four-page intro ViewPager with a dot indicator and a bottom action button. The page
 * index kept in onPageSelected drives both ways out. The button moves forward one page, or on the
 * last page sends 11306 to the listener. A leftward swipe on the last page longer than a ninth of
 * the screen width also sends 11306.
 */
package com.welnetra.od.ui.splash.guide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.ui.display.DisplayConfig;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.od.adapter.PagerViewAdapter;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.ui.StateButton;

public final class GuideView extends FrameLayout implements View.OnClickListener {
    private OnSecondaryListener listener;
    private int currentPage;
    private PagerViewAdapter adapter;
    private ViewPager pager;
    private StateButton actionButton;

    public GuideView(Context context, OnSecondaryListener listener) {
        super(context);
        this.listener = listener;
        final DisplayConfig displayConfig = ServiceLocator.getInstance(DisplayConfig.class);
        // Minimum leftward finger travel for the exit swipe, e.g. a 1080 px wide screen gives 120
        // px.
        final int threshold = displayConfig.displayMetrics.widthPixels / 9;
        final View view = LayoutInflater.from(context).inflate(R.layout.app_first_intro, this, false);
        addView(view, LayoutParamsFactory.frameMatchCenter);
        pager = (ViewPager) view.findViewById(R.id.viewpager);
        adapter = new PagerViewAdapter(context, R.layout.app_first_intro_page1, R.layout.app_first_intro_page2, R.layout.app_first_intro_page3, R.layout.app_first_intro_page4);
        // The adapter must be set before bindPager, which reads its page count to build the dots.
        pager.setAdapter(adapter);
        ((PointIndicator) view.findViewById(R.id.pointIndicator)).bindPager(pager);
        //为底部按钮注册点击事件监听器
        actionButton = (StateButton) view.findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);
        actionButton.setText(R.string.next);
        //设置监听器,滑动到最后一页时显示底部actionButton并显示"开始",否则显示"下一步"
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int posotion, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPage starts at 0, matching a new pager. This listener is added rather
                // than set, so it runs alongside the one PointIndicator installs. The button is
                // made visible on reaching the last page and is not hidden here when paging back.
                currentPage = position;
                if (currentPage == adapter.getCount() - 1) {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.start);
                } else {
                    actionButton.setText(R.string.next);
                }
            }
        });
        //注册一个触摸事件监听器,当处于最后一页且向左滑动超过一定距离时,通知监听器
        pager.setOnTouchListener(new View.OnTouchListener() {
            // startX is taken on ACTION_DOWN and compared on ACTION_UP; startX - endX is positive
            // for a leftward move, e.g. 600 down and 450 up gives 150, which passes 120.
            float startX;
            float endX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        if (currentPage == adapter.getCount() - 1) {
                            if (startX - endX >= threshold) {
                                listener.onSecondaryPair(11306, new SparseBundle(), new SparseBundle());
                            }
                        }
                        break;
                }
                // Leaves the event unconsumed so the ViewPager still scrolls as usual.
                return false;
            }
        });
    }

    /**
     * 点击底部按钮:最后一页时通知监听器,否则翻到下一页
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_button:
                if (currentPage == adapter.getCount() - 1) {
                    listener.onSecondaryPair(11306, new SparseBundle(), new SparseBundle());
                } else {
                    // The smooth scroll fires onPageSelected, which updates currentPage and the
                    // button label.
                    pager.setCurrentItem(currentPage + 1, true);
                }
                break;
        }
    }
}
