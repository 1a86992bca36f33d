package com.obnefen.volafox.utils.text;

import com.obnefen.volafox.utils.number.NumberUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates as the app shows and sends them. Months are 0-based where a method takes or returns them
 * as numbers for a picker (getMonth), 1-based in text.
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Year, month and day in a date text, whatever separates them: 2024-5-3, 2024/05/03, 2024年05月03日. */
    private static final Pattern DATE_TEXT = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})");

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Today's month, 0-based as the date picker takes it. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The whole text must match the pattern; otherwise null.
     */
    public static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        return position.getIndex() == text.length() ? date : null;
    }

    /**
     * year, month (1-based) and day joined by separator, month and day in two digits:
     * (2024, 5, 3, "/") gives "2024/05/03".
     */
    public static String formatDate(int year, int month, int day, String separator) {
        return year + separator + NumberUtils.padTwoDigits(month) + separator + NumberUtils.padTwoDigits(day);
    }

    /**
     * A date text in any of the usual forms (see DATE_TEXT) rewritten in pattern:
     * ("2024年5月3日", "yyyy-MM-dd") gives "2024-05-03". Text with no date in it is returned as is.
     */
    public static String formatDate(String date, String pattern) {
        Calendar calendar = readDate(date);
        return calendar == null ? date : format(calendar.getTime(), pattern);
    }

    public static String getCurrentTime(String pattern) {
        return format(new Date(), pattern);
    }

    /** Today as yyyy-MM-dd. */
    public static String getNowDate() {
        return getCurrentTime("yyyy-MM-dd");
    }

    /** Now as yyyy-MM-dd HH:mm, the time stamped on photos. */
    public static String getDateString() {
        return getCurrentTime("yyyy-MM-dd HH:mm");
    }

    /** The day of the week of a date text (see DATE_TEXT), e.g. "周五"; "" when it holds no date. */
    public static String getWeekDay(String date) {
        Calendar calendar = readDate(date);
        return calendar == null ? "" : WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Calendar readDate(String text) {
        Matcher matcher = DATE_TEXT.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        return new GregorianCalendar(Integer.parseInt(matcher.group(1)),
                Integer.parseInt(matcher.group(2)) - 1, Integer.parseInt(matcher.group(3)));
    }
}
