/*
 * A ViewFlipper whose notices and display options are read straight from package fields by
 * NoticeBannerView.showNotices, which builds the child TextViews. This class only stores them and
 * sets a 3000 ms flip interval.
 */
package com.welnetra.od.home;

import android.content.Context;
import android.view.Gravity;
import android.widget.ViewFlipper;

import com.welnetra.model.remote.lottery.bean.LotteryWinner;

import java.util.ArrayList;
import java.util.List;

public final class NoticeMarqueeView extends ViewFlipper {
    public interface OnItemClickListener {}

    private OnItemClickListener itemClickListener;

    List<? extends LotteryWinner> notices;
    /* Optional props */
    boolean longAnimation = false;
    boolean singleLine = true;
    int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    Context context;

    public NoticeMarqueeView(Context context) {
        super(context);
        this.context = context;
        // notices has no initializer, so it is always null here and the view starts with an empty
        // list.
        if (notices == null) {
            notices = new ArrayList<>();
        }

        // Default display duration time
        setFlipInterval(3000);
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setNotices(List<? extends LotteryWinner> notices) {
        this.notices = notices;
    }

    public List<? extends LotteryWinner> getmNotices() {
        return notices;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
