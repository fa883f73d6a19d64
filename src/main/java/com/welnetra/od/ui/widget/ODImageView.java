/*
 * An ImageView that loads URLs through Picasso with a placeholder. Unless its shape is SQUARE, it
 * paints the current drawable inside a rounded rectangle. onDraw turns the drawable into a bitmap
 * and wraps it in a clamped BitmapShader. It scales the bitmap to cover the view from its top-left
 * corner, then fills a round rect whose radius follows shapeType. New instances default to CIRCLE.
 */
package com.welnetra.od.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.bangbuyzero.android.R;
import com.welnetra.od.util.StringUtils;

public class ODImageView extends ImageView {
    private static final Bitmap.Config BITMAP_CONFIG;
    private Matrix matrix;
    private BitmapShader shader;
    private Paint paint;
    private RectF rect;
    /**
     * Read on each draw; values outside ShapeType fall through to the circle radius.
     */
    public int shapeType;
    int placeholderRes;

    public static final class ShapeType {
        public static final int SQUARE = 1;
        public static final int ROUNDED = 2;
        public static final int CIRCLE = 3;
        private static final int[] VALUES = new int[]{SQUARE, ROUNDED, CIRCLE};

        protected ShapeType() {
        }
    }

    public ODImageView(Context context) {
        this(context, null);
    }

    public ODImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ODImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor only a placeholder is set, and onDraw defers to ImageView.
        if (isInEditMode()) {
            if (getDrawable() == null) {
                setImageResource(R.drawable.headportrait);
            }
            return;
        }
        setScaleType(ScaleType.CENTER_CROP);
        shapeType = ShapeType.CIRCLE;
        setPlaceholder(R.drawable.headportrait);
    }

    /**
     * Picasso makes no request for a null path and shows only the placeholder; placeholderRes is
     * read here, so change it first.
     */
    public void setUrl(String url) {
        Picasso.with(getContext())
                .load(StringUtils.nullIfBlank(url))
                .placeholder(placeholderRes)
                .into(this, null);
    }

    public void setPlaceholder(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        if (shapeType == ShapeType.SQUARE) {
            super.onDraw(canvas);
            return;
        }

        // Null for a missing or unsized drawable or on out-of-memory; nothing is painted then.
        Bitmap bmp = toBitmap(getDrawable());
        if (bmp == null) {
            return;
        }
        // Rebuilt from the current bitmap on every draw, while paint, matrix and rect are created
        // once and reused; updateShaderMatrix needs both matrix and shader set.
        shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            matrix = new Matrix();
            rect = new RectF();
        }
        paint.setShader(shader);
        rect.set(0, 0, getWidth(), getHeight());
        updateShaderMatrix(rect, bmp.getWidth(), bmp.getHeight());
        float radius;
        switch (shapeType) {
            case ShapeType.SQUARE:
                radius = 0;
                break;
            case ShapeType.ROUNDED:
                // A 100 px wide view gets 10 px corners as ROUNDED and 50 px as CIRCLE; a true
                // circle needs height equal to width.
                radius = 0.1f * getWidth();
                break;
            case ShapeType.CIRCLE:
            default:
                radius = 0.5f * getWidth();
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /**
     * Bitmap drawables are used as they are. A ColorDrawable is painted into a 2x2 bitmap that the
     * shader scales up. Other drawables are rendered at intrinsic size, or yield null when that
     * size is not positive.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            try {
                Bitmap theBitmap;
                if (drawable instanceof ColorDrawable) {
                    theBitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
                } else {
                    if (drawable.getIntrinsicHeight() <= 0 || drawable.getIntrinsicWidth() <= 0) {
                        return null;
                    }
                    theBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                }
                Canvas canvas = new Canvas(theBitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return theBitmap;
            } catch (OutOfMemoryError e) {
                e.toString();
                return null;
            }
        }
    }

    private void updateShaderMatrix(RectF rBounds, int width, int height) {
        matrix.set(null);
        float scale;
        // Picks the larger scale so the bitmap covers the bounds: 200x100 in 100x100 gives scale
        // 1, cutting off the right half.
        if (width * rBounds.height() > rBounds.width() * height) {
            scale = rBounds.height() / (float) height;
        } else {
            scale = rBounds.width() / (float) width;
        }
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
    }

    static {
        BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    }
}
