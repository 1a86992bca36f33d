/*
 * Covers the visit plan calendar and plan lifecycle. openPlans opens the plan list from the main
 * screen's application grid and keeps its ActivityController, so one test can send the list to the
 * background and bring it back. tapDay finds the month page on screen and taps a day's cell by
 * computed touch coordinates. answer completes a screen started for a result, because Robolectric
 * does not deliver results by itself. The tests go from adding a repeating plan for a colleague
 * and checking it on the server, to editing, cancelling and deleting a repeating plan, to signing
 * in and out of a visit.
 */
package com.obnefen.volafox.ui.visit.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.Crm;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.plan.SelectPlanRepeatTypeActivity;
import com.obnefen.volafox.ui.visit.record.AddSignInActivity;
import com.obnefen.volafox.ui.visit.record.AddSignOutActivity;
import com.obnefen.volafox.ui.home.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** Visit plans: the calendar's days and people, adding, changing and visiting a plan. */
public class VisitPlansTest extends AppTestBase {

    /**
     * Set only by openPlans; the last test pauses, stops and restarts the list through it.
     */
    private ActivityController<VisitPlanListActivity> plansScreen;

    /** The plans of the function grid, as the account sees them first: today's. */
    private VisitPlanListActivity openPlans(String account, String password) throws Exception {
        MainActivity main = signIn(account, password);
        // Shows the application grid and waits for its 拜访计划 entry before tapping it.
        main.findViewById(R.id.rb_application).performClick();
        idleUntil(() -> find(main.findViewById(R.id.recycle), "拜访计划") != null);
        row(find(main.findViewById(R.id.recycle), "拜访计划")).performClick();
        // Built with Robolectric.buildActivity and setup() instead of open, so the controller
        // stays available to drive the lifecycle later.
        plansScreen = Robolectric.buildActivity(VisitPlanListActivity.class, nextStarted(main)).setup();
        VisitPlanListActivity plans = plansScreen.get();
        idleUntil(() -> plans.findViewById(R.id.recycler_view) != null);
        return plans;
    }

    private static View plan(VisitPlanListActivity plans, String customer) {
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        // Returns null while the list is not yet inflated, so callers can poll until both the list
        // and the plan are there.
        return list == null ? null : find(list, customer);
    }

    private static String month(LocalDate day) {
        // The month has no zero padding: a day in March reads as the year followed by 年3月.
        return day.getYear() + "年" + day.getMonthValue() + "月";
    }

