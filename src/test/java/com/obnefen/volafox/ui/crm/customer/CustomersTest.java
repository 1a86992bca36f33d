/*
 * Tests the customer module from the function grid: customers() and details() from CustomerScreens
 * give zhangsan's list and a customer's details, and each test clicks through ranges, the filter
 * drawer, forms, menus and the common search. It checks view texts and the intents each click
 * starts. Screens a click starts are built with open on nextStarted. The person picker is only
 * checked as started; its answer is simulated by posting a set of JYContact on ActionBus under the
 * field's action key. Some data is created and read back directly with Crm.call on ApiClient's
 * service. Dialogs and popups are reached through ShadowDialog and the latest popup window, so
 * each is handled right after the click that shows it.
 */
package com.obnefen.volafox.ui.crm.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.obnefen.volafox.ui.crm.RecordScreens.formRow;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.Crm;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerInfoActivity;
import com.obnefen.volafox.ui.crm.customer.detail.TransferCustomerActivity;
import com.obnefen.volafox.ui.crm.customer.list.CustomerListActivity;
import com.obnefen.volafox.ui.crm.customer.search.CommonSearchActivity;
import com.obnefen.volafox.ui.crm.linkman.LinkmanListActivity;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.oa.report.OASelectTypeActivity;
import com.obnefen.volafox.ui.visit.plan.VisitPlanDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashSet;

/**
 * The customers from the function grid: the list (ranges, filter, search), a customer's details
 * with their tabs and contacts, the owner's menu and the transfer to a colleague, and the common
 * search of each module.
 */
public class CustomersTest extends CustomerScreens {

