/*
 * Drives a customer's record screens end to end through Robolectric, using the CustomerScreens
 * helpers details, tap and rowOf together with open and nextStarted. Each test starts from a
 * customer's details or the main screen and builds every next screen from the intent the previous
 * one started. It fills form rows found by index in lin_container, submits with btn_sure and waits
 * for the form to finish before checking the list and the details' summary. The local helpers
 * input and find pick the first EditText of a form row, plus taps the title bar's first right-side
 * view, and back sends a BACK key down. The tests rely on seeded customers such as 南方贸易公司 and
 * 北方电子科技, and on zhangsan's follow-ups.
 */
package com.obnefen.volafox.ui.crm.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.customer.bill.AddBillInfoActivity;
import com.obnefen.volafox.ui.crm.customer.bill.BillInfoDetailActivity;
import com.obnefen.volafox.ui.crm.customer.bill.BillListOptionActivity;
import com.obnefen.volafox.ui.crm.customer.bill.EditBillInfoActivity;
import com.obnefen.volafox.ui.crm.customer.consignee.AddConsigneeActivity;
import com.obnefen.volafox.ui.crm.customer.consignee.ConsigneeListOptionActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.crm.customer.follow.AddCustomerFollowActivity;
import com.obnefen.volafox.ui.crm.customer.follow.CustomerFollowDetailActivity;
import com.obnefen.volafox.ui.crm.customer.follow.CustomerFollowListActivity;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A customer's records: its invoice titles and consignees from the details' summary, and the
 * follow-ups (written from the customer; listed, commented and deleted from the function grid).
 */
public class CustomerRecordsTest extends CustomerScreens {

    /** The input of the form row at index. */
    private static EditText input(Activity form, int index) {
        // Indexes lin_container's own children, so the index counts every form row, including rows
        // without an input; for such a row find returns null.
        ViewGroup row = (ViewGroup) ((ViewGroup) form.findViewById(R.id.lin_container)).getChildAt(index);
        // Delegates to find, which walks the row's subtree in child order and returns the first
        // EditText it reaches.
        return (EditText) find(row);
    }

