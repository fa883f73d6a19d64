/*
 * A StateSwitcher asks the provider for a view for each state. The provider builds a centred row:
 * a spinner plus text for loading, text alone otherwise. It adds the row to this frame at 48 dp
 * height and wires the row's click to report the state it was built for. Switching between states
 * is not animated.
 */
package com.welnetra.od.ui.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.od.ui.state.StateSwitcher;

/**
 * The load-more footer of a list. States: 1 loading, 2 load failed or held back (tap to load),
 * 3 no more items. A tap reports the state shown.
 */
public class FooterLoadStateView extends FrameLayout {

    public static final int STATE_LOADING = 1;
    public static final int STATE_PENDING = 2;
    public static final int STATE_END = 3;

    /**
     * Built from the provider below; callers drive the shown state through it.
     */
    public final StateSwitcher stateHolder;
    /**
     * May stay null, and clicks are then ignored. It is read at click time, so a listener set
     * later still receives clicks.
     */
    private OnLoadStateClickListener onLoadStateClickListener;

    public FooterLoadStateView(Context context) {
        super(context);
        StateSwitcher.Builder builder = new StateSwitcher.Builder();
        builder.animated = false;
        builder.provider = new StateSwitcher.ViewProvider() {
            @Override
            public View createView(final int state) {
                // A state outside 1 to 3 gets no view.
                if (state < STATE_LOADING || state > STATE_END) {
                    return null;
                }
                View view = createStateView(state);
                // Each listener captures the state its view was built for, so a view always
                // reports its own state.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onLoadStateClickListener != null) {
                            onLoadStateClickListener.onLoadStateClick(state);
                        }
                    }
                });
                // Every created view is added to this frame, so views for several states sit side
                // by side as its children.
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(48f)));
                return view;
            }
        };
        stateHolder = builder.build();
    }

    private View createStateView(int state) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        if (state == STATE_LOADING) {
            ProgressBar progress = new ProgressBar(getContext());
            int size = DensityUtil.dpToPx(20f);
            row.addView(progress, new LinearLayout.LayoutParams(size, size));
        }
        TextView text = new TextView(getContext());
        // The 8 dp left padding separates the text from the spinner; states 2 and 3 keep the same
        // padding.
        text.setPadding(DensityUtil.dpToPx(8f), 0, 0, 0);
        // Any state other than 1 or 2 shows the no-more text; only 3 gets here, because createView
        // returns early for anything outside 1 to 3.
        text.setText(state == STATE_LOADING ? R.string.footer_loading
                : state == STATE_PENDING ? R.string.footer_tap_to_load : R.string.footer_no_more);
        row.addView(text);
        return row;
    }

    public void setOnLoadStateClickListener(OnLoadStateClickListener listener) {
        this.onLoadStateClickListener = listener;
    }

    public interface OnLoadStateClickListener {
        void onLoadStateClick(int state);
    }
}
