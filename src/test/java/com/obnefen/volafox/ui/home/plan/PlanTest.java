/*
 * Tests the plan screens: adding a plan with a weekly repeat and a reminder on next week's Monday,
 * deleting it for that day only, and the week sheet surviving recreation. Screens the plan list
 * starts for a result are driven through answer. answer opens the picker from the recorded
 * request, runs a Pick on it, and feeds the picker's result code and Intent back into the plan
 * list.
 */
package com.obnefen.volafox.ui.home.plan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

/** The plans: adding one with a weekly repeat and a reminder, and deleting one day of it. */
public class PlanTest extends AppTestBase {

    /** Opens the screen the plans screen starts for a result, lets pick run, and returns its answer. */
    private void answer(HomePlanListActivity plans, Class<? extends Activity> picker, Pick pick) throws Exception {
        // Takes the latest request started for a result, so answer has to be called right after
        // the tap that starts the picker.
        ShadowActivity.IntentForResult asked = shadowOf(plans).getNextStartedActivityForResult();
        Activity screen = open(picker, asked.intent);
        pick.on(screen);
        // The wait is on isFinishing, so each Pick must end with an action that finishes the
        // picker.
        idleUntil(screen::isFinishing);
        // The result is passed to receiveResult with the original request Intent, so the plan list
        // can match it to its request.
        shadowOf(plans).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /**
     * Drives an opened picker screen. It may throw because the helpers it calls can.
     */
    interface Pick {
        void on(Activity screen) throws Exception;
    }

    @Test
    public void aPlanIsAddedWithItsRepeatAndReminderAndDeleted() throws Exception {
        MainActivity main = signIn("lisi", "654321");
        // the index header comes with the index's answer
        idleUntil(() -> main.findViewById(R.id.lin_plan) != null);
        main.findViewById(R.id.lin_plan).performClick();
        HomePlanListActivity plans = open(HomePlanListActivity.class, nextStarted(main));
        idleUntil(() -> find(plans, "这一天没有日程") != null);
        // on next week's Monday
        ViewPager weeks = plans.findViewById(R.id.vp_plan_week);
        // One page forward in the week pager shows next week.
        weeks.setCurrentItem(weeks.getCurrentItem() + 1);
        idle();
        // TemporalAdjusters.next never returns today, so on a Monday it gives the date seven days
        // on. The day cell is found by its tag, the date's ISO text from LocalDate.toString.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        weeks.findViewWithTag(monday.toString()).performClick();
        idle();

        find(plans, "+ 新建日程").performClick();
        type(plans, R.id.et_plan_content, "拜访华东机械");
        type(plans, R.id.et_plan_time, "09:30");
        find(plans, "不重复").performClick();
        answer(plans, SelectPlanRepeatTypeActivity.class, screen -> {
            row(find(screen, "按周重复")).performClick();
            idle();
            // The week sheet is a DialogFragment found under the tag "repeat_week". Its days and
            // Save button live in the dialog's own window.
            DialogFragment sheet = (DialogFragment) ((SelectPlanRepeatTypeActivity) screen).getSupportFragmentManager().findFragmentByTag("repeat_week");
            find(sheet.getDialog().getWindow().getDecorView(), "周一").performClick();
            find(sheet.getDialog().getWindow().getDecorView(), "周三").performClick();
            find(sheet.getDialog().getWindow().getDecorView(), "保存").performClick();
            idle();
            // The summary shows the interval 1 and both chosen days before the picker is
            // confirmed.
            assertEquals("每1周的 周一、周三 重复", text(screen.getWindow().getDecorView(), R.id.tv_repeat_current));
            find(screen, "确定").performClick();
        });
        find(plans, "不提醒").performClick();
        // The reminder picker finishes on a row tap alone, so no confirm button is pressed.
        answer(plans, SelectPlanWarnTimeActivity.class, screen -> row(find(screen, "提前15分钟")).performClick());
        find(plans, "保存").performClick();
        View list = plans.findViewById(R.id.recycler_plan);
        idleUntil(() -> find(list, "拜访华东机械") != null);
        // The row subtitle joins the repeat text and the reminder text with two spaces.
        assertEquals("每1周的 周一、周三 重复  提前15分钟", text(row(find(list, "拜访华东机械")), R.id.tv_simple_subtitle));

        // deleting it takes out this day only: it comes back on Wednesday
        row(find(list, "拜访华东机械")).performClick();
        // Deleting asks for confirmation before the Monday shows its empty text again.
        confirm();
        idleUntil(() -> find(plans, "这一天没有日程") != null);
        // Two days after Monday is Wednesday, one of the repeat days, so the plan must still be
        // listed there.
        weeks.findViewWithTag(monday.plusDays(2).toString()).performClick();
        idleUntil(() -> find(list, "拜访华东机械") != null);
    }

    @Test
    public void theWeekSheetStillAnswersAfterTheScreenTurns() throws Exception {
        // Built on its own with setup, without the plan list, to test the sheet alone.
        ActivityController<SelectPlanRepeatTypeActivity> screen = Robolectric.buildActivity(SelectPlanRepeatTypeActivity.class).setup();
        row(find(screen.get(), "按周重复")).performClick();
        idle();
        // recreate destroys and rebuilds the activity as on a rotation. The sheet is then looked
        // up again in the new activity's fragment manager, and its Save must still update the new
        // screen's summary.
        screen.recreate();
        idle();
        DialogFragment sheet = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("repeat_week");
        find(sheet.getDialog().getWindow().getDecorView(), "周五").performClick();
        find(sheet.getDialog().getWindow().getDecorView(), "保存").performClick();
        idle();
        assertEquals("每1周的 周五 重复", text(screen.get().getWindow().getDecorView(), R.id.tv_repeat_current));
    }
}
