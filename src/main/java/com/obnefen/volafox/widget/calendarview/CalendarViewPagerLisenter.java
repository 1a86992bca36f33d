package com.obnefen.volafox.widget.calendarview;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Turns the calendar's month or week with the pager's page; gives the host the current position.
 */
public class CalendarViewPagerLisenter implements ViewPager.OnPageChangeListener {

    private final CalendarViewBuilder builder;

    public CalendarViewPagerLisenter(CustomViewPagerAdapter adapter) {
        this.builder = adapter.getCalendarViews()[0].getBuilder();
    }

    public int getPosition() {
        return builder.getPosition();
    }

    /**
     * The days with plans (yyyy-MM-dd) that the pages mark as they turn.
     */
    public void setDateList(List<String> dateList) {
        builder.setPlanDates(dateList);
    }

    @Override
    public void onPageSelected(int position) {
        builder.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