    @Test
    public void theListShowsRangesFiltersAndOpensTheSearch() throws Exception {
        CustomerListActivity list = customers();
        // 我负责的: zhangsan's own customer, a company with its contact
        View north = rowOf(list, "北方电子科技");
        assertEquals("孙强", text(north, R.id.customer_tv_contact));
        assertNull(find(list, "华东机械有限公司"));

        // Position 2 of the range popup is 全部, as the title check that follows confirms.
        range(list, 2);
        assertEquals("全部", text(list.findViewById(android.R.id.content), R.id.toolbar_tv_title));
        View east = rowOf(list, "华东机械有限公司");
        // an order of 120,000.00 and 50,000.00 received (the valid records of its payment): dealt,
        // and the rest outstanding
        assertEquals(View.VISIBLE, east.findViewById(R.id.customer_tv_order_status).getVisibility());
        // The outstanding amount is shown with thousands separators and two decimals: 120,000.00 −
        // 50,000.00 = 70,000.00.
        assertEquals("70,000.00", text(east, R.id.customer_tv_back_money));
        assertEquals("2024-03-10 09:45", text(east, R.id.customer_tv_follow_status));
        View south = rowOf(list, "南方贸易公司");
        // 南方贸易公司 has neither an order nor a follow-up, so the second line and the follow time are
        // both hidden.
        assertEquals(View.GONE, south.findViewById(R.id.customer_rlayout_second).getVisibility());
        assertEquals(View.GONE, south.findViewById(R.id.customer_tv_follow_status).getVisibility());

        // the filter drawer's name condition narrows the list
        openFilters(list);
        ViewGroup items = list.findViewById(R.id.lin_filter);
        // The drawer's items are built after it opens, so the test waits for lin_filter to have
        // children before taking item 0.
        idleUntil(() -> items.getChildCount() > 0);
        View item = items.getChildAt(0);
        assertEquals("客户名称", text(item, R.id.tv_title));
        // Clicking lin_top expands the item so that its input can be filled.
        item.findViewById(R.id.lin_top).performClick();
        ((EditText) item.findViewById(R.id.tv_input_view)).setText("华东");
        list.findViewById(R.id.btn_filter).performClick();
        // rows counts the inner adapter's items, leaving out any rows the LRecyclerViewAdapter
        // wrapper adds.
        idleUntil(() -> rows(list) == 1);
        assertNotNull(find(list, "华东机械有限公司"));
        // a deal amount of at most 0 instead: the two without an order
        ((EditText) item.findViewById(R.id.tv_input_view)).setText("");
        View amount = filterItem(items, "成交金额");
        amount.findViewById(R.id.lin_top).performClick();
        ((EditText) amount.findViewById(R.id.et_max)).setText("0");
        list.findViewById(R.id.btn_filter).performClick();
        // Waits for both the count and the absence of 华东, so a stale page that happens to have two
        // rows does not pass.
        idleUntil(() -> rows(list) == 2 && find(list, "华东机械有限公司") == null);
        // and its owner 李四, added from 2024-03-02 to 03-03: 南方 alone
        filterItem(items, "负责人").findViewById(R.id.lin_top).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(SelectPersonActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        JYContact lisi = new JYContact();
        lisi.setUserId("2");
        new ActionBus().post("ACTION_SELECT_PERSON_TO_FIELD_ownerId", new HashSet<>(Collections.singleton(lisi)));
        View added = filterItem(items, "创建时间");
        added.findViewById(R.id.lin_top).performClick();
        // Row 6 of the created-time item's list is tapped before its two date ends are opened.
        Screens.tapRow(added.findViewById(R.id.recycle), 6);
        added.findViewById(R.id.et_min).performClick();
        // Months are 0-based here, so 2 is March: the range runs from 2024-03-02 to 2024-03-03.
        pickDate(list, 2024, 2, 2);
        added.findViewById(R.id.et_max).performClick();
        pickDate(list, 2024, 2, 3);
        list.findViewById(R.id.btn_filter).performClick();
        idleUntil(() -> rows(list) == 1 && find(list, "南方贸易公司") != null);

        list.findViewById(R.id.toolbar_iv_search).performClick();
        Intent search = nextStarted(list);
        assertEquals(CommonSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search opened from the customer list carries BUSINESS_ID 1001, the same id used
        // below to add a customer through ApiClient.
        assertEquals(1001, search.getIntExtra("BUSINESS_ID", 0));
    }

    @Test
    public void detailsShowTheSummaryContactsFollowUpsAndPlans() throws Exception {
        CustomerDetailsActivity details = details("华东机械有限公司");
        assertEquals("负责人：李四", text(details.findViewById(android.R.id.content), R.id.tv_customer_owner));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_customer_deal).getVisibility());
        // not the owner: no menu
        assertNull(find(details, "更多"));

        // 概要: the default invoice title with its tax number, the default consignee, the modules' records
        idleUntil(() -> find(details, "华东机械有限公司\n91310000MA1K000001") != null);
        assertNotNull(find(details, "上海市浦东新区张江路1号"));
        // The 订单 label's parent holds that module's count, so 1条 is looked for only within that
        // entry.
        View order = (View) find(details, "订单").getParent();
        assertNotNull(find(order, "1条"));
        // at most three contacts, each with the first of its numbers
        assertNotNull(find(details, "赵伟(13900000001)"));
        assertNotNull(find(details, "周敏(13900000011)"));
        tap(details, "联系详情");
        Intent contacts = nextStarted(details);
        LinkmanListActivity linkmen = open(LinkmanListActivity.class, contacts);
        // The contact list shows 周敏's two numbers joined by a newline, including the second one
        // that the summary leaves out.
        idleUntil(() -> find(linkmen, "13900000011\n021-50000002") != null);

        // 跟进: newest first; 计划: the visit plans of the customer, whoever visits, on their next day
        tap(details, "跟进");
        idleUntil(() -> find(details, "上门拜访采购部，介绍新款数控车床。") != null);
        RecyclerView followups = details.findViewById(R.id.rv_follow);
        // Two follow-ups are listed; the first laid-out row, the newest, is 张三's.
        assertEquals(2, followups.getAdapter().getItemCount());
        assertEquals("张三", text(followups.getChildAt(0), R.id.tv_follow_user));
        tap(details, "计划");
        RecyclerView plans = details.findViewById(R.id.rv_plan);
        idleUntil(() -> find(plans, "李四") != null);
        // Switching to 计划 hides the follow-up tab's content, so its text is no longer found.
        assertNull(find(details, "上门拜访采购部，介绍新款数控车床。"));
        // a colleague's plan of today, and zhangsan's daily one from yesterday, next due today
        String today = LocalDate.now().toString();
        for (String user : new String[]{"李四", "张三"}) {
            assertEquals(today, text(row(find(plans, user)), R.id.tv_plan_time));
            assertEquals("待拜访", text(row(find(plans, user)), R.id.tv_plan_status));
        }
        row(find(plans, "张三")).performClick();
        Intent plan = nextStarted(details);
        assertEquals(VisitPlanDetailActivity.class.getName(), plan.getComponent().getClassName());
        // The daily plan opens with its record id "4" and today as currentDate, so the detail
        // opens on today's occurrence.
        assertEquals("4", plan.getStringExtra("dataId"));
        assertEquals(today, plan.getStringExtra("currentDate"));
    }

