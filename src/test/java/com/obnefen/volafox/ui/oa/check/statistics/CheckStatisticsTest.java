package com.obnefen.volafox.ui.oa.check.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/** The attendance statistics of the company, by month and department, and a kind's people. */
public class CheckStatisticsTest extends AppTestBase {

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
        for (int i = 0; i < rows.length; i++) {
            found.get(i).setValue(rows[i]);
        }
        find(picker.getWindow().getDecorView(), "确定").performClick();
        idle();
    }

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

        // the seed's clock-ins are of this month, one of the month before
        YearMonth now = YearMonth.now();
        YearMonth before = now.minusMonths(1);
        idleUntil(() -> find(screen, "正常") != null);
        screen.findViewById(R.id.tv_check_month).performClick();
        pick(before.getYear() - now.getYear() + 2, before.getMonthValue() - 1);
        idleUntil(() -> before.toString().equals(text(screen.getWindow().getDecorView(), R.id.tv_check_month))
                && "1次".equals(count(screen, "正常")));
        screen.findViewById(R.id.tv_check_month).performClick();
        pick(2, now.getMonthValue() - 1);
        idleUntil(() -> now.toString().equals(text(screen.getWindow().getDecorView(), R.id.tv_check_month))
                && "2次".equals(count(screen, "迟到")));
        assertEquals("3次", count(screen, "正常"));

        screen.findViewById(R.id.tv_check_dept).performClick();
        pick(2);
        idleUntil(() -> "1次".equals(count(screen, "迟到")));
        assertEquals("销售部", text(screen.getWindow().getDecorView(), R.id.tv_check_dept));

        row(find(screen, "迟到")).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog people = (AlertDialog) ShadowDialog.getLatestDialog();
        people.getListView().performItemClick(people.getListView().getChildAt(0), 0, 0);
        Intent person = nextStarted(screen);
        assertEquals(PersonDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("2", person.getStringExtra("KEY_CONTACT_USER_ID"));
    }
}
