/*
 * Builds the first home page: a notice strip with an icon and a flipping NoticeMarqueeView, the
 * list that AbstractHomeView sets up, and a floating shortcut button the user can drag.
 * showNotices turns LotteryWinner entries into one TextView each and flips only when there are
 * several. setFloatViewData reveals the button and loads its icon with Picasso. Touches go to a
 * ViewDragHelper, whose DragCallback clamps the dragged view inside this one and writes the new
 * position into floatView's layout params.
 */
package com.welnetra.od.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.ViewDragHelper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.model.remote.lottery.bean.LotteryWinner;
import com.welnetra.model.remote.user.account.ShortcutIcon;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.d.g.config.host.HostConfig;
import com.welnetra.od.ui.Dimens;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;

import java.util.List;

public final class NoticeBannerView extends AbstractHomeView {

    private OnSecondaryListener eventListener;

    /**
     * Starts INVISIBLE and is shown by setFloatViewData; dragHelper moves it.
     */
    private FloatButtonView floatView;
    private ViewDragHelper dragHelper;
    private NoticeMarqueeView marquee;

    public NoticeBannerView(Context context, OnSecondaryListener eventDelegator) {
        super(context, eventDelegator, 1);
        eventListener = eventDelegator;

        // A horizontal row with 8dp padding that holds a 16dp notice icon and the marquee.
        LinearLayout topBar = new LinearLayout(context);
        topBar.setBackgroundColor(0xffffffff);
        int margin = DensityUtil.dpToPx(8);
        topBar.setPadding(margin, margin, margin, margin);
        topBar.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.index_notice_icon);
        imageView.setImageResource(R.drawable.icon_notice);
        topBar.addView(imageView, LayoutParamsFactory.createLinearParams(DensityUtil.dpToPx(16), DensityUtil.dpToPx(16)
                , Gravity.CENTER_VERTICAL, DensityUtil.dpToPx(8)));