    @Test
    public void detailsRecreatedAfterARotationShowEachTabOnce() throws Exception {
        CustomerListActivity list = customers();
        range(list, 2);
        tap(list, "华东机械有限公司");
        // Built through a controller rather than open, so that recreate can be called, as a
        // rotation does.
        ActivityController<CustomerDetailsActivity> details =
                Robolectric.buildActivity(CustomerDetailsActivity.class, nextStarted(list)).setup();
        details.recreate();
        idleUntil(() -> find(details.get(), "华东机械有限公司") != null);
        // After recreation the tab container must hold exactly three children; more would mean the
        // tabs were added again.
        assertEquals(3, ((ViewGroup) details.get().findViewById(R.id.fl_customer_tab)).getChildCount());
    }

    /** On the date picker a filter item opened: picks the day (month 0-based), then 确定. */
    private static void pickDate(CustomerListActivity list, int year, int month, int day) {
        // The picker is a fragment that the click only schedules, so the test idles before looking
        // it up by the tag datePicker.
        idle();
        DialogFragment picker = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("datePicker");
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) picker.getDialog();
        dialog.updateDate(year, month, day);
        // The positive button stands for 确定 and applies the date set by updateDate to the filter
        // field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** 新增 on the list, of the type at position (0 企业, 1 个人): its form's rows typed in, saved. */
    private void add(CustomerListActivity list, int type, String... values) throws Exception {
        // The fab opens the type chooser, whose row at type (0 or 1) opens the matching form.
        list.findViewById(R.id.fab).performClick();
        OASelectTypeActivity types = open(OASelectTypeActivity.class, nextStarted(list));
        Screens.tapRow(types.findViewById(R.id.recycler_view), type);
        AddCustomerActivity form = open(AddCustomerActivity.class, nextStarted(types));
        // Waits for the row that the last value fills, so every row from 0 to values.length − 1
        // exists; values go into rows 0 to n − 1 in order.
        idleUntil(() -> formRow(form, values.length - 1) != null);
        for (int i = 0; i < values.length; i++) {
            ((EditText) formRow(form, i).findViewById(R.id.et_input)).setText(values[i]);
        }
        form.findViewById(R.id.btn_sure).performClick();
        // The form finishing is the sign that the save succeeded.
        idleUntil(form::isFinishing);
    }

    @Test
    public void aCompanyAddedWithItsContactKeepsItAndAPersonShowsItsPhone() throws Exception {
        CustomerListActivity list = customers();
        // Company form rows, in order: name, contact and phone.
        add(list, 0, "东方重工", "吴刚", "13911112222");
        assertEquals("吴刚", text(rowOf(list, "东方重工"), R.id.customer_tv_contact));
        // the contact is among the customer's contacts
        tap(list, "东方重工");
        CustomerDetailsActivity details = open(CustomerDetailsActivity.class, nextStarted(list));
        idleUntil(() -> find(details, "吴刚(13911112222)") != null);

        // a person's own form: a name and a phone, the row shows the phone
        add(list, 1, "王小明", "13922223333");
        assertEquals("13922223333", text(rowOf(list, "王小明"), R.id.customer_tv_contact));
    }

    @Test
    public void theOwnerGroupsACustomerAndTransfersItToAColleague() throws Exception {
        CustomerListActivity list = customers();
        // Creates 东方重工 directly through the API while zhangsan is signed in; the info screen later
        // shows 张三 as its owner, which gives the details the 更多 menu.
        Crm.call(ApiClient.getService().customerAdd(Crm.params("businessId", "1001", "dataName", "东方重工", "customerLevel", "1")));
        range(list, 2);
        tap(list, "东方重工");
        CustomerDetailsActivity details = open(CustomerDetailsActivity.class, nextStarted(list));

        // the owner's menu: 设置分组 from the server's groups
        tap(details, "更多");
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop_menu);
        // Position 1 of the owner's menu is 设置分组; its group list loads before the dialog shows, so
        // the test waits for a showing dialog.
        menu.performItemClick(null, 1, 1);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView groups = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first group is picked, and the wait below checks that 重点客户 appears on the details.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        idleUntil(() -> find(details, "重点客户") != null);

