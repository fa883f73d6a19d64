/*
 * Draws a small round check box that animates between unchecked and checked through one progress
 * value from 0 to 1. setChecked either starts an ObjectAnimator on that value while the view is
 * attached, or jumps straight to the end value when it is detached. setProgress stores the value
 * and invalidates, and onDraw turns it into a ring that fills inward plus a check mark layer with
 * an erased band. The ring and the mark are each built in their own offscreen bitmap, so the
 * CLEAR-mode paints cut only those layers and not whatever lies behind the view.
 */
package com.welnetra.od.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Checkable;

import com.bangbuyzero.android.R;

public final class CheckProgressView extends View implements Checkable {
    private Bitmap ringBitmap;
    private Paint progressPaint;
    private Canvas ringCanvas;
    /**
     * Animation position in 0..1. ObjectAnimator reaches it through setProgress and getProgress by
     * the property name "progress", so those two methods must keep their names.
     */
    private float progress;
    private Paint clearPaint;
    private int progressColor;
    private int trackColor;
    private Paint strokePaint;
    private ObjectAnimator animator;
    /**
     * Set and cleared by the window attach callbacks; setChecked animates only while it is true.
     */
    private boolean attached;
    private Paint trackPaint;
    private boolean checked;
    /**
     * Side length in pixels, used as the measured size and also as the width of the erasing
     * stroke.
     */
    private int size;
    private Drawable checkDrawable;
    private Bitmap checkBitmap;
    private Canvas checkCanvas;

    public CheckProgressView(final Context context) {
        super(context);
        this.size = this.dpToPx(18.0f);
        this.progressColor = Color.parseColor("#fe6600");
        this.trackColor = Color.parseColor("#aaaaaa");
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.clearPaint = new Paint(1);
        this.progressPaint = new Paint(1);
        this.clearPaint.setColor(0);
        // CLEAR mode turns whatever this paint covers in the offscreen ring bitmap transparent,
        // which hollows out the filled disc.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.strokePaint = new Paint(1);
        this.strokePaint.setColor(0);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.trackPaint = new Paint(1);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeWidth((float) this.dpToPx(2.0f));
        this.checkDrawable = context.getResources().getDrawable(R.drawable.check);
        // Calling the override here creates the offscreen bitmaps, so onDraw has them from the
        // first frame.
        this.setVisibility(View.VISIBLE);
    }

