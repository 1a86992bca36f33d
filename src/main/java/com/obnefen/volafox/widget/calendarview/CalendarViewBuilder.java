package com.obnefen.volafox.widget.calendarview;

import android.content.Context;

import com.obnefen.volafox.widget.calendarview.bean.CustomDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Makes the few CalendarViews a paging calendar reuses and keeps what they share: month or week
 * style, the day in the middle of the current page, the selected day and the days with plans
 * (yyyy-MM-dd). The page at position shows view position % count; the next page's view shows the
 * month or week after, the previous page's view the one before.
 */
public class CalendarViewBuilder {

    private CalendarView[] views = new CalendarView[0];
    private CalendarView.CallBack callBack;
    private int style = CalendarView.MONTH_STYLE;
    private CustomDate centerDate = new CustomDate();
    private CustomDate selectedDate = new CustomDate();
    private List<String> planDates = new ArrayList<>();
    /** The pager's current position; -1 until the pager reports it. */
    private int position = -1;

    /** The views, showing the current month or week; the callback's changeDate gets its day. */
    public CalendarView[] createMassCalendarViews(Context context, int count, CalendarView.CallBack callBack) {
        this.callBack = callBack;
        views = new CalendarView[count];
        for (int i = 0; i < count; i++) {
            views[i] = new CalendarView(context, this);
        }
        arrange();
        callBack.changeDate(centerDate);
        return views;
    }

    /**
     * style: CalendarView.MONTH_STYLE (0) or WEEK_STYLE (1); planDates: the days to mark.
     */
    public void updateSwtichCalendar(int style, List<String> planDates, int position) {
        this.style = style;
        this.planDates = planDates;
        this.position = position;
        arrange();
    }

    /**
     * As updateSwtichCalendar, with date selected and shown.
     */
    public void updateSwtichCalendarForDate(int style, List<String> planDates, int position, CustomDate date) {
        centerDate = date;
        selectedDate = date;
        updateSwtichCalendar(style, planDates, position);
    }

    /**
     * As updateSwtichCalendar, back on today, selected; the callback's changeDate gets it.
     */
    public void clearSwtichCalendar(int style, List<String> planDates, int position) {
        updateSwtichCalendarForDate(style, planDates, position, new CustomDate());
        callBack.changeDate(centerDate);
    }

    /**
     * Shows and selects today; the callback's changeDate gets it.
     */
    public void backTodayCalendarViews() {
        centerDate = new CustomDate();
        selectedDate = centerDate;
        arrange();
        callBack.changeDate(centerDate);
    }

    void setPlanDates(List<String> planDates) {
        this.planDates = planDates;
        for (CalendarView view : views) {
            view.invalidate();
        }
    }

    int getStyle() {
        return style;
    }

    CustomDate getSelectedDate() {
        return selectedDate;
    }

    boolean hasPlans(CustomDate date) {
        return planDates != null && planDates.contains(date.showDateFormat());
    }

    /** The position the pager shows first. */
    void onPrimaryPosition(int position) {
        if (this.position < 0) {
            this.position = position;
            arrange();
        }
    }

    /** The pager turned to position: one month or week per page. */
    void onPageSelected(int position) {
        if (this.position < 0) {
            onPrimaryPosition(position);
            return;
        }
        int pages = position - this.position;
        this.position = position;
        if (pages != 0) {
            centerDate = shift(centerDate, pages);
            arrange();
            callBack.changeDate(centerDate);
        }
    }

    int getPosition() {
        return position;
    }

    void select(CustomDate date) {
        selectedDate = date;
        centerDate = date;
        arrange();
        callBack.clickDate(date);
    }

    void onCellHeightMeasured(int cellHeight) {
        callBack.onMesureCellHeight(cellHeight);
    }

    private void arrange() {
        int count = views.length;
        if (count == 0) {
            return;
        }
        int current = Math.max(position, 0) % count;
        views[current].show(centerDate);
        views[(current + 1) % count].show(shift(centerDate, 1));
        views[(current + count - 1) % count].show(shift(centerDate, -1));
        views[current].fitParentHeight();
    }

    /**
     * The same day pages months or weeks away (a day the month lacks becomes its last day).
     */
    private CustomDate shift(CustomDate date, int pages) {
        Calendar calendar = date.toCalendar();
        if (style == CalendarView.MONTH_STYLE) {
            calendar.add(Calendar.MONTH, pages);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, pages * 7);
        }
        return new CustomDate(calendar);
    }
}
