/*
 * A 76dp floating image with a small close icon pinned to its top-end corner. Each child carries
 * an int tag, and onClick uses that tag to send either onFloatClick(message) or onClose to the
 * registered listener.
 */
package com.welnetra.od.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bangbuyzero.android.R;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;

public final class FloatButtonView extends FrameLayout implements View.OnClickListener {
    /**
     * The two tag values are stored on the child views and matched in onClick; they must stay
     * distinct.
     */
    private final int closeTag = 0;
    private final int actionTag = 1;

    public interface FloatClickListener {
        void onFloatClick(String url);

        void onClose();
    }

    int size;
    ImageView floatImage;
    /**
     * Package-private and forwarded unchanged as the url argument of onFloatClick.
     */
    String message;

    public FloatButtonView(Context context) {
        super(context);
        floatImage = new ImageView(context);
        floatImage.setTag(actionTag);
        floatImage.setOnClickListener(this);
        size = DensityUtil.dpToPx(76.0F);
        addView(floatImage, LayoutParamsFactory.createFrameParams(size, size, Gravity.CENTER));

        ImageView closeView = new ImageView(context);
        closeView.setBackgroundResource(R.drawable.floatview_24h_close);
        closeView.setTag(closeTag);
        closeView.setOnClickListener(this);
        // Because it is added after the image and its size wraps its content, the close icon draws
        // on top of the image's corner.
        addView(closeView, LayoutParamsFactory.createFrameParams(-2, -2, Gravity.TOP | Gravity.END));


    }
    
    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View view) {
        // Both child views carry an Integer tag, so the cast unboxes safely for the only views
        // this listener is attached to.
        int tag = (int) view.getTag();
        // With no listener registered, clicks are ignored.
        if (listener == null) return;
        //藉由 tag 判断执行事件
        switch (tag) {
            case actionTag:
                listener.onFloatClick(message);
                break;
            case closeTag:
                listener.onClose();
                break;
        }
    }

    private FloatClickListener listener;


    public void setOnFloatClickListener(FloatClickListener listener) {
        this.listener = listener;
    }
}
