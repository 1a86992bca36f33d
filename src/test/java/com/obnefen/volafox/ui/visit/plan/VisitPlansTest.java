package com.obnefen.volafox.ui.visit.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** Visit plans: the calendar's days and people, adding, changing and visiting a plan. */
public class VisitPlansTest extends AppTestBase {

    /** The plans of the function grid, as the account sees them first: today's. */
    private VisitPlanListActivity openPlans(String account, String password) throws Exception {
        MainActivity main = signIn(account, password);
        main.findViewById(R.id.rb_application).performClick();
        idleUntil(() -> find(main.findViewById(R.id.recycle), "拜访计划") != null);
        row(find(main.findViewById(R.id.recycle), "拜访计划")).performClick();
        VisitPlanListActivity plans = open(VisitPlanListActivity.class, nextStarted(main));
        idleUntil(() -> plans.findViewById(R.id.recycler_view) != null);
        return plans;
    }

    private static View plan(VisitPlanListActivity plans, String customer) {
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        return list == null ? null : find(list, customer);
    }

    /** Taps the day on the calendar's month, whichever page of the pager shows it. */
    private static void tapDay(VisitPlanListActivity plans, LocalDate day) {
        ViewPager pager = plans.findViewById(R.id.vp_calendar);
        View month = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                month = pager.getChildAt(i);
            }
        }
        LocalDate first = day.withDayOfMonth(1).minusDays(day.withDayOfMonth(1).getDayOfWeek().getValue() % 7);
        int cell = (int) ChronoUnit.DAYS.between(first, day);
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * month.getHeight() / 6;
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void theCalendarShowsADaysPlansAndAPersonsPlans() throws Exception {
        VisitPlanListActivity plans = openPlans("zhangsan", "123456");
        idleUntil(() -> plan(plans, "北方电子科技") != null);
        assertNull(plan(plans, "南方贸易公司"));

        // the month, and a tap on tomorrow in it
        plans.findViewById(R.id.tv_date).performClick();
        idle();
        tapDay(plans, LocalDate.now().plusDays(1));
        idleUntil(() -> plan(plans, "南方贸易公司") != null);
        assertNull(plan(plans, "北方电子科技"));
        assertTrue(plans.findViewById(R.id.tv_today).isSelected());

        // a colleague's plans of today
        plans.findViewById(R.id.tv_today).performClick();
        idleUntil(() -> plan(plans, "北方电子科技") != null);
        ((ViewGroup) plans.findViewById(R.id.jy_title_right)).getChildAt(0).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        SelectPersonActivity people = open(SelectPersonActivity.class, nextStarted(plans));
        idleUntil(() -> find(people, "李四") != null);
        row(find(people, "李四")).performClick();
        idle();
        find(people, "确定").performClick();
        idleUntil(() -> plan(plans, "北方电子科技") == null);
        assertNotNull(plan(plans, "华东机械有限公司"));
        assertEquals(1, ((RecyclerView) plans.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
