/*
 * Draws a horizontal check-in track: one dot per daily reward, joined by lines. Days up to the
 * checked day are filled in the active color and carry a success icon. Each dot has its reward
 * text, either on the bottom line or, for highlighted days, inside a bubble above the dot. The
 * constructor takes dp sizes, the day list from CheckInInfo and the checked day from
 * CheckInRewardLabel. onMeasure fits the dots to the width and scales the icon, and it must run
 * before onDraw because it sets itemSpacing, rowHeight and the icon size that onDraw lays out
 * with.
 */
package com.welnetra.od.checkin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.view.View;

import com.bangbuyzero.android.R;
import com.welnetra.model.remote.user.account.DailyReward;
import com.welnetra.f.util.DensityUtil;

import java.util.List;

public final class CheckInView extends View {
    /**
     * Diameter of highlighted dots; onMeasure may rescale it.
     */
    private float bigDotSize;
    private float smallDotSize;
    /**
     * Gap between neighbouring dots; set only in onMeasure.
     */
    private float itemSpacing;
    private NinePatch bubbleBackground;
    private float textSize;
    private float textWidth;
    private Paint dotPaint;
    private Paint linePaint;
    private int activeColor;
    private int inactiveColor;
    private Bitmap successIcon;
    private RectF bubbleRect;
    private float textPadding;
    private float verticalPadding;
    private Paint textPaint;
    private float rowHeight;
    private float strokeWidth;
    private float startX;
    private float margin;
    private int inactiveTextColor;
    private List<DailyReward> rewards;
    /**
     * Zero-based index of the last checked day; every dot at or before it is active.
     */
    private int lastCheckedIndex;
    private int dayCount;
    /**
     * Indexes drawn as big dots with a bubble, copied from CheckInInfo's reward days.
     */
    private Integer[] checkedDays;
    private DrawFilter drawFilter;
    /**
     * Number of big dots; with remainingCount it splits the width between dot sizes.
     */
    private int checkedCount;
    private int remainingCount;
    /**
     * View width minus startX on both sides, the span the dots must fill.
     */
    private int measuredWidth;