        // the head opens the customer's data; its owner row, the transfer
        details.findViewById(R.id.layout_customer_head).performClick();
        CustomerInfoActivity info = open(CustomerInfoActivity.class, nextStarted(details));
        idleUntil(() -> find(info, "张三") != null);
        // its level, drawn on its rounded background, takes a line's height
        assertTrue(((TextView) find(info, "重要")).getLayout().getHeight() > 0);
        ((ViewGroup) info.findViewById(R.id.layout_fields)).getChildAt(0).performClick();
        TransferCustomerActivity transfer = open(TransferCustomerActivity.class, nextStarted(info));
        assertEquals("张三", text(transfer.findViewById(android.R.id.content), R.id.tv_current_name));
        tap(transfer, "确认");
        // Confirming before a new owner is chosen shows this toast and keeps the screen open.
        assertEquals("请先选择新责任人", Fields.toast());
        transfer.findViewById(R.id.tv_transfer_name).performClick();
        Intent picker = nextStarted(transfer);
        assertEquals(SelectPersonActivity.class.getName(), picker.getComponent().getClassName());
        JYContact lisi = new JYContact();
        lisi.setUserId("2");
        lisi.setUserName("李四");
        // Simulates the person picker's answer, as in the filter step, under the transfer_name
        // field's action.
        new ActionBus().post("ACTION_SELECT_PERSON_TO_FIELD_transfer_name", new HashSet<>(Collections.singleton(lisi)));
        idle();
        assertEquals("李四", text(transfer.findViewById(android.R.id.content), R.id.tv_transfer_name));
        tap(transfer, "确认");
        idleUntil(transfer::isFinishing);
        assertEquals("转移成功", Fields.toast());

        // Reads the customer back from the server with the details' dataId, checking that both the
        // transfer and the group were saved.
        JSONObject customer = Crm.call(ApiClient.getService().customerFieldsDetail(
                Crm.params("businessId", "1001", "dataId", details.getIntent().getStringExtra("dataId")))).getJSONObject("dataInfo");
        assertEquals("李四", customer.getString("ownerName"));
        assertEquals("重点客户", customer.getString("customerGroupName"));
    }

    /** Types into the search box and waits for the results named (none: the no-data page). */
    private static void search(CommonSearchActivity search, String keyword, String... names) throws Exception {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        RecyclerView results = search.findViewById(R.id.recycler);
        // With no names expected, the wait is for the no-data layout, not for result rows.
        if (names.length == 0) {
            idleUntil(() -> search.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
            return;
        }
        // Only the first expected name is checked for presence; the others are checked only by the
        // total count.
        idleUntil(() -> results.getAdapter().getItemCount() > 0 && find(search, names[0]) != null);
        assertEquals(names.length, results.getAdapter().getItemCount());
    }

    @Test
    public void theCommonSearchSearchesEachModuleAndOpensAResult() throws Exception {
        CustomerListActivity list = customers();
        list.findViewById(R.id.toolbar_iv_search).performClick();
        CommonSearchActivity customers = open(CommonSearchActivity.class, nextStarted(list));
        search(customers, "华东", "华东机械有限公司");
        tap(customers, "华东机械有限公司");
        Intent opened = nextStarted(customers);
        assertEquals(CustomerDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The opened result carries dataId "1", the record id of 华东机械有限公司.
        assertEquals("1", opened.getStringExtra("dataId"));
        // the opened result is kept as history, shown for an empty box
        search(customers, "", "华东机械有限公司");

        // Each entry holds a business id, a keyword and the one expected result; two-element
        // entries expect the no-data page.
        Object[][] modules = {{1005, "液压", "液压泵"}, {1006, "华东", "华东机械年度采购"}, {1010, "华东", "华东机械三月发票"},
                {1013, "设备", "设备巡检"}, {1008, "华东", "华东机械首付款"}, {1012, "华东", "华东机械液压泵报价"},
                {3002, "华东", "华东机械有限公司"}, {1007, "华东", "华东机械维保合同"}, {1011, "华东"}, {1014, "华东"}};
        for (Object[] module : modules) {
            // Each module's search is opened directly with its BUSINESS_ID, without going through
            // that module's list.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonSearchActivity.class).putExtra("BUSINESS_ID", (int) module[0]);
            CommonSearchActivity search = open(CommonSearchActivity.class, intent);
            if (module.length == 3) {
                search(search, (String) module[1], (String) module[2]);
            } else {
                search(search, (String) module[1]);
            }
        }
    }
}
