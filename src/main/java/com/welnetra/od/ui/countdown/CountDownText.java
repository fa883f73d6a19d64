/*
 * Counts down in one-second ticks and renders the remaining time as "dd:hh:mm:ss" in a TextView
 * that it creates itself, colouring each character as either a digit or a separator. onTick
 * formats the time and passes it to showText, which sets the coloured text. updateParts splits the
 * string into digit groups and separator characters for subclasses to use. startAndGetView starts
 * the timer and returns the view to display.
 */
package com.welnetra.od.ui.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CountDownText extends CountDownTimer {

    String[] timeParts;
    char[] unitChars;

    boolean finished = false;

    public int tickCount;
    public int tickStep;

    TextView textView;

    Context context;

    List<Object> listeners;
    List<ForegroundColorSpan> spans;

    /** Colour of the digits and of the separators; 0 leaves the TextView's own colour. */
    public int textColor;
    public int separatorColor;

    /**
     * The byte parameter only tells this constructor apart from the public one; ticks come every
     * 1000 ms.
     */
    private CountDownText(Context context, long millisInFuture, byte zero) {
        super(millisInFuture, 1000);
        this.context = context;
        listeners = new ArrayList<>();
        spans = new ArrayList<>();
        textView = new TextView(this.context, null);
    }

    public CountDownText(Context context, long millisInFuture) {
        this(context, millisInFuture, (byte) 0);
    }

    public void onTick(long millisUntilFinished) {
        showText(formatDuration(millisUntilFinished));
    }

    public void onFinish() {
        showText("00:00:00:00");
    }

    /**
     * Example: 3,723,000 ms gives 0 days, 1 hour (3,600,000), 2 minutes (120,000) and 3 seconds,
     * so the result is "00:01:02:03". A day count above 99 just prints more digits, and there are
     * still four groups.
     */
    public static String formatDuration(long millis) {
        int days = (int) (millis / (24 * 60 * 60 * 1000));
        int hours = (int) ((millis % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
        int minutes = (int) (((millis % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000));
        int seconds = (int) ((((millis % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000);
        return String.format("%02d:%02d:%02d:%02d", days, hours, minutes, seconds);
    }

    private void showText(String text) {
        // updateParts runs only on the first call, because finished is set to true right after it
        // and never reset.
        if (!finished) {
            updateParts(text);
            finished = true;
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(colorize(text));
    }

    /**
     * Each span covers one character. For "01:02:03:04" with both colours set, that is eight digit
     * spans and three separator spans. spans is emptied first, so it holds only the latest set.
     */
    private CharSequence colorize(String text) {
        SpannableString spannable = new SpannableString(text);
        spans.clear();
        for (int i = 0; i < text.length(); i++) {
            int color = Character.isDigit(text.charAt(i)) ? textColor : separatorColor;
            if (color != 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                spans.add(span);
                spannable.setSpan(span, i, i + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public void updateParts(String text) {
        // "01:02:03:04" yields timeParts {"01","02","03","04"} and unitChars {':',':',':'}.
        timeParts = text.split("[^\\d]");
        unitChars = text.replaceAll("\\d","").toCharArray();
    }

    public final TextView startAndGetView() {
        start();
        return textView;
    }
}
