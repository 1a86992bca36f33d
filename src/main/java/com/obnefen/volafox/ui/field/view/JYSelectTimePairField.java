/*
 * Provides a form field holding a start and an end moment, each shown as a date line and a second
 * line below it. dateType 1 picks a date and then a time of day; dateType 2 picks only a date and
 * shows the weekday. Tapping either half opens a picker, and every chosen value goes through
 * setDisplayValue. That method truncates the value, updates the texts and, once both ends are set,
 * recomputes the duration label and durationMinutes. checkValues validates the pair and writes the
 * minutes plus the formatted start and end strings under three keys derived from the field name.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.field.bean.JYSelectTimePairBean;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.NumberUtils;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;
import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class JYSelectTimePairField extends BaseFieldView {
    protected View	startTimeLayout, endTimeLayout;
    protected TextView startDateView, startTimeView, endDateView, endTimeView, timeSumView, nameView;
    /**
     * Set only by setDisplayValue; render fills both at once, so later code expects them to be
     * non-null.
     */
    protected Date	startDate, endDate;
    /**
     * Whole minutes from start to end, truncated; it can be negative until validate rejects it.
     */
    protected long durationMinutes;
    protected JYSelectTimePairBean pairBean;

    public JYSelectTimePairField() {
    }

    /**
     * 计算两个时间之间的差
     * @param start 起始时间
     * @param end 结束时间
     * @return 相差的天/小时/分钟，日期表示
     */
    public static final String formatDuration(Date start, Date end) {
        // The day count uses a millisecond constant of 86,400,000, which fits in an int. Seconds
        // are dropped. For start 09:00 and end 18:30 on the same day, the difference is 34,200,000
        // ms, so days is 0, hours 9 and minutes 30, giving the prefix followed by "9小时30分钟". A
        // zero or negative span appends no part and returns "".
        StringBuffer storage = new StringBuffer();
        long durationMillis = end.getTime() - start.getTime();
        final int MILLIS_PER_DAY = 1000 * 60 * 60 * 24;
        //天数
        long days = durationMillis / MILLIS_PER_DAY;
        //小时
        long hours = durationMillis % MILLIS_PER_DAY / (1000 * 60 * 60);
        //分钟
        long minutes = durationMillis % MILLIS_PER_DAY % (1000 * 60 * 60) / (1000 * 60);
        if (days > 0) storage.append(days+"天");
        if (hours > 0) storage.append(hours+"小时");
        if (minutes > 0) storage.append(minutes+"分钟");
        if (storage.length() == 0) return "";
        storage.insert(0, "时长");
        return storage.toString();
    }

    /**
     * A new formatter is built on each call, in the default locale and time zone.
     */
    public static final String formatTime(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(date);
    }

    public static final String formatDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(date);
    }

    @Override
    public void render(LinearLayout parent, Context context, int index) {
        // The field must be a JYSelectTimePairBean, or this cast throws.
        pairBean = (JYSelectTimePairBean) field;
        this.context = context;
        view = View.inflate(this.context, R.layout.item_time_pair_layout, null);

        // field name
        nameView = (TextView) view.findViewById(R.id.tv_name);
        nameView.setText(field.getDisplayName());
        if (!field.isRequired()) {
            // A field that is not required has the name view's drawables removed.
            nameView.setCompoundDrawables(null, null, null, null);
        }

        // init time pair string
        startTimeLayout = view.findViewById(R.id.layout_start_time);
        endTimeLayout = view.findViewById(R.id.layout_end_time);
        timeSumView = (TextView) view.findViewById(R.id.tv_time_sum);
        startDateView = (TextView) view.findViewById(R.id.tv_start_date);
        startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
        endDateView = (TextView) view.findViewById(R.id.tv_end_date);
        endTimeView = (TextView) view.findViewById(R.id.tv_end_time);

        // add listener
        startTimeLayout.setOnClickListener(StartClickListener.create(this));
        endTimeLayout.setOnClickListener(EndClickListener.create(this));
        // 判断是否需要计算时长
        if (pairBean.getIsCaculate() == 1) {
            //需要计算时长
            timeSumView.setVisibility(View.VISIBLE);
        } else {
            timeSumView.setVisibility(View.GONE);
        }

        // init view
        if (pairBean.getStartDate() != null && pairBean.getEndDate() != null) {
            setDisplayValue(TimePairType.TIME_PAIR_START, pairBean.getStartDate());
            setDisplayValue(TimePairType.TIME_PAIR_END, pairBean.getEndDate());
        } else {
            setDisplayValue(TimePairType.TIME_PAIR_START, getDateAtHour(9));
            setDisplayValue(TimePairType.TIME_PAIR_END, getDateAtHour(18));
        }

        if (index < 0) {
            parent.addView(view);
        } else {
            parent.addView(view, index);
        }
    }

    @Override
    public boolean checkValues(Map<String, String> resultmap) {
        // validate shows its own toast when it fails.
        if (!validate()) {
            return false;
        }
        // If either end is unset on a non-required field, nothing is written and the check still
        // passes.
        if (startDate != null && endDate != null) {
            int type = pairBean.getDateType();
            String ds = "", de = "";// 开始结束日期
            // A dateType other than 1 or 2 writes empty start and end strings.
            if (type == 1) {
                ds = DateUtils.format(startDate, "yyyy-MM-dd HH:mm");
                de = DateUtils.format(endDate, "yyyy-MM-dd HH:mm");
            } else if (type == 2) {
                ds = DateUtils.format(startDate, "yyyy-MM-dd");
                de = DateUtils.format(endDate, "yyyy-MM-dd");
            }

            resultmap.put(field.getFiledName(), durationMinutes+"");
            resultmap.put(field.getFiledName()+"Start", ds);
            resultmap.put(field.getFiledName()+"End", de);
            return true;
        }
        return true;
    }

    enum TimePairType {
        TIME_PAIR_START,
        TIME_PAIR_END,
    }

    /**
     * Today's date at the given hour, with minutes, seconds and milliseconds zeroed.
     */
    private Date getDateAtHour(int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour); // 24小时
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }

    /**
     * Both click handlers reopen the picker at the moment currently held for that end.
     */
    final void onEndClick(View v) {
        showPicker(TimePairType.TIME_PAIR_END);
    }

    final void onStartClick(View v) {
        showPicker(TimePairType.TIME_PAIR_START);
    }

    /**
     * The deprecated Date getters use a year offset of 1900 and a zero-based month, which the date
     * picker takes as is. Any dateType other than 1 or 2 opens nothing. The context must be a
     * FragmentActivity.
     */
    private void showPicker(TimePairType type) {
        int dateType = pairBean.getDateType();
        Date date = TimePairType.TIME_PAIR_START == type ? startDate : endDate;
        int year = date.getYear() + 1900;
        int month = date.getMonth();
        int day = date.getDate();
        int hours = date.getHours();
        int minutes = date.getMinutes();
        switch (dateType) {
            // For dateType 1, the current hour and minute ride along so the time picker can open
            // on them after the date is chosen.
            case 1: {
                // 先选日期，再选时间
                DialogUtils.showDatePicker(year, month, day, ((FragmentActivity)context).getSupportFragmentManager(),
                    PairDateSetListener.create(this, hours, minutes, type));
                break;
            }
            case 2: {
                DialogUtils.showDatePicker(year, month, day, ((FragmentActivity)context).getSupportFragmentManager(),
                    DateSetListener.create(this, type));
                break;
            }
        }
    }

    /**
     * dateStr holds the already chosen date until a time is picked, and onTimeSet joins the two.
     */
    private void showTimePicker(String dateStr, int hours, int minutes, TimePairType type) {
        DialogUtils.showTimePicker(hours, minutes, ((FragmentActivity)context).getSupportFragmentManager(),
            TimeSetListener.create(this, dateStr, type));
    }

    /**
     * Used for dateType 2. The month is zero-based, so monthOfYear 2 and day 5 become "03" and
     * "05" before parsing; the time of day comes out as midnight.
     */
    final void onDateSet(TimePairType type, DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        setDisplayValue(type, DateUtils.parse(year + "-" + NumberUtils.padTwoDigits(monthOfYear + 1) + "-" + NumberUtils.padTwoDigits(dayOfMonth), "yyyy-MM-dd"));
    }

    /**
     * Type 2 zeroes hour and minute and falls through into type 1's zeroing of seconds and
     * milliseconds. Type 1 therefore keeps minute precision; any other type returns the time
     * unchanged.
     */
    private Date truncateDate(int type, Date target) {
        Calendar c = Calendar.getInstance();
        c.setTime(target);
        switch (type) {
            case 2:
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
            case 1:
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
        }
        return c.getTime();
    }

    /**
     * Hour 9 and minute 5 append " 09:05:00" to the stored date before parsing.
     */
    final void onTimeSet(String dateStr, TimePairType type, RadialPickerLayout view, int hourOfDay,
            int minute) {
        setDisplayValue(type, DateUtils.parse(dateStr + " " +
            NumberUtils.padTwoDigits(hourOfDay) + ":" + NumberUtils.padTwoDigits(minute) + ":00", "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * The first step of dateType 1: it turns the picked date into a "yyyy-MM-dd" string and opens
     * the time picker.
     */
    final void onDatePicked(int hours, int minutes, TimePairType type, DatePickerDialog view, int year,
            int monthOfYear, int dayOfMonth) {
        String dateStr = year + "-" + NumberUtils.padTwoDigits(monthOfYear + 1) + "-" + NumberUtils.padTwoDigits(dayOfMonth);
        showTimePicker(dateStr, hours, minutes, type);
    }

    /**
     * A null value, such as one from a failed parse, changes nothing.
     */
    private void setDisplayValue(TimePairType type, Date value) {
        if (value == null) {
            Logger.warn("--JYSelectTimePairField setDisplayValue is null-");
            return;
        }
        int dateType = pairBean.getDateType();
        value = truncateDate(dateType, value);
        String startDateStr = "";
        String startTimeStr = "";
        // For dateType 2, the second line shows the weekday instead of a time; for other types
        // both texts stay empty, but the date is still stored.
        if (dateType == 1) {
            startDateStr = formatDate(value);
            startTimeStr = formatTime(value);
        } else if (dateType == 2) {
            startDateStr = formatDate(value);
            startTimeStr = DateUtils.getWeekDay(value);
        }
        if (type == TimePairType.TIME_PAIR_START) {
            startDate = value;
            startDateView.setText(startDateStr);
            startTimeView.setText(startTimeStr);
        }
        if (type == TimePairType.TIME_PAIR_END) {
            endDate = value;
            endDateView.setText(startDateStr);
            endTimeView.setText(startTimeStr);
        }
        // An end before start gives a negative durationMinutes and an empty duration label;
        // validate rejects that pair later.
        if (startDate != null && endDate != null) {
            timeSumView.setText(formatDuration(startDate, endDate));
            durationMinutes = (endDate.getTime() - startDate.getTime()) / 1000 / 60;
        }
    }

    /**
     * Equal start and end pass, since only a negative difference fails. A missing end on a
     * required field is reported before any order check.
     */
    public boolean validate() {
        boolean checkResult = true;
        if (field.isRequired() && (startDate == null || endDate == null) ) {
            checkResult = false;

            ToastUtils.showToastString(context, "请选择" + field.getDisplayName());
        } else if (startDate != null && endDate != null && (endDate.getTime() - startDate.getTime() < 0)) {
            checkResult = false;
            ToastUtils.showToastString(context, field.getDisplayName() + "的结束时间必须大于开始时间");
        }
        return checkResult;
    }
}
