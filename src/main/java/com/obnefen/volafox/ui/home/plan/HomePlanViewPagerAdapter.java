/*
 * Builds one page per week, 105 in all, with the current week at position 52. Each page is a row
 * of seven equal-width day cells that starts on that week's Monday, and each cell's tag holds its
 * yyyy-MM-dd date. A tap goes through HomePlanPageClickListener to onPageViewClick, which stores
 * the date in selectedDate, makes every live page rebuild, and then reports the date to the
 * listener. selectedDate starts as DateUtils.getNowDate() and is the only state that page builds
 * share.
 */
package com.obnefen.volafox.ui.home.plan;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.text.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * The weeks around this one, a page each, Monday to Sunday. A tap on a day marks it and tells
 * the listener its date (yyyy-MM-dd).
 */
public class HomePlanViewPagerAdapter extends PagerAdapter {

    /** Pages before this week's, and as many after it. */
    static final int CURRENT_WEEK = 52;
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    interface OnDateSelectListener {
        void onDateSelect(String date);
    }

    private final Context context;
    private final OnDateSelectListener listener;
    private String selectedDate = DateUtils.getNowDate();

    HomePlanViewPagerAdapter(Context context, OnDateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // There are 52 weeks before this one, this week and 52 after, which makes 105 pages.
        // Position 52 (CURRENT_WEEK) is therefore this week.
        return CURRENT_WEEK * 2 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        Calendar day = mondayOf(position);
        for (int i = 0; i < 7; i++) {
            String date = DateUtils.format(day.getTime(), "yyyy-MM-dd");
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setText(WEEK_NAMES[i] + "\n" + day.get(Calendar.DAY_OF_MONTH));
            cell.setTag(date);
            // The match is plain string equality, so selectedDate must be in the same yyyy-MM-dd
            // form for a cell to show as selected.
            cell.setSelected(date.equals(selectedDate));
            cell.setTextColor(context.getResources().getColor(date.equals(selectedDate) ? R.color.font_color_org : R.color.font_color_black));
            cell.setOnClickListener(HomePlanPageClickListener.adapter(this, position));
            page.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // Moves one day forward for the next cell. Calendar rolls over months and years, so 31
            // Jan is followed by 1 Feb.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and rebuild every live page on
        // notifyDataSetChanged. This is how a new selection moves the highlight.
        return POSITION_NONE;
    }

    /** A day of the page at position was tapped: it becomes the selected date. */
    void onPageViewClick(int position, View view) {
        selectedDate = (String) view.getTag();
        // selectedDate is set before the notify so that rebuilt pages read the new value. The
        // listener is told last.
        notifyDataSetChanged();
        listener.onDateSelect(selectedDate);
    }

    private static Calendar mondayOf(int position) {
        Calendar day = Calendar.getInstance();
        day.setTime(new Date());
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this gives the days since Monday.
        // Monday gives (2+5)%7=0, Saturday gives (7+5)%7=5 and Sunday gives (1+5)%7=6.
        int fromMonday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Steps back to this week's Monday, then whole weeks for the offset from CURRENT_WEEK.
        // Position 51 lands one week earlier (-7 days) and position 53 one week later.
        day.add(Calendar.DAY_OF_MONTH, -fromMonday + (position - CURRENT_WEEK) * 7);
        return day;
    }
}