    public final void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        // The bitmaps are made at most once, the first time the view is made visible, and are not
        // resized afterwards.
        if (visibility == View.VISIBLE && this.ringBitmap == null) {
            // Sides are dpToPx(size), with size already in pixels: at density 2 an 18 dp size of
            // 36 px gives 72 px bitmaps.
            this.ringBitmap = Bitmap.createBitmap(this.dpToPx(this.size), this.dpToPx(this.size), Bitmap.Config.ARGB_8888);
            this.ringCanvas = new Canvas(this.ringBitmap);
            this.checkBitmap = Bitmap.createBitmap(this.dpToPx(this.size), this.dpToPx(this.size), Bitmap.Config.ARGB_8888);
            this.checkCanvas = new Canvas(this.checkBitmap);
        }
    }

    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Width and height get the same spec: size pixels, with the mode of whichever incoming
        // spec has the smaller int value, so the view is square.
        final int measureSpec = View.MeasureSpec.makeMeasureSpec(this.size, View.MeasureSpec.getMode(Math.min(widthMeasureSpec, heightMeasureSpec)));
        super.onMeasure(measureSpec, measureSpec);
    }

    protected final void onDraw(final Canvas canvas) {
        if (this.getVisibility() != View.VISIBLE) return;
        // The stroke is as wide as the whole view, so the band it erases around its circle reaches
        // far across the check layer.
        this.strokePaint.setStrokeWidth((float) this.size);
        // Both layers are cleared every frame because each is redrawn from scratch for the current
        // progress.
        this.ringBitmap.eraseColor(Color.TRANSPARENT);
        float radius = (float) (this.getMeasuredWidth() / 2);
        // The ring fills during the first half of the progress, the check mark is revealed during the second half
        final float ringProgress = Math.min(this.progress / 0.5f, 1.0f);
        final float checkProgress = Math.max((this.progress - 0.5f) / 0.5f, 0.0f);
        // phase runs from 0 to 1 in the direction of the current change, so the pulse below plays
        // at the start of both checking and unchecking.
        final float phase = this.checked ? this.progress : (1.0f - this.progress);
        // With dpToPx(2) = 4 (density 2), phase 0.1 shrinks the radius by 0.4 px and phase 0.3 by
        // 4 - 1.2 = 2.8 px; from phase 0.4 on the radius is unchanged.
        if (phase < 0.2f) {
            radius -= (float) this.dpToPx(2.0f) * phase;
        } else if (phase < 0.4f) {
            radius -= (float) this.dpToPx(2.0f) - (float) this.dpToPx(2.0f) * phase;
        }
        this.trackPaint.setColor(this.trackColor);
        // Grey outline drawn straight onto the view canvas, inset by 1 dp so its 2 dp stroke stays
        // within the radius.
        canvas.drawCircle((float) (this.getMeasuredWidth() / 2), (float) (this.getMeasuredHeight() / 2), radius - (float) this.dpToPx(1.0f), this.trackPaint);
        this.progressPaint.setColor(this.progressColor);
        this.ringCanvas.drawCircle((float) (this.getMeasuredWidth() / 2), (float) (this.getMeasuredHeight() / 2), radius, this.progressPaint);
        // Erasing the centre leaves a ring whose width grows with ringProgress: at progress 0.25,
        // ringProgress is 0.5 and the outer half of the radius stays filled; at 0.5 the disc is
        // full.
        this.ringCanvas.drawCircle((float) (this.getMeasuredWidth() / 2), (float) (this.getMeasuredHeight() / 2), (1.0f - ringProgress) * radius, this.clearPaint);
        canvas.drawBitmap(this.ringBitmap, 0.0f, 0.0f, (Paint) null);
        this.checkBitmap.eraseColor(Color.TRANSPARENT);
        final int intrinsicWidth = this.checkDrawable.getIntrinsicWidth();
        final int intrinsicHeight = this.checkDrawable.getIntrinsicHeight();
        final int left = (this.getMeasuredWidth() - intrinsicWidth) / 2;
        final int top = (this.getMeasuredHeight() - intrinsicHeight) / 2;
        // The check drawable is centred at its intrinsic size, not scaled to fit the view.
        this.checkDrawable.setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight);
        this.checkDrawable.draw(this.checkCanvas);
        // Erases a band of width size, centred on a circle of radius radius * (1 - checkProgress),
        // from the check layer before that layer is composited.
        this.checkCanvas.drawCircle((float) (this.getMeasuredWidth() / 2), (float) (this.getMeasuredHeight() / 2), radius * (1.0f - checkProgress), this.strokePaint);
        canvas.drawBitmap(this.checkBitmap, 0.0f, 0.0f, (Paint) null);
    }

    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    public final void setProgress(final float progress) {
        // Equal values return early, so animator frames or calls that bring no change skip the
        // redraw.
        if (this.progress == progress) return;
        this.progress = progress;
        this.invalidate();
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void toggle() {
        this.setChecked(!this.checked);
    }

    public final boolean isChecked() {
        return this.checked;
    }

    private int dpToPx(final float dp) {
        // Rounds up, so 18 dp at density 2.625 gives ceil(47.25) = 48 px; zero returns 0 directly.
        if (dp == 0.0f) return 0;
        return (int) Math.ceil(this.getContext().getResources().getDisplayMetrics().density * dp);
    }

    public final void setChecked(final boolean checked) {
        if (checked == this.checked) return;
        this.checked = checked;
        // Attached: the animator runs from the current progress, read through getProgress because
        // only the end value is given, to 1 or 0 over 300 ms; the new animator replaces the stored
        // reference.
        if (this.attached) {
            (this.animator = ObjectAnimator.ofFloat((Object) this, "progress", new float[]{this.checked ? 1.0f : 0.0f}))
                    .setDuration(300L);
            this.animator.start();
        } else {
            // Detached: any stored animator is cancelled before the value jumps to its end, so a
            // running animation cannot overwrite it afterwards.
            if (this.animator != null) {
                this.animator.cancel();
            }
            this.setProgress(this.checked ? 1.0f : 0.0f);
        }
    }
}
