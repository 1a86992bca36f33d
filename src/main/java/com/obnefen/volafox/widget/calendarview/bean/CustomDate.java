/*
 * Holds a calendar day as three public fields and converts it to and from java.util.Calendar,
 * shifting between Calendar's 0-based month and this class's 1-based one; showDateFormat builds
 * the yyyy-MM-dd key from the year and the two-digit month and day.
 */
package com.obnefen.volafox.widget.calendarview.bean;

import com.obnefen.volafox.utils.number.NumberUtils;

import java.util.Calendar;

/**
 * A day of the calendar; month is 1-based.
 */
public class CustomDate {

    public int year;
    public int month;
    public int day;

    /** Today. */
    public CustomDate() {
        this(Calendar.getInstance());
    }

    public CustomDate(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts January as 0, so 1 is added here and subtracted again in
        // toCalendar.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth() {
        return month;
    }

    public String getMonthStr() {
        return NumberUtils.padTwoDigits(month);
    }

    public String getDayStr() {
        return NumberUtils.padTwoDigits(day);
    }

    /** yyyy-MM-dd, e.g. "2024-05-03". */
    public String showDateFormat() {
        return year + "-" + getMonthStr() + "-" + getDayStr();
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time that getInstance carries, so the Calendar holds the start
        // of this day.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }
}
