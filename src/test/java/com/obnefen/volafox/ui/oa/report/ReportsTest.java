/*
 * Runs two report flows against the test server. One adds a report of a chosen type from the empty
 * module list and sees it listed. The other loads a seeded report's detail, edits one field and
 * sees the detail refresh. The helpers read the detail's name/value rows and the add and edit
 * forms, whose rows each hold one text input that is found depth-first. Every test starts signed
 * in with the CRM tables loaded.
 */
package com.obnefen.volafox.ui.oa.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.Crm;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;

/** Reports: added as a chosen type from the module's list, and edited from their detail. */
public class ReportsTest extends ServerTestBase {

    /**
     * Signs in first and then loads the tables, before each test.
     */
    @Before
    public void signIn() throws Exception {
        Screens.signIn();
        Crm.loadTables();
    }

    private static int rows(RecyclerView list) {
        // Counts the items of the adapter that LRecyclerViewAdapter wraps, not the wrapper's own
        // items.
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** The value of the detail row titled name. */
    private static String shown(Activity screen, String name) {
        // Scans the detail rows in order and returns the first match. Each row needs tv_name and
        // tv_value or the cast fails. Returning null on no match lets a wait keep polling until
        // the row appears.
        ViewGroup fields = screen.findViewById(R.id.layout_fields);
        for (int i = 0; i < fields.getChildCount(); i++) {
            View row = fields.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                return ((TextView) row.findViewById(R.id.tv_value)).getText().toString();
            }
        }
        return null;
    }

    /** The form's fields (its rows), and the input of the one at index. */
    private static ViewGroup form(Activity screen) {
        return screen.findViewById(R.id.lin_container);
    }

    private static EditText input(Activity screen, int index) {
        // Takes the form's row at index and returns its first EditText, in depth-first order.
        return (EditText) find(form(screen).getChildAt(index));
    }

    /**
     * Returns null when the subtree holds no EditText, so a search through a ViewGroup moves on to
     * the next child.
     */
    private static View find(View view) {
        if (view instanceof EditText) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.jy_title_text)).getText().toString();
    }

    @Test
    public void aReportOfTheChosenTypeIsAddedFromTheList() throws Exception {
        // the function grid opens the module's list
        Activity grid = Screens.host();
        // Starts the report module the way the function grid would, and it opens the module's
        // list.
        BusinessNavigator.startAddWithId(grid, JYBusinessType.OA_REPORT.getBusinessType(), 2003, "报告");
        ReportListActivity list = Screens.opened(grid, ReportListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        idleUntil(() -> "我的报告".contentEquals(((TextView) list.findViewById(R.id.toolbar_tv_title)).getText()));
        // The account has no reports yet, so the new one is the only row afterward.
        assertEquals(0, rows(rows));

        list.findViewById(R.id.fab).performClick();
        OASelectTypeActivity types = Screens.opened(list, OASelectTypeActivity.class);
        // Chooses the type at row 1. The saved report later shows it as 周报.
        Screens.tapRow(types.findViewById(R.id.recycler_view), 1);
        AddReportActivity add = Screens.opened(types, AddReportActivity.class);
        // The form is built asynchronously, so this waits until both of its fields exist.
        idleUntil(() -> form(add).getChildCount() == 2);
        assertEquals("新增报告", title(add));

        // Submitting with the required field empty only raises a toast naming it.
        add.findViewById(R.id.btn_sure).performClick();
        Screens.idle();
        assertEquals("请输入本周完成工作", Fields.toast());
        input(add, 0).setText("完成三家客户的回访");
        add.findViewById(R.id.btn_sure).performClick();
        // A successful save finishes the add screen.
        idleUntil(add::isFinishing);
        // the list hears of it and shows it
        idleUntil(() -> rows(rows) == 1);
        // The new report sits at position 1 of the list.
        TextView type = Screens.row(rows, 1).findViewById(R.id.tv_report_type);
        assertEquals("周报", type.getText().toString());
        assertEquals("完成三家客户的回访", ((TextView) Screens.row(rows, 1).findViewById(R.id.tv_report_content)).getText().toString());
    }

    @Test
    public void aReportIsEditedFromItsDetail() throws Exception {
        // as the report list and the web pages open a report
        Activity web = Screens.host();
        // Opens report 1, the seeded daily report, directly in its detail.
        BusinessNavigator.startAddByTypeWithId(web, JYBusinessType.OA_REPORT, 2003, "1");
        ReportDetailActivity detail = Screens.opened(web, ReportDetailActivity.class);
        // The title changes to the report's type once the detail has loaded.
        idleUntil(() -> "日报".equals(title(detail)));
        assertEquals("拜访华东机械，确认年度采购意向。", shown(detail, "今日完成工作"));

        Screens.tapTitleButton(detail, "编辑");
        EditReportActivity edit = Screens.opened(detail, EditReportActivity.class);
        idleUntil(() -> form(edit).getChildCount() == 2);
        // The second input holds the next-day plan, which the detail later shows under 明日计划.
        assertEquals("整理报价单。", input(edit, 1).getText().toString());
        input(edit, 1).setText("整理报价单并发给客户。");
        edit.findViewById(R.id.btn_sure).performClick();
        idleUntil(edit::isFinishing);
        // the detail shows it again as saved
        idleUntil(() -> "整理报价单并发给客户。".equals(shown(detail, "明日计划")));
    }
}
