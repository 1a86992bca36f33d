/*
 * Fills a date/time form field by opening pickers whose mode comes from the field bean's date
 * type: types 1 and 4 pick a date and then a time, type 2 only a date, and type 3 only a time.
 * Each dialog gets a small listener object that holds this field and any values chosen so far, and
 * calls back into one of the package-level apply methods, which format the text and set it. The
 * pickers always start from today's date; the field's current text is not read back.
 */
package com.obnefen.volafox.ui.field.view;

import android.support.v4.app.FragmentActivity;

import com.obnefen.volafox.ui.field.bean.JYSelectDateBean;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.NumberUtils;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;
import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;

import java.util.Date;

public class DateTimeField extends SelectField {

    @Override
    public void initOptions() {
        setValue(field.getFieldValue());
    }

    @Override
    public void showPicker() {
        // The field bean must be a JYSelectDateBean and the context a FragmentActivity, or these
        // casts fail.
        int dateType = ((JYSelectDateBean) field).getDateType();
        int defaultTime = ((JYSelectDateBean) field).getDefaultTime();

        Date date = new Date();
        // Date.getYear counts from 1900 and getMonth from 0, so the month stays zero-based, the
        // same as the picker callbacks return it.
        int defaultYear = date.getYear() + 1900;
        int defaultMonth = date.getMonth();
        int defaultDay = date.getDate();
        // A configured default hour starts at minute 0; otherwise the current time is used
        int hour = defaultTime != 0 ? defaultTime : date.getHours();
        int minute = defaultTime != 0 ? 0 : date.getMinutes();

        // A date type outside 1 to 4 opens nothing.
        switch (dateType) {
            case 1:
                DialogUtils.showDatePicker(
                        defaultYear,
                        defaultMonth,
                        defaultDay,
                        ((FragmentActivity) context).getSupportFragmentManager(),
                        DateWithTimeListener.create(this, hour, minute));
                break;

            case 2:
                DialogUtils.showDatePicker(defaultYear, defaultMonth, defaultDay, ((FragmentActivity) context).getSupportFragmentManager(), DateOnlyListener.create(this));
                break;

            case 3:
                DialogUtils.showTimePicker(hour, minute, ((FragmentActivity) context).getSupportFragmentManager(), TimeOnlyListener.create(this));
                break;

            case 4:
                DialogUtils.showDatePicker(
                        defaultYear,
                        defaultMonth,
                        defaultDay,
                        ((FragmentActivity) context).getSupportFragmentManager(),
                        DateWithDefaultTimeListener.create(this, hour, minute));
                break;
        }
    }

    final void applyDateOnly(DatePickerDialog v, int year, int month, int day) {
        // The picker month is zero-based, so month index 0 is written as month 1, joined by dashes
        // with the year and day.
        setValue(year + "-" + NumberUtils.padTwoDigits(month + 1) + "-" + NumberUtils.padTwoDigits(day));
    }

    @Override
    public String getKey() {
        return selectView.getText().toString();
    }

    /**
     * Second step for type 1: the chosen date is joined with dashes and a time picker opens at the
     * held hour and minute; its listener then calls applyTimeWithDate with that text.
     */
    final void applyDateWithTime(int defaultHour, int defaultMinute, DatePickerDialog v, int year, int month, int day) {
        showTimePicker(year + "-" + NumberUtils.padTwoDigits(month + 1) + "-" + NumberUtils.padTwoDigits(day), defaultHour, defaultMinute);
    }

    /**
     * Second step for type 4: the same chain, but the date is joined with slashes and the listener
     * calls applyDateTimeString, whose output also carries the weekday.
     */
    final void applyDateWithDefaultTime(int defaultHour, int defaultMinute,
                                        DatePickerDialog v, int year, int month, int day) {
        showTimePickerForDate(year + "/" + NumberUtils.padTwoDigits(month + 1) + "/" + NumberUtils.padTwoDigits(day),
                defaultHour, defaultMinute);
    }

    final void applyTimeOnly(RadialPickerLayout v, int hour, int minute) {
        // Seconds are fixed at 00 because the picker returns only hour and minute.
        setValue(NumberUtils.padTwoDigits(hour) + ":" + NumberUtils.padTwoDigits(minute) + ":00");
    }

    final void applyTimeWithDate(String dateText, RadialPickerLayout v, int hour, int minute) {
        setValue(dateText + " " + NumberUtils.padTwoDigits(hour) + ":" + NumberUtils.padTwoDigits(minute) + ":00");
    }

    final void applyDateTimeString(String date, RadialPickerLayout v, int hour, int minute) {
        // Unlike the other formats, this one has no seconds and inserts the weekday that DateUtils
        // derives from the slash-joined date.
        String datetime = date + " " + DateUtils.getWeekDay(date) + " " + NumberUtils.padTwoDigits(hour) + ":" + NumberUtils.padTwoDigits(minute);
        setValue(datetime);
    }

    private void showTimePicker(String date, int defaultHour, int defaultMinute) {
        DialogUtils.showTimePicker(
                defaultHour,
                defaultMinute,
                ((FragmentActivity) context).getSupportFragmentManager(),
                DateTimeStringListener.create(this, date));
    }

    private void showTimePickerForDate(final String date, int defaultHour, int defaultMinute) {
        DialogUtils.showTimePicker(
                defaultHour,
                defaultMinute,
                ((FragmentActivity) context).getSupportFragmentManager(),
                TimeWithDateListener.create(this, date));
    }
}
