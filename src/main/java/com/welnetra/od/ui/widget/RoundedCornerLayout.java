/*
 * Clips its children to a rounded rectangle by drawing the whole view offscreen and erasing the
 * corners. draw renders into a full-size ARGB bitmap and reuses a cached ALPHA_8 mask that is
 * opaque outside the rounded rectangle. It wipes the corners with that mask, then copies the
 * result out. The mask is rebuilt after setReset(true) or setCornerRadius.
 */
package com.welnetra.od.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.bangbuyzero.android.R;

public final class RoundedCornerLayout extends FrameLayout {

    private Bitmap maskBitmap;
    private float cornerRadius;

    private Paint layerPaint;
    private Paint maskPaint;
    private boolean dirty;

    public RoundedCornerLayout(Context context) {
        super(context);
        final TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.RoundedCornerLayout);
        // Defaults to 6, which init treats as dp, e.g. 12 px at density 2.
        final float cornerRadius = typedArray.getFloat(0, 6.0f);
        typedArray.recycle();
        init(context, cornerRadius);
    }

    private void init(Context context, float cornerRadius) {
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, context.getResources().getDisplayMetrics());
        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Otherwise a FrameLayout skips its own draw and only dispatches to children, bypassing
        // the override below.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // Allocated on every frame; if any step throws, the trace is printed and nothing is
            // drawn.
            final Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas offscreenCanvas = new Canvas(offscreenBitmap);
            super.draw(offscreenCanvas);
            if (dirty || maskBitmap == null) {
                dirty = false;
                final int width = canvas.getWidth();
                final int height = canvas.getHeight();
                final Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                final Canvas maskCanvas = new Canvas(maskBitmap);
                final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                maskPaint.setColor(0xFFFFFFFF);
                // After the CLEARed round rect, alpha remains only in the corners, which the CLEAR
                // maskPaint field then wipes.
                maskCanvas.drawRect(0, 0, width, height, maskPaint);
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                maskCanvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, maskPaint);
                this.maskBitmap = maskBitmap;
            }
            offscreenCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            canvas.drawBitmap(offscreenBitmap, 0, 0, layerPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setReset(boolean reset) {
        this.dirty = reset;
    }

    /**
     * Taken as pixels, unlike the constructor's dp value.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.setReset(true);
        this.requestLayout();
    }
}
