/*
 * Signs in, opens the attendance statistics screen as an admin, and checks its per-kind counts
 * while switching months through a wheel picker and filtering by department. It then opens a
 * kind's people, one person's month of clock-ins and a single day's detail, and moves that detail
 * to another day with the same kind of picker. The helpers work together: wheels collects a
 * picker's NumberPickers in layout order, and pick sets them by position and confirms. pick reads
 * the latest dialog, so it must run only after a tap has opened a picker.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/**
 * The attendance statistics of the company, by month and department, a kind's people, and a
 * person's clock-ins from there.
 */
public class CheckStatisticsTest extends AppTestBase {

    /**
     * Walks depth-first in child order, so the list's order follows the layout's order; pick
     * relies on this to match its i-th row to the i-th wheel.
     */
    private static void wheels(ViewGroup root, List<NumberPicker> found) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof NumberPicker) {
                found.add((NumberPicker) child);
            } else if (child instanceof ViewGroup) {
                wheels((ViewGroup) child, found);
            }
        }
    }

    /** Turns the open picker's wheels to the given rows and taps 确定. */
    private static void pick(int... rows) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> found = new ArrayList<>();
        wheels((ViewGroup) picker.getWindow().getDecorView(), found);
        // Wheels past the given rows keep their value, so pick(2) moves only the first wheel;
        // passing more rows than there are wheels fails on found.get.
        for (int i = 0; i < rows.length; i++) {
            found.get(i).setValue(rows[i]);
        }
        find(picker.getWindow().getDecorView(), "确定").performClick();
        // Lets the screen's reload after the choice run before the caller checks anything.
        idle();
    }

    /** A day as the record screens show it, e.g. "2026-12-03 星期四". */
    private static String day(LocalDate date) {
        // getValue() runs from Monday = 1 to Sunday = 7, so subtracting one indexes the seven
        // characters: Monday takes 一 at index 0 and Sunday takes 日 at index 6.
        return date + " 星期" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1);
    }

    /**
     * Finds the row whose text is the kind label and reads the count on its right side, such as
     * "3次".
     */
    private static String count(CheckStatisticsActivity screen, String kind) {
        return text(row(find(screen, kind)), R.id.tv_simple_right);
    }

    @Test
    public void aMonthsClockInsAreCountedByKindAndDepartment() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        settle();
        // as the index's attendance card opens it (IndexTest)
        CheckStatisticsActivity screen = open(CheckStatisticsActivity.class,
                new Intent(main, CheckStatisticsActivity.class).putExtra("admin", true));

        // the seed's clock-ins are of this month (of the month before until its 3rd), one of the month before
        YearMonth today = YearMonth.now();
        // Picks the month whose 2nd and 3rd have both passed. On the 10th the current month is
        // used; on the 3rd itself the month before is used.
        YearMonth now = LocalDate.now().getDayOfMonth() > 3 ? today : today.minusMonths(1);
        YearMonth before = now.minusMonths(1);
        idleUntil(() -> find(screen, "正常") != null);
        screen.findViewById(R.id.tv_check_month).performClick();
        // The year wheel's row is the year's offset from now plus 2, so the current year must sit
        // at row 2. A previous month in the same year gives row 2, and January's previous month
        // gives row 1. The month wheel is zero-based, so March is row 2.
        pick(before.getYear() - today.getYear() + 2, before.getMonthValue() - 1);
        // Waits for both the label and the count, so the checks read the reloaded month and not
        // the month shown before.
        idleUntil(() -> before.toString().equals(text(screen.getWindow().getDecorView(), R.id.tv_check_month))
                && "1次".equals(count(screen, "正常")));
        screen.findViewById(R.id.tv_check_month).performClick();
        pick(now.getYear() - today.getYear() + 2, now.getMonthValue() - 1);
        idleUntil(() -> now.toString().equals(text(screen.getWindow().getDecorView(), R.id.tv_check_month))
                && "2次".equals(count(screen, "迟到")));
        assertEquals("3次", count(screen, "正常"));

        screen.findViewById(R.id.tv_check_dept).performClick();
        // Moves only the department wheel, to its third row; the label check below expects 销售部
        // there.
        pick(2);
        idleUntil(() -> "1次".equals(count(screen, "迟到")));
        assertEquals("销售部", text(screen.getWindow().getDecorView(), R.id.tv_check_dept));

        row(find(screen, "迟到")).performClick();
        // The picker was the latest dialog until now, so this waits for the people list to replace
        // it.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog people = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps the first person in the list, whose record screen is titled for 李四 below.
        people.getListView().performItemClick(people.getListView().getChildAt(0), 0, 0);
        // a person's clock-ins of the month, a day a row; a day opens its clock-ins
        String third = day(now.atDay(3));
        String second = day(now.atDay(2));
        CheckRecordActivity records = open(CheckRecordActivity.class, nextStarted(screen));
        idleUntil(() -> find(records, third) != null);
        assertEquals("李四的打卡记录", text(records.getWindow().getDecorView(), R.id.jy_title_text));
        assertEquals("上班打卡  迟到", text(row(find(records, third)), R.id.tv_simple_subtitle));
        row(find(records, third)).performClick();
        CheckRecordDetailActivity day = open(CheckRecordDetailActivity.class, nextStarted(records));
        idleUntil(() -> find(day, "上班打卡") != null);
        assertEquals("迟到", text(row(find(day, "上班打卡")), R.id.tv_clock_kind));
        assertTrue(text(day.getWindow().getDecorView(), R.id.tv_record_case).startsWith("李四  标准班"));

        day.findViewById(R.id.tv_record_date).performClick();
        // Adds a day wheel after year and month. Its zero-based row 1 is the 2nd of the month,
        // which is why the date label is expected to read as the second day.
        pick(now.getYear() - today.getYear() + 2, now.getMonthValue() - 1, 1);
        idleUntil(() -> find(day, "外勤打卡") != null);
        assertEquals(second, text(day.getWindow().getDecorView(), R.id.tv_record_date));
    }
}
