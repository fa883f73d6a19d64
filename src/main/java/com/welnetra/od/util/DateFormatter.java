/*
 * Turns millisecond timestamps into display strings. The fixed-pattern methods share static
 * SimpleDateFormat instances. formatRelativeTime measures the time since the timestamp and picks
 * one of several forms: a localized today, minutes-ago or now string, a yesterday string, or a
 * plain date. The localized strings come from app resources through AppContext.appContext, which
 * must be set before that method is called.
 */
package com.welnetra.od.util;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
    private static final SimpleDateFormat monthDayTimeFormat
        = new SimpleDateFormat("MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy  HH:mm");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

    /**
     * @param timestamp time in millis
     */
    public static String formatDate(long timestamp) {
        return dateFormat.format(timestamp);
    }

    /**
     * @param timestamp time in millis
     */
    public static String formatDateTime(long timestamp) {
        return dateTimeFormat.format(timestamp);
    }

    /**
     * @param timestamp time in millis
     */
    public static String formatMonthDayTime(long timestamp) {
        return monthDayTimeFormat.format(timestamp);
    }

    /**
     * 显示详细的相对时间
     * 今天，几分钟前
     * 今天，12:15
     * 昨天，13:01
     * 06-13 15:20
     * 2015-07-01 09:20
     *
     * @param timestamp time in millis
     */
    public static String formatRelativeTime(long timestamp) {
        Date mDate = new Date();
        mDate.setTime(timestamp);
        String result;

        Calendar current = Calendar.getInstance();
        Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTime(mDate);

        // A timestamp later than now gives a negative span and the result "N/A".
        long timeSpan = current.getTimeInMillis() - messageCalendar.getTimeInMillis();
        if (timeSpan < 0) {
            result = "N/A";
        } else {
            // The span is split into whole days, the hours left over and the minutes left over.
            // For example, 26 h 5 min gives days 1, hours 2, minutes 5.
            long days = timeSpan / (1000 * 60 * 60 * 24);
            long hours = (timeSpan / (1000 * 60 * 60)) - (days * 24);
            long minutes = (timeSpan / (1000 * 60)) - (days * 24 * 60) - (hours * 60);

            int hour = current.get(Calendar.HOUR_OF_DAY);
            int minute = current.get(Calendar.MINUTE);

            // The message counts as today only when the elapsed time is shorter than the time
            // already passed since midnight. At 10:30, a span of 3 h 15 min passes because 10 > 3.
            // At 03:20, a span of 3 h 10 min passes because the hours are equal and 20 > 10.
            if (days == 0 && (hour > hours || (hour == hours && minute > minutes))) {
                // 今天
                if (hours >= 1) {
                    // One hour or more ago shows the message's own HH:mm inside the today string.
                    result = AppContext.appContext.getResources().getString(R.string.time_today, timeFormat.format(mDate));
                } else if (minutes > 1) {
                    // Between 2 and 59 minutes ago shows the minute count. A span of 0 or 1 minute
                    // falls through to the "now" string.
                    result = AppContext.appContext.getResources().getString(R.string.time_few_minutes_ago, "" + minutes);
                } else {
                    result = AppContext.appContext.getResources().getString(R.string.time_now);
                }
            } else if (days < 2 && current.get(Calendar.DAY_OF_YEAR) == messageCalendar.get(Calendar.DAY_OF_YEAR) + 1) {
                // 昨天
                result = AppContext.appContext.getResources()
                    .getString(R.string.time_yesterday,
                        new SimpleDateFormat("HH:mm", Locale.US).format(mDate));
            } else {
                // This is reached when neither today nor yesterday applies. Yesterday needs less
                // than two days elapsed and the current day-of-year to be exactly one more than
                // the message's day-of-year.
                if (current.get(Calendar.YEAR) == messageCalendar.get(Calendar.YEAR)) {
                    // Within the same calendar year the year is left out, for example "06-13
                    // 15:20". Otherwise the full "yyyy-MM-dd HH:mm" is used.
                    result = new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(mDate);
                } else {
                    result = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(mDate);
                }
            }
        }
        return result;
    }
}