    /** Taps the day on the calendar's month, whichever page of the pager shows it. */
    private static void tapDay(VisitPlanListActivity plans, LocalDate day) {
        ViewPager pager = plans.findViewById(R.id.vp_calendar);
        View month = null;
        // The page on screen is the child whose left edge equals the pager's scroll offset. If
        // none matches, month stays null and the width lookup below fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                month = pager.getChildAt(i);
            }
        }
        // Steps back to the Sunday on or before the 1st: getValue() % 7 maps Sunday to 0, Monday
        // to 1 and Saturday to 6. If the 1st is a Wednesday (3), the grid starts three days before
        // it.
        LocalDate first = day.withDayOfMonth(1).minusDays(day.withDayOfMonth(1).getDayOfWeek().getValue() % 7);
        // With the 1st on a Wednesday, the 10th is 12 days after the grid start, so it lands in
        // column 5 of row 1.
        int cell = (int) ChronoUnit.DAYS.between(first, day);
        // Aims at the middle of the cell, with 7 columns across and 6 rows down. On a
        // 700-pixel-wide page, column 5 gives x = 550.
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * month.getHeight() / 6;
        // A down and an up at the same point, 10 ms apart, make a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void theCalendarShowsADaysPlansAndAPersonsPlans() throws Exception {
        VisitPlanListActivity plans = openPlans("zhangsan", "123456");
        assertEquals(month(LocalDate.now()), text(plans.getWindow().getDecorView(), R.id.tv_date));
        idleUntil(() -> plan(plans, "北方电子科技") != null);
        assertNull(plan(plans, "南方贸易公司"));

        // the month, and a tap on tomorrow in it
        plans.findViewById(R.id.tv_date).performClick();
        idle();
        tapDay(plans, LocalDate.now().plusDays(1));
        idleUntil(() -> plan(plans, "南方贸易公司") != null);
        assertNull(plan(plans, "北方电子科技"));
        // tv_today turns selected while a day other than today is shown, and tapping it brings
        // today back.
        assertTrue(plans.findViewById(R.id.tv_today).isSelected());

        // a colleague's plans of today
        plans.findViewById(R.id.tv_today).performClick();
        idleUntil(() -> plan(plans, "北方电子科技") != null);
        // the title follows the week swiped to
        ViewPager pager = plans.findViewById(R.id.vp_calendar);
        // Switches page without animation, so the title can be checked at once; one page ahead is
        // a week later.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        assertEquals(month(LocalDate.now().plusDays(7)), text(plans.getWindow().getDecorView(), R.id.tv_date));
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        idle();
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
        // After 李四 is chosen, only his one plan of today is listed.
        assertEquals(1, ((RecyclerView) plans.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** The view that takes a tap for the shown text (a field's row). */
    private static View tapTarget(Activity screen, String text) {
        View view = find(screen, text);
        // Climbs from the label to the nearest ancestor that has a click listener. A missing label
        // fails at once, and climbing past the window's root fails the cast.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Runs a picker the screen started for a result and hands its answer back. */
    private void answer(Activity from, Class<? extends Activity> picker, PlanTestPick pick) throws Exception {
        // Takes the request the screen made, runs the picker on its intent and waits for the
        // picker to finish. It then hands the picker's result code and data back to the asking
        // screen under that same intent.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity screen = open(picker, asked.intent);
        pick.on(screen);
        idleUntil(screen::isFinishing);
        shadowOf(from).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /**
     * Lets a pick step throw checked exceptions, which the screen helpers may raise.
     */
    interface PlanTestPick {
        void on(Activity screen) throws Exception;
    }

    @Test
    public void aPlanIsAddedForAColleagueWithItsCustomerTimeAndRepeat() throws Exception {
        VisitPlanListActivity plans = openPlans("zhangsan", "123456");
        plans.findViewById(R.id.fab).performClick();
        AddVisitPlanActivity add = open(AddVisitPlanActivity.class, nextStarted(plans));

        // The executor field shows the signed-in 张三 until a colleague is picked.
        tapTarget(add, "张三").performClick();
        SelectPersonActivity people = open(SelectPersonActivity.class, nextStarted(add));
        idleUntil(() -> find(people, "李四") != null);
        row(find(people, "李四")).performClick();
        find(people, "确定").performClick();
        idle();
        tapTarget(add, "客户").performClick();
        CustomerRelationListActivity customers = open(CustomerRelationListActivity.class, nextStarted(add));
        // The customer list is opened for the chosen colleague's id, the same ownerId the server
        // is queried with below.
        assertEquals("2", customers.getIntent().getStringExtra("OWNER_ID"));
        idleUntil(() -> find(customers, "南方贸易公司") != null);
        row(find(customers, "南方贸易公司")).performClick();
        idle();

        LocalDate day = LocalDate.now().plusDays(2);
        tapTarget(add, "拜访日期").performClick();
        idle();
        // The date picker lives in a DialogFragment tagged "datePicker"; updateDate takes a
        // zero-based month.
        DatePickerDialog date = (DatePickerDialog) ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Indexed by getValue() from 1 to 7; the empty string at 0 pads the table, so Monday maps
        // to 周一.
        String weekDay = new String[]{"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"}[day.getDayOfWeek().getValue()];
        tapTarget(add, "不重复").performClick();
        // Chooses weekly repeat, ticks the plan day's weekday in the week sheet, saves it, then
        // confirms the repeat screen.
        answer(add, SelectPlanRepeatTypeActivity.class, screen -> {
            row(find(screen, "按周重复")).performClick();
            idle();
            DialogFragment sheet = (DialogFragment) ((SelectPlanRepeatTypeActivity) screen).getSupportFragmentManager().findFragmentByTag("repeat_week");
            find(sheet.getDialog().getWindow().getDecorView(), weekDay).performClick();
            find(sheet.getDialog().getWindow().getDecorView(), "保存").performClick();
            idle();
            find(screen, "确定").performClick();
        });
        assertNotNull(find(add, "每1周的 " + weekDay + " 重复"));
        ((ViewGroup) find(add, "指定拜访时间").getParent()).getChildAt(1).performClick();
        tapTarget(add, "计划签到时间").performClick();
        idle();
        ((AlertDialog) ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("timePicker")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        add.findViewById(R.id.btn_sure).performClick();
        idleUntil(add::isFinishing);

        // the colleague's plan comes on that day and again a week later
        for (LocalDate on : new LocalDate[]{day, day.plusWeeks(1)}) {
            // Asks the server directly for the colleague's plans on each date and checks the first
            // one, so the weekly repeat must produce a plan one week later too.
            JSONObject list = Crm.call(ApiClient.getService().visitPlanList(Crm.params("currentDate", on.toString(), "ownerId", "2")));
            JSONObject plan = list.getJSONArray("dataList").getJSONObject(0);
            assertEquals("南方贸易公司", plan.getString("customerName"));
            assertEquals("09:00", plan.getString("signInTime"));
        }
    }

    /** Taps the plan's row and waits for its detail. */
    private VisitPlanDetailActivity openPlan(VisitPlanListActivity plans, String customer) throws Exception {
        // Waits for the plan's row, then for the detail's customer name, so callers get a loaded
        // detail.
        idleUntil(() -> plan(plans, customer) != null);
        row(plan(plans, customer)).performClick();
        VisitPlanDetailActivity detail = open(VisitPlanDetailActivity.class, nextStarted(plans));
        idleUntil(() -> customer.equals(text(detail.getWindow().getDecorView(), R.id.top_tv_name)));
        return detail;
    }

    /** Picks from the detail's more menu, then, for a repeating plan, the choice given. */
    private static void menu(VisitPlanDetailActivity detail, int item, Integer choice) {
        // item is the position in the more menu popup. choice is the position in the follow-up
        // dialog that asks which occurrences to affect; null means no such dialog is expected.
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        idle();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop_menu);
        menu.performItemClick(null, item, item);
        idle();
        if (choice != null) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
            idle();
        }
    }

    private static String status(VisitPlanListActivity plans, String customer) {
        View plan = plan(plans, customer);
        return plan == null ? null : text(row(plan), R.id.tv_status);
    }

    @Test
    public void aRepeatingPlanIsChangedFromTodayOnThenCancelledAndDeletedForToday() throws Exception {
        VisitPlanListActivity plans = openPlans("zhangsan", "123456");
        VisitPlanDetailActivity first = openPlan(plans, "华东机械有限公司");
        menu(first, 0, 1); // 编辑, 编辑当前及其以后计划
        EditVisitPlanActivity edit = open(EditVisitPlanActivity.class, nextStarted(first));
        idleUntil(() -> find(edit, "每1天重复") != null);
        ((ViewGroup) find(edit, "指定拜访时间").getParent()).getChildAt(1).performClick();
        tapTarget(edit, "计划签到时间").performClick();
        idle();
        DialogFragment picker = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("timePicker");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Reads the picked time from the field's tv_select; only its first five characters are
        // compared with the detail later.
        String time = ((TextView) ((ViewGroup) find(edit, "计划签到时间").getParent()).findViewById(R.id.tv_select)).getText().toString();
        // Keeps the current list view so the wait below can tell when the list screen has rebuilt
        // it.
        View shown = plans.findViewById(R.id.recycler_view);
        edit.findViewById(R.id.btn_sure).performClick();
        // Saving finishes both the edit screen and the detail it came from.
        idleUntil(() -> edit.isFinishing() && first.isFinishing());
        idleUntil(() -> plans.findViewById(R.id.recycler_view) != shown); // the list again

        VisitPlanDetailActivity changed = openPlan(plans, "华东机械有限公司");
        assertEquals(time.substring(0, 5), text(changed.getWindow().getDecorView(), R.id.tv_sign_time));
        menu(changed, 1, 0); // 取消, 取消当前计划
        idleUntil(changed::isFinishing);
        idleUntil(() -> "已取消".equals(status(plans, "华东机械有限公司")));

        VisitPlanDetailActivity cancelled = openPlan(plans, "华东机械有限公司");
        menu(cancelled, 0, null); // 删除, all a cancelled plan offers
        idleUntil(cancelled::isFinishing);
        idleUntil(() -> plan(plans, "华东机械有限公司") == null);
        // Only the deleted plan goes; the other plan of today stays listed.
        assertNotNull(plan(plans, "北方电子科技"));
    }

    /** The text input of the form's field labelled label. */
    public static EditText input(Activity screen, String label) {
        // Climbs from the label until it reaches a ViewGroup that holds both a tv_name and a text
        // input, which is the field's row. A missing label fails at once.
        View row = (View) find(screen, label).getParent();
        while (!(row instanceof ViewGroup) || ((ViewGroup) row).findViewById(R.id.tv_name) == null || findInput(row) == null) {
            row = (View) row.getParent();
        }
        return findInput(row);
    }

    private static EditText findInput(View view) {
        // Searches depth-first and returns null when the subtree holds no EditText.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findInput(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPlansVisitIsSignedInAndOutFromItsDetail() throws Exception {
        VisitPlanListActivity plans = openPlans("zhangsan", "123456");
        VisitPlanDetailActivity detail = openPlan(plans, "北方电子科技");
        plansScreen.pause().stop(); // covered by the detail, the list reloads in the background
        assertEquals("立即签到", text(detail.getWindow().getDecorView(), R.id.tv_left));
        detail.findViewById(R.id.fl_left).performClick();
        AddSignInActivity signIn = open(AddSignInActivity.class, nextStarted(detail));
        // Starting the sign-in closes the plan detail.
        assertTrue(detail.isFinishing());
        // Waits until locating has finished before submitting.
        idleUntil(() -> find(signIn, "签到地点") != null && find(signIn, "正在定位...") == null);
        assertNotNull(find(signIn, "北方电子科技"));
        signIn.findViewById(R.id.btn_sure).performClick();
        idleUntil(signIn::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        settle();
        // Brings the list back to the front, and it then shows the plan as being visited.
        plansScreen.restart().resume();
        idleUntil(() -> "拜访中".equals(status(plans, "北方电子科技")));

        VisitPlanDetailActivity visiting = openPlan(plans, "北方电子科技");
        assertEquals("拜访签退", text(visiting.getWindow().getDecorView(), R.id.tv_right));
        visiting.findViewById(R.id.fl_right).performClick();
        AddSignOutActivity signOut = open(AddSignOutActivity.class, nextStarted(visiting));
        idleUntil(() -> find(signOut, "签退地点") != null && find(signOut, "正在定位...") == null);
        // Fills the visit summary field, found through its label.
        input(signOut, "拜访总结").setText("确认了下季度的采购量");
        signOut.findViewById(R.id.btn_sure).performClick();
        idleUntil(signOut::isFinishing);
        assertEquals("签退成功", ShadowToast.getTextOfLatestToast());
        // After signing out, the list shows the plan as visited.
        idleUntil(() -> "已拜访".equals(status(plans, "北方电子科技")));
    }
}
