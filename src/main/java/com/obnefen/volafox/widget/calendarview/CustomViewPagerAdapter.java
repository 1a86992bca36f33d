package com.obnefen.volafox.widget.calendarview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages a calendar through a few reused CalendarViews: page p shows view p % count. There are
 * PAGE_COUNT pages; the host starts in the middle of them.
 */
public class CustomViewPagerAdapter extends PagerAdapter {

    public static final int PAGE_COUNT = 1000;

    private final CalendarView[] views;

    public CustomViewPagerAdapter(CalendarView[] views, CalendarView.OnTouchStatusListener listener) {
        this.views = views;
        for (CalendarView view : views) {
            view.setOnTouchStatusListener(listener);
        }
    }

    CalendarView[] getCalendarViews() {
        return views;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarView view = views[position % views.length];
        // The view may still sit on a page that has just left; it moves to this one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays until a new page takes it, see instantiateItem.
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        views[0].getBuilder().onPrimaryPosition(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