    public CheckInView(Context context, CheckInInfo info, CheckInRewardLabel label) {
        super(context);
        this.bigDotSize = DensityUtil.dpToPxFloat(25.0F);
        this.smallDotSize = DensityUtil.dpToPxFloat(20.0F);
        this.textPadding = DensityUtil.dpToPxFloat(5.0F);
        this.verticalPadding = DensityUtil.dpToPxFloat(10.0F);
        this.strokeWidth = DensityUtil.dpToPxFloat(2.0F);
        this.margin = DensityUtil.dpToPxFloat(5.0F);
        this.textSize = DensityUtil.spToPxFloat(12.0F);

        this.textSize = DensityUtil.dpToPxFloat(12.0F);
        this.startX = DensityUtil.dpToPx(20.0F);
        this.activeColor = this.getResources().getColor(R.color.color_fe6600);
        this.inactiveColor = Color.WHITE;
        this.inactiveTextColor = this.getResources().getColor(R.color.color_cec2ab);
        this.successIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.checkin_success);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.checkin_bubble);
        this.bubbleBackground = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
        this.dotPaint = new Paint();
        this.dotPaint.setAntiAlias(true);
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.drawFilter = new PaintFlagsDrawFilter(0, 3);
        this.bubbleRect = new RectF();
        // A day of 0 gives -1, so no dot is checked.
        this.lastCheckedIndex = label.day - 1;
        this.checkedDays = new Integer[info.rewardDays.size()];
        info.rewardDays.toArray(this.checkedDays);
        // Each reward is one dot; this needs a non-null rewards list.
        this.dayCount = info.rewards.size();
        this.checkedCount = this.checkedDays.length;
        this.remainingCount = this.dayCount - this.checkedCount;
        this.rewards = info.rewards;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = this.getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        this.measuredWidth = (int) (width - this.startX * 2.0F);
        float availableWidth = this.measuredWidth;
        // Space left after the dots at their dp sizes, shared among dayCount - 1 gaps. For
        // example, 300 px with 2 big 25 px dots and 5 small 20 px dots leaves (300 - 50 - 100) / 6
        // = 25 px.
        float spacing = (availableWidth - this.checkedCount * this.bigDotSize - this.remainingCount * this.smallDotSize) / (this.dayCount - 1);
        // The dots count as too close when a small dot is more than three quarters of the gap; in
        // the example, 20 / 25 = 0.8 triggers the rescale.
        boolean tooNarrow = this.smallDotSize / spacing > 0.75F;
        if (tooNarrow) {
            // Scale big dot, small dot and gap in the ratio 5 : 4 : 3 to fit the width
            float unit = availableWidth / (this.checkedCount * 5 + this.remainingCount * 4 + (this.dayCount - 1) * 3);
            // Continuing the example: unit = 300 / (2*5 + 5*4 + 6*3) = 6.25, giving 31.25, 25 and
            // 18.75 px, which fill exactly 300 px.
            this.bigDotSize = 5.0F * unit;
            this.smallDotSize = 4.0F * unit;
            this.itemSpacing = 3.0F * unit;
            // Text shrinks whenever the dots are rescaled.
            this.textSize = DensityUtil.spToPxFloat(10.0F);
        } else {
            this.itemSpacing = spacing;
        }

        // The icon is half a small dot square; the scaled bitmap replaces the field, so every
        // measure pass scales the previous result.
        int iconSize = (int) (this.smallDotSize / 2.0F);
        this.successIcon = Bitmap.createScaledBitmap(this.successIcon, iconSize, iconSize, false);
        // The bubble row holds one padding above the text and two below it.
        this.rowHeight = this.verticalPadding * 3.0F + this.textSize;
        this.textPaint.setTextSize(this.textSize);
        // Stacks, from the top: the bubble row, a margin, the big dot, a margin and the line of
        // reward text. The 0.5 rounds the int cast.
        int height = (int) (this.bigDotSize + 0.5F + this.margin + this.rowHeight + this.margin + this.textSize);
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(this.drawFilter);
        // Reward text under small dots sits with its baseline on the bottom edge.
        float textBaseline = this.getHeight();
        float smallDotRadius = this.smallDotSize / 2.0F;
        float bigDotRadius = this.bigDotSize / 2.0F;
        float x = this.startX;
        // Dots are centred on the big-dot height below the bubble row, so small and big dots share
        // a centre line.
        float centerY = margin + rowHeight + bigDotSize / 2.0F;
        float iconHalfHeight = (float) (successIcon.getHeight() / 2);
        float iconTop = centerY - iconHalfHeight;
        float spacing = itemSpacing;
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(activeColor);
        // x advances left to right by each dot's diameter and then one gap, which holds the
        // connecting line.
        for (int i = 0; i < dayCount; i++) {
            int bigDot = 0;
            float radius;
            if (checkedDays != null) {
                Integer[] dataSource = checkedDays;
                int size = dataSource.length;
                // A day is big when its index appears in checkedDays; the search stops at the
                // first match.
                for (int index = 0; index < size; ++index) {
                    if (dataSource[index] == i) {
                        bigDot = 1;
                        break;
                    } else {
                        bigDot = 0;
                    }
                }
            }
            if (bigDot != 0) {
                radius = bigDotRadius;
            } else {
                radius = smallDotRadius;
            }

            // For example, label day 3 makes indexes 0, 1 and 2 active.
            boolean checked = i <= lastCheckedIndex;
            if (checked) {
                this.dotPaint.setColor(this.activeColor);
            } else {
                this.dotPaint.setColor(this.inactiveColor);
            }
            float centerX = x + radius;
            // The last dot has no line after it.
            if (i == this.dayCount - 1) {
                x = centerX;
            } else {
                float lineStart = centerX + radius;
                float lineEnd = lineStart + spacing;
                // Lines after checked days are active and lines after later days are inactive.
                if (i != this.lastCheckedIndex) {
                    this.linePaint.setColor(checked ? this.activeColor : this.inactiveColor);
                    canvas.drawLine(lineStart, centerY, lineEnd, centerY, this.linePaint);
                } else {
                    // The line after the last checked day is half active, half inactive
                    float halfPoint = lineStart + (lineEnd - lineStart) / 2.0F;
                    this.linePaint.setColor(this.activeColor);
                    canvas.drawLine(lineStart, centerY, halfPoint, centerY, this.linePaint);
                    this.linePaint.setColor(this.inactiveColor);
                    canvas.drawLine(halfPoint, centerY, lineEnd, centerY, this.linePaint);
                }

                x = lineEnd;
            }

            canvas.drawCircle(centerX, centerY, radius, this.dotPaint);
            if (checked) {
                // Offsetting by the icon's half height on both axes centres it only because the
                // scaled icon is square.
                canvas.drawBitmap(this.successIcon, centerX - iconHalfHeight, iconTop, (Paint) null);
            }

            String text = this.getResources().getString(R.string.add_credits, rewards.get(i).reward);
            float halfTextWidth;
            if (bigDot == 0) {
                // Half the text width plus half a pixel centres the text under the dot.
                halfTextWidth = this.textPaint.measureText(text) / 2.0F + 0.5F;
                Paint paint = this.textPaint;
                int color;
                if (checked) {
                    color = this.activeColor;
                } else {
                    color = this.inactiveTextColor;
                }
                paint.setColor(color);
                canvas.drawText(text, centerX - halfTextWidth, textBaseline, this.textPaint);
            } else {
                // The bubble is the text plus textPadding on each side, centred on the dot and
                // spanning the top row.
                textWidth = this.textPadding * 2.0F + this.textPaint.measureText(text);
                this.bubbleRect.left = centerX - this.textWidth / 2.0F;
                this.bubbleRect.right = this.bubbleRect.left + this.textWidth;
                this.bubbleRect.top = 0.0F;
                this.bubbleRect.bottom = this.rowHeight;
                this.bubbleBackground.draw(canvas, this.bubbleRect);
                this.textPaint.setColor(this.activeColor);
                // Bubble text always uses the active color and sits one verticalPadding below the
                // bubble top.
                canvas.drawText(text, this.bubbleRect.left + this.textPadding, this.bubbleRect.top + this.verticalPadding + this.textSize, this.textPaint);
            }
        }

    }
}