    /**
     * Depth-first in child order, so the first EditText in layout order wins; a subtree without
     * one yields null.
     */
    private static View find(View view) {
        if (view instanceof EditText) {
            return view;
        }
        // The instanceof check is in the loop condition, so a plain View ends the loop at once and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Takes the first child of jy_title_right as the add button; the idle call lets the start the
     * click makes run before nextStarted reads it.
     */
    private static void plus(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.jy_title_right)).getChildAt(0).performClick();
        idle();
    }

    private static void back(Activity screen) {
        // Goes through onKeyDown rather than onBackPressed, so the screen's own key handling runs;
        // only the ACTION_DOWN event is sent.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void invoiceTitlesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        CustomerDetailsActivity details = details("南方贸易公司");
        tap(details, "开票信息");
        // open builds the list screen from the intent the details started when 开票信息 was tapped.
        BillListOptionActivity bills = open(BillListOptionActivity.class, nextStarted(details));
        plus(bills);
        AddBillInfoActivity add = open(AddBillInfoActivity.class, nextStarted(bills));
        // Row 2 is the title; submitting with only the title leaves the form open and shows the
        // tax-number toast.
        input(add, 2).setText("南方贸易公司");
        add.findViewById(R.id.btn_sure).performClick();
        idle();
        // a company title needs its tax number
        assertTrue(Fields.toast().contains("税号"));
        // Rows 4 and 5 take the tax number and bank account, which reappear below in tv_tax_num
        // and in the detail's tv_bank_account.
        input(add, 4).setText("91440300MA5D000001");
        input(add, 5).setText("6222000000000009");
        add.findViewById(R.id.btn_sure).performClick();
        idle();
        // The save completes asynchronously, so the test waits for the form to finish before
        // reading the toast.
        idleUntil(add::isFinishing);
        assertEquals("新增成功", Fields.toast());

        View row = rowOf(bills, "南方贸易公司");
        assertEquals("税号: 91440300MA5D000001", text(row, R.id.tv_tax_num));
        row.findViewById(R.id.tv_edit).performClick();
        EditBillInfoActivity edit = open(EditBillInfoActivity.class, nextStarted(bills));
        // The edit form is prefilled with the saved title at the same row index as the add form.
        assertEquals("南方贸易公司", input(edit, 2).getText().toString());
        input(edit, 2).setText("南方贸易(深圳)公司");
        edit.findViewById(R.id.btn_sure).performClick();
        idle();
        idleUntil(edit::isFinishing);
        row = rowOf(bills, "南方贸易(深圳)公司");

        // a company title opens its detail
        row.performClick();
        BillInfoDetailActivity detail = open(BillInfoDetailActivity.class, nextStarted(bills));
        // The bank account typed into row 5 of the add form survives the edit and shows on the
        // detail.
        assertEquals("6222000000000009", text(detail.findViewById(android.R.id.content), R.id.tv_bank_account));

        // The row is reused after the detail opens; confirm answers the dialog that setting the
        // default shows.
        row.findViewById(R.id.tv_set_default).performClick();
        confirm();
        // leaving the list shows the details again, the default title on the summary
        back(bills);
        // The summary joins the default title and its tax number with a newline in one view, so
        // the search text contains \n.
        idleUntil(() -> find(details, "南方贸易(深圳)公司\n91440300MA5D000001") != null);

        rowOf(bills, "南方贸易(深圳)公司").findViewById(R.id.tv_delete).performClick();
        confirm();
        // The wait checks that the row is gone from the list, and the toast is read afterwards.
        idleUntil(() -> find(bills, "南方贸易(深圳)公司") == null);
        assertEquals("删除成功", Fields.toast());
    }

    @Test
    public void consigneesAreListedAndAdded() throws Exception {
        CustomerDetailsActivity details = details("南方贸易公司");
        tap(details, "收货信息");
        ConsigneeListOptionActivity consignees = open(ConsigneeListOptionActivity.class, nextStarted(details));
        plus(consignees);
        AddConsigneeActivity add = open(AddConsigneeActivity.class, nextStarted(consignees));
        // Rows 0 and 1 are the address and the receiver; the phone in row 2 is left empty on
        // purpose.
        input(add, 0).setText("深圳市福田区华强北路88号");
        input(add, 1).setText("钱芳");
        add.findViewById(R.id.btn_sure).performClick();
        idle();
        // all three are needed: nothing is sent without the phone
        idle();
        // The form must still be open after both idles; any request sent would have had time to
        // finish it.
        assertTrue(!add.isFinishing());
        input(add, 2).setText("13900000002");
        add.findViewById(R.id.btn_sure).performClick();
        idle();
        idleUntil(add::isFinishing);

        View row = rowOf(consignees, "深圳市福田区华强北路88号");
        // The row joins the receiver and the phone with two spaces.
        assertEquals("钱芳  13900000002", text(row, R.id.tv_consignee_receiver));
        back(consignees);
        idleUntil(() -> find(details, "深圳市福田区华强北路88号") != null);
    }

    @Test
    public void aFollowUpIsWrittenFromTheCustomer() throws Exception {
        CustomerDetailsActivity details = details("北方电子科技");
        details.findViewById(R.id.btn_add_follow).performClick();
        AddCustomerFollowActivity add = open(AddCustomerFollowActivity.class, nextStarted(details));
        assertNotNull(find(add, "北方电子科技"));

        // the way, from its sheet
        ViewGroup form = add.findViewById(R.id.lin_container);
        // Row 1 of the form opens a bottom sheet fragment tagged TAG; option 1 is chosen and
        // confirmed, and the follow-up tab later shows its label 拜访.
        form.getChildAt(1).performClick();
        idle();
        // The sheet's view is taken from the fragment manager, so the fragment must already be
        // attached, which the idle before this line ensures.
        View sheet = ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("TAG")).getView();
        ((ViewGroup) sheet.findViewById(R.id.ftl_sheet_options)).getChildAt(1).performClick();
        sheet.findViewById(R.id.tv_sheet_confirm).performClick();
        idle();
        input(add, 2).setText("现场演示新款设备，客户很满意。");

        // next time: tomorrow, at the time the list was opened
        tap(add, "下次跟进");
        // Takes the first entry of the time list dialog; only the date part before the space is
        // asserted, not the time.
        ListView times = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        times.performItemClick(times.getChildAt(0), 0, 0);
        idle();
        // Tomorrow is computed in the default time zone; a run crossing midnight between the pick
        // and this line would get a different day.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime());
        assertTrue(text(add.findViewById(android.R.id.content), R.id.tv_next_time).startsWith(day + " "));

        // leaving with something written asks first
        add.onBackPressed();
        idle();
        // With content written, back shows a dialog instead of finishing; dismissing it lets the
        // test go on to save.
        assertTrue(!add.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        add.findViewById(R.id.btn_sure).performClick();
        idle();
        idleUntil(add::isFinishing);
        assertEquals("新增成功", Fields.toast());
        // the details' follow-up tab has it first
        ((TabLayout) details.findViewById(R.id.tl_customer_tabs)).getTabAt(1).select();
        idle();
        RecyclerView followups = details.findViewById(R.id.rv_follow);
        idleUntil(() -> find(details, "现场演示新款设备，客户很满意。") != null);
        // getChildAt(0) is the first laid-out row, where the newest follow-up sits.
        assertEquals("拜访", text(followups.getChildAt(0), R.id.tv_follow_label));
        assertEquals("现场演示新款设备，客户很满意。", text(followups.getChildAt(0), R.id.tv_follow_content));
    }

    @Test
    public void theFollowUpListOpensAFollowUpToCommentAndDelete() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        // rb_application shows the function grid, where 跟进 is tapped.
        main.findViewById(R.id.rb_application).performClick();
        idle();
        tap(main, "跟进");
        CustomerFollowListActivity list = open(CustomerFollowListActivity.class, nextStarted(main));
        // 我的跟进: zhangsan's; 全部 adds lisi's
        idleUntil(() -> find(list, "发送报价资料，等待客户反馈。") != null);
        assertNull(find(list, "电话沟通年度采购计划，客户有意向增购。"));
        tap(list, "我的跟进");
        // The range menu is a popup window, reached through the application shadow's latest popup;
        // position 2 selects the range that adds lisi's records.
        ListView ranges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop_menu);
        ranges.performItemClick(null, 2, 2);
        idleUntil(() -> find(list, "电话沟通年度采购计划，客户有意向增购。") != null);

        tap(list, "发送报价资料，等待客户反馈。");
        CustomerFollowDetailActivity detail = open(CustomerFollowDetailActivity.class, nextStarted(list));
        idleUntil(() -> find(detail, "北方电子科技") != null);
        // The comment button's text carries the count, 0 before any comment.
        assertEquals("评论(0)", text(detail.findViewById(android.R.id.content), R.id.btn_follow_comment));

        detail.findViewById(R.id.btn_follow_comment).performClick();
        // The button opens the same comment input dialog used in the comment tests:
        // et_comment_input is filled and the positive button sends it.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment_input)).setText("报价已发，周五再跟。");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> find(detail, "报价已发，周五再跟。") != null);
        // After the comment is listed, the button's count reads 1.
        assertEquals("评论(1)", text(detail.findViewById(android.R.id.content), R.id.btn_follow_comment));

        tap(detail, "北方电子科技");
        // Tapping the customer's name starts a screen with that customer's dataId, which is 3 in
        // the seeded data.
        assertEquals("3", nextStarted(detail).getStringExtra("dataId"));

        tap(detail, "删除");
        confirm();
        // Deleting and confirming finishes the detail; the list then drops the follow-up without
        // being reopened.
        idleUntil(detail::isFinishing);
        idleUntil(() -> find(list, "发送报价资料，等待客户反馈。") == null);
    }
}
