package com.obnefen.volafox.ui.home.plan;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.text.DateUtils;

/**
 * 日程: a strip of weeks to pick a day, over the plans of the picked day (HomePlanListFragment).
 * Opening it counts as having seen today's plans, so the home page drops its plan marker.
 */
public class HomePlanListActivity extends JYActivity {

    private ViewPager weekPager;

    private HomePlanListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_plan_list);
        weekPager = findView(R.id.vp_plan_week);
        setTitleText("日程");
        AppSettings.savePlanDate(DateUtils.getNowDate());
        listFragment = (HomePlanListFragment) getSupportFragmentManager().findFragmentById(R.id.fm_plan_list);
        HomePlanViewPagerAdapter pagerAdapter = new HomePlanViewPagerAdapter(getContext(),
                date -> listFragment.showDate(date));
        weekPager.setAdapter(pagerAdapter);
        weekPager.setCurrentItem(HomePlanViewPagerAdapter.CURRENT_WEEK);
    }
}
