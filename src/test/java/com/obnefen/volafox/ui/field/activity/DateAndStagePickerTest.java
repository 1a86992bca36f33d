/*
 * Exercises the date-range and stage pickers under Robolectric, reading their answers from
 * ActionBus posts. SelectDateActivity lists presets and a custom entry; tapping the custom entry
 * shows a row with begin and end date views. Each of those views opens a DatePickerDialog fragment
 * tagged datePicker, which the pickDate helper fills and confirms. Confirming the screen posts a
 * JYDateBean, or shows a toast and posts nothing when the custom range ends before it begins.
 * SelectStageActivity gets its stages as a JSON string extra and posts the tapped one.
 */
package com.obnefen.volafox.ui.field.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.bean.JYDateBean;
import com.obnefen.volafox.ui.field.bean.JYStageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateAndStagePickerTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Taps the begin or end date of the custom row and picks the date (month 1-based). */
    private static void pickDate(SelectDateActivity screen, int dateView, int year, int month, int day) {
        // Position 11 is the row revealed by the custom entry at position 10, and it must be shown
        // before its date views can be tapped.
        Screens.row(screen.findViewById(R.id.recycle), 11).findViewById(dateView).performClick();
        Screens.idle();
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("datePicker");
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) picker.getDialog();
        // DatePickerDialog counts months from 0, so a month of 5 given here reaches the dialog as
        // 4.
        dialog.updateDate(year, month - 1, day);
        // The positive button hands the date to the screen, and idling lets the dialog fragment
        // finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void confirmsThePresetGivenByTheCaller() {
        List<Object> posts = Screens.listen("ACTION_SELECT_DATE_TO_ACTIVITY");
        SelectDateActivity screen = Robolectric.buildActivity(SelectDateActivity.class,
                intent(SelectDateActivity.class).putExtra("SELECT_TYPE_DEFAULT", 5)).setup().get();
        screen.findViewById(R.id.iv_confirm).performClick();
        Screens.idle();
        assertEquals("本季度", ((JYDateBean) posts.get(0)).getName());
    }

    @Test
    public void aCustomRangeMustNotEndBeforeItBegins() {
        List<Object> posts = Screens.listen("ACTION_SELECT_DATE_TO_ACTIVITY");
        SelectDateActivity screen = Robolectric.buildActivity(SelectDateActivity.class, intent(SelectDateActivity.class))
                .setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        Screens.tapRow(list, 10); // 自定义 shows the pickers' row
        assertEquals(View.VISIBLE, Screens.row(list, 11).findViewById(R.id.ll_custom_layout).getVisibility());

        // A begin on day 10 and an end on day 1 of the same month make an inverted range.
        pickDate(screen, R.id.tv_begin_date, 2024, 5, 10);
        pickDate(screen, R.id.tv_end_date, 2024, 5, 1);
        screen.findViewById(R.id.iv_confirm).performClick();
        Screens.idle();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // A refused range sends no post, so the listener's list stays empty.
        assertTrue(posts.isEmpty());

        // Only the end date changes; the begin date picked earlier is kept, so the range now runs
        // from day 10 to day 20.
        pickDate(screen, R.id.tv_end_date, 2024, 5, 20);
        screen.findViewById(R.id.iv_confirm).performClick();
        Screens.idle();
        JYDateBean range = (JYDateBean) posts.get(0);
        // The posted dates are written as year-month-day, with two-digit month and day.
        assertEquals("2024-05-10", range.getBeginDate());
        assertEquals("2024-05-20", range.getEndDate());
    }

    @Test
    public void aTappedStageIsAnswered() {
        List<Object> posts = Screens.listen("ACTION_SELECT_STAGE_TO_ACTIVITY");
        SelectStageActivity screen = Robolectric.buildActivity(SelectStageActivity.class, intent(SelectStageActivity.class)
                .putExtra("stage", "[{\"id\":7,\"name\":\"受理\"},{\"id\":8,\"name\":\"处理中\"}]")
                .putExtra("SELECT_TYPE_DEFAULT", 7)).setup().get();
        Screens.tapRow(screen.findViewById(R.id.recycle), 1);
        JYStageBean stage = (JYStageBean) posts.get(0);
        assertEquals(8, stage.getId());
        assertEquals("处理中", stage.getName());
        assertTrue(screen.isFinishing());
    }
}
