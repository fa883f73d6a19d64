/*
 * Builds a SpannableStringBuilder from text segments, each one padded with a space on both sides.
 * For the current segment, callers set styles through the public foregroundColor and clickSpan
 * fields. Then append or build applies the pending styles to that segment, and they are reset to
 * none. The next segment starts unstyled. The sequence is newBuilder, optional field changes, any
 * number of append calls, then build.
 */
package com.welnetra.od.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

public final class SpannableBuilders {

    public static SpanBuilder newBuilder(CharSequence text) {
        return new SpanBuilder(text);
    }

    public static final class SpanBuilder {
        /**
         * A sentinel meaning no color. A caller color equal to this value adds no span.
         */
        private final int defaultColor = 0x12000000;
        private final SpannableStringBuilder builder;
        private CharSequence text;
        private int spanFlags;
        private int backgroundColor;
        /**
         * Applies only to the current segment and is reset after each append or build.
         */
        public int foregroundColor;
        private boolean underlined;
        public ClickableSpan clickSpan;

        private SpanBuilder(CharSequence firstText) {
            text = firstText;
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            backgroundColor = foregroundColor = defaultColor;
            builder = new SpannableStringBuilder();
        }

        /**
         * The pending styles belong to the previous text, so that text is written and styled
         * before the new text is stored.
         */
        public SpanBuilder append(CharSequence text) {
            applySpans();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder build() {
            applySpans();
            return builder;
        }

        private void applySpans() {
            // Once the builder is non-empty, the start skips the new leading space. The first
            // segment's span therefore includes its leading space and later ones do not.
            int prevTextLength = builder.length();
            if (prevTextLength != 0) {
                prevTextLength++;
            }
            builder.append(" " + text + " ");
            // The end stops before the trailing space. For " ab " then " cd ", the spans are 0..3
            // and 5..7.
            int endOffset = builder.length() - 1;
            // Each style resets right after use, so styles never carry over into the next segment.
            if (foregroundColor != defaultColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), prevTextLength, endOffset, spanFlags);
                foregroundColor = defaultColor;
            }
            if (backgroundColor != defaultColor) {
                builder.setSpan(new BackgroundColorSpan(backgroundColor), prevTextLength, endOffset, spanFlags);
                backgroundColor = defaultColor;
            }
            if (underlined) {
                builder.setSpan(new UnderlineSpan(), prevTextLength, endOffset, spanFlags);
                underlined = false;
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, prevTextLength, endOffset, spanFlags);
                clickSpan = null;
            }
            // Resets the flags so that every segment starts with exclusive-exclusive spans.
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }
    }
}