        marquee = new NoticeMarqueeView(context);
        marquee.setId(R.id.index_notice_marquee_view);
        marquee.setBackgroundColor(0xffffffff);
        topBar.addView(marquee, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL, DensityUtil.dpToPx(2)));

        // When "DD%google" is true the strip is built but never attached, yet showNotices still
        // fills its marquee.
        boolean googleEnabled = ServiceLocator.getInstance(HostConfig.class)
                .getBoolean("DD%google", false);
        if (!googleEnabled) {
            getContent().addView(topBar
                    , LayoutParamsFactory.createTopStartLinearParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , DensityUtil.dpToPx(40)));
        }

        initRecyclerView(context);

        floatView = new FloatButtonView(context);
        // Anchored end-bottom with an end margin of Dimens.DP_5 and a bottom margin of
        // Dimens.DP_25 plus tab_layout_height; the first drag replaces these params.
        addView(floatView, LayoutParamsFactory.createFrameParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM, 0, 0, Dimens.DP_5
                , Dimens.DP_25 + getResources().getDimensionPixelOffset(R.dimen.tab_layout_height)));
        floatView.setVisibility(INVISIBLE);
        floatView.setOnFloatClickListener(new FloatButtonView.FloatClickListener() {
            @Override
            public void onFloatClick(String url) {
                // A click sends event 10319 with the url under key 7.
                eventListener.onSecondaryPair(10319, SparseBundle.of(7, url), null);
            }

            @Override
            public void onClose() {
                // Closing uses GONE; setFloatViewData makes the button visible again.
                floatView.setVisibility(GONE);
            }
        });

        initAdapter(context, null);
        // A sensitivity of 1.0 keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.f, new DragCallback());
    }

    public void showNotices(List<LotteryWinner> data) {
        marquee.setNotices(data);
        NoticeMarqueeView v = marquee;
        // A null or empty list returns before the old TextViews are removed, so the previous
        // notices stay on screen.
        if (v.notices == null || v.notices.size() == 0) {
            return;
        }
        // Otherwise the flipper is rebuilt from scratch, clearing its children and any running
        // animation first.
        v.removeAllViews();
        v.clearAnimation();

        final Animation inAnimation = AnimationUtils.loadAnimation(v.context, R.anim.anim_marquee_in);

        // longAnimation stretches both the in and out animations to 3000 ms, the same as the flip
        // interval NoticeMarqueeView sets.
        if (v.longAnimation) {
            inAnimation.setDuration(3000L);
        }

        v.setInAnimation(inAnimation);

        final Animation outAnimation = AnimationUtils.loadAnimation(v.context, R.anim.anim_marquee_out);

        if (v.longAnimation) {
            outAnimation.setDuration(3000L);
        }

        v.setOutAnimation(outAnimation);

        // The won string, formatted with two empty arguments, is the text placed between nickname
        // and productName in each message.
        String space = v.getResources().getString(R.string.won, "", "");

        for (int i = 0; i < v.notices.size(); i++) {
            String msg = v.notices.get(i).nickname + space + v.notices.get(i).productName;
            TextView tv = new TextView(v.context);
            tv.setGravity(v.gravity);
            tv.setText(msg);
            tv.setSingleLine(v.singleLine);
            // The tag holds the notice's index in the list.
            tv.setTag(i);

            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            tv.setTextColor(v.getResources().getColor(R.color.marquee_view_tv_color));
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Item clicks are not handled.
                }
            });
            v.addView(tv);
        }

        // A single notice stays still; two or more flip at the flip interval.
        if (v.notices.size() > 1) {
            v.startFlipping();
        } else {
            v.stopFlipping();
        }
    }

    public void setFloatViewData(ShortcutIcon data) {
        // data must not be null. The URL is stored in floatView.message, and the icon is resized
        // to a square of floatView.size and scaled to fit inside.
        this.floatView.setVisibility(VISIBLE);
        FloatButtonView floatView = this.floatView;
        String icon = data.icon;
        floatView.message = data.url;
        RequestCreator creator = Picasso.with(floatView.getContext()).load(icon).resize(floatView.size, floatView.size);
        // Throws when centerCrop is already set.
        creator.centerInside();
        creator.into(floatView.floatImage, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Resetting on DOWN and CANCEL starts each gesture with a fresh helper state, and the
        // helper decides whether to take the gesture from the children.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            dragHelper.cancel();
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture coming, so the helper can keep moving the
        // captured view.
        dragHelper.processTouchEvent(event);
        return true;
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public void onViewReleased(View capturedChild, float xvel, float yvel) {
            super.onViewReleased(capturedChild, xvel, yvel);

        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // ViewDragHelper moves a view by offsets that a later layout pass would undo, so the
            // new left and top are stored as top-start margins on floatView. This replaces the
            // end-bottom placement set in the constructor.
            FrameLayout.LayoutParams params = LayoutParamsFactory.createTopStartFrameParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = left;
            params.topMargin = top;
            params.setMargins(left, top, 0, 0);
            floatView.setLayoutParams(params);
            super.onViewPositionChanged(changedView, left, top, dx, dy);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left between the left padding and the width minus the child's width. For
            // example, with width 1080 and child 120, left is capped at 960, and -20 with no
            // padding becomes 0.
            if (NoticeBannerView.this.getPaddingLeft() > left) {
                return NoticeBannerView.this.getPaddingLeft();
            } else if ((NoticeBannerView.this.getWidth() - child.getWidth()) < left) {
                return NoticeBannerView.this.getWidth() - child.getWidth();
            } else {
                return left;
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The same clamp on the vertical axis, from the top padding up to the height minus the
            // child's height.
            if (NoticeBannerView.this.getPaddingTop() > top) {
                return NoticeBannerView.this.getPaddingTop();
            } else if ((NoticeBannerView.this.getHeight() - child.getHeight()) < top) {
                return NoticeBannerView.this.getHeight() - child.getHeight();
            } else {
                return top;
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range above zero lets the helper count touch slop on this axis, which it needs to
            // take drags that start on clickable children.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child under the pointer can be captured, not only floatView.
            return true;
        }
    }
}
