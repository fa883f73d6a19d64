/*
 * Text-styling helpers for TextViews. Three setters build "prefix suffix" or "prefix middle
 * suffix" and color one part with a ForegroundColorSpan. Any exception is swallowed, and the
 * TextView keeps its old text. highlightMatches colors every case-insensitive literal match of a
 * search key. setClickableLinks swaps each URLSpan already in a TextView for a CallbackSpan, which
 * draws the link in a given color and reports clicks to a ClickCallback instead of opening the
 * URL.
 */
package com.welnetra.od.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Span工具
 */
public final class SpanUtils {
    /**
     * The stored url and context are not used when clicked. Only the callback is notified.
     */
    private static final class CallbackSpan extends ClickableSpan {

        private String url;
        private int color;
        /**
         * Package-private and set after construction by setClickableLinks. While it is null, a
         * click does nothing.
         */
        ClickCallback callback;
        private Context context;

        CallbackSpan(String url, int hyperlinkColor, Context context) {
            this.url = url;
            this.color = hyperlinkColor;
            this.context = context;
        }

        @Override
        public final void onClick(View view) {
            if (callback != null) {
                callback.onClicked();
            }
        }

        /**
         * Draws the link in the given color and underlined, replacing the paint's default link
         * styling.
         */
        @Override
        public final void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(true);
        }

    }

    public interface ClickCallback {
        void onClicked();
    }

    /**
     * colorResId is passed straight to ForegroundColorSpan, so it is used as a color value. A null
     * prefix becomes "", while a null suffix appears as "null".
     */
    public static void setPrefixColor(TextView thisText,
                                      String prefix,
                                      String suffix,
                                      int colorResId) {
        try {
            prefix = prefix == null ? "" : prefix;
            Spannable spannableString = new SpannableString(prefix + " " + suffix);
            // Covers only the prefix. For "Total" and "5", the text "Total 5" is colored over
            // 0..5.
            spannableString.setSpan(new ForegroundColorSpan(colorResId),
                                    0,
                                    prefix.length(),
                                    0);
            thisText.setText(spannableString);
        } catch (Exception ignore) {
        }
    }

    public static void setSuffixColor(TextView thisText,
                                      String prefix,
                                      String suffix,
                                      int colorResId) {
        try {
            suffix = suffix == null ? "" : suffix;
            Spannable spannableString = new SpannableString(prefix + " " + suffix);
            // The start is the prefix length, so the joining space is colored with the suffix.
            // "Total 5" is colored over 5..7. String.valueOf gives "null" for a null prefix,
            // matching the concatenation above.
            spannableString.setSpan(new ForegroundColorSpan(colorResId),
                                    String.valueOf(prefix).length(),
                                    spannableString.length(),
                                    0);
            thisText.setText(spannableString);
        } catch (Exception ignore) {
        }
    }

    public static void setPartsColor(TextView thisText,
                                     String prefix,
                                     String middle,
                                     String suffix,
                                     int colorResId) {
        try {
            suffix = suffix == null ? "" : suffix;
            Spannable spannableString = new SpannableString(prefix + " " + middle + " " + suffix);
            // Covers exactly the middle. Prefix "a", middle "bc", suffix "d" gives "a bc d" with
            // the span over 2..4.
            spannableString.setSpan(new ForegroundColorSpan(colorResId),
                                    String.valueOf(prefix + " ").length(),
                                    String.valueOf(prefix + " " + middle).length(),
                                    0);
            thisText.setText(spannableString);
        } catch (Exception ignore) {
        }
    }

    /**
     * 高亮用户的检索词
     *
     * @param text      原始需要过滤的原始文字，如果传入的为null会引发空指针
     * @param filterKey 过滤检索词
     */
    public static SpannableStringBuilder highlightMatches(String text, String filterKey, int colorResId) {
        //命中高亮
        String highLight = "(?i)" + (filterKey == null ? "" : Pattern.quote(filterKey));
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Pattern.quote makes the key match literally, even if it contains regex characters, and
        // (?i) ignores case. So key "p" in "Apple pie" marks positions 1, 2 and 6.
        Pattern p = Pattern.compile(highLight);
        Matcher m = p.matcher(text);
        while (m.find()) {
            int start = m.start(); //起始
            int end = m.end(); //结束
            style.setSpan(new ForegroundColorSpan(colorResId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * Replaces the URL spans of the text view with colored spans that report clicks to the callback.
     */
    public static void setClickableLinks(Context context,
                                         TextView toS,
                                         int hyperlinkColor,
                                         ClickCallback callback) {
        // LinkMovementMethod is needed for taps to reach any ClickableSpan in the text.
        toS.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = toS.getText();
        // Only text that already carries spans can hold URLSpans. Plain text is left unchanged.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) text;
            URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
            for (URLSpan span : urls) {
                CallbackSpan customSpan = new CallbackSpan(span.getURL(), hyperlinkColor, context);
                customSpan.callback = callback;
                // The new span takes the old URLSpan's exact range. Every link gets the same
                // callback, so onClicked cannot tell which link was tapped.
                spannable.setSpan(customSpan,
                                  spannable.getSpanStart(span),
                                  spannable.getSpanEnd(span),
                                  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // The URLSpan is removed so that a tap does not also open the URL.
                spannable.removeSpan(span);
            }
            // The text is set again so the TextView redraws with the replaced spans.
            toS.setText(spannable);
        }
    }
}
