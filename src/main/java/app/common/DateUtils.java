package app.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. Date-time strings use "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * A file-name friendly stamp, e.g. "20240305_143012".
     */
    public static String format(Date date) {
        return format(date, "yyyyMMdd_HHmmss");
    }

    /**
     * The day daysAgo days before date as "yyyy-MM-dd" (0 = that day, 1 = the day before, ...).
     */
    public static String formatDate(Date date, int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return format(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * A server date-time as "yyyy-MM-dd HH:mm" (seconds dropped); empty for empty input, and the
     * input itself when it is not a date-time.
     */
    public static String formatDate(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return "";
        }
        Date date = parseDate(dateTime);
        return date == null ? dateTime : format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text doesn't match.
     */
    public static Date parseDate(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Milliseconds from now to the given date-time: negative when it lies in the past. A date-time
     * that doesn't parse counts as now (0).
     */
    public static long compareWithNow(String dateTime) {
        Date date = parseDate(dateTime);
        if (date == null) {
            return 0;
        }
        return date.getTime() - System.currentTimeMillis();
    }

    /**
     * Seconds as "mm:ss", e.g. 75 gives "01:15".
     */
    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
