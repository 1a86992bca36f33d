/*
 * Drives after-sales work orders through their screens against the stub server. Before each test
 * the user signs in and the CRM tables load; detail opens a work order's details the way its list
 * row does and waits for its name, and workOrder reads the stored record back by keyword so a test
 * can check what a screen saved. Tests add an order whose product picker fills in the customer and
 * linkman, comment and reply on a detail, handle a node with a record at another stage until the
 * order is finished, edit an order, and tap a node before it has loaded.
 */
package com.obnefen.volafox.ui.crm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.aftersales.AddAfterSalesActivity;
import com.obnefen.volafox.ui.crm.aftersales.AddHandleRecordActivity;
import com.obnefen.volafox.ui.crm.aftersales.AfterSalesDetailActivity;
import com.obnefen.volafox.ui.crm.aftersales.AfterSalesHandleNodeActivity;
import com.obnefen.volafox.ui.crm.aftersales.AfterSalesListActivity;
import com.obnefen.volafox.ui.crm.aftersales.DealAfterSalesActivity;
import com.obnefen.volafox.ui.crm.aftersales.EditAfterSalesActivity;
import com.obnefen.volafox.ui.crm.product.ProductRelationListActivity;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.activity.SelectStageActivity;
import com.obnefen.volafox.ui.field.view.TextInputField;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** After-sales work orders from the module's list and details: added, commented, handled, edited. */
public class AfterSalesScreensTest extends AppTestBase {

    /**
     * Runs before every test, so each starts signed in and with the CRM tables loaded.
     */
    @Before
    public void signIn() throws Exception {
        Screens.signIn();
        Crm.loadTables();
    }

    /**
     * Takes the first match of the keyword search; an empty list throws, so each test uses a title
     * that only its work order has.
     */
    private static JSONObject workOrder(String keyword) throws Exception {
        return Crm.call(ApiClient.getService().workOrderGetDataByKeyword(Crm.params("keyword", keyword)))
                .getJSONArray("list").getJSONObject(0);
    }

    /** The work order's details, as its list row or a search result opens them. */
    private static AfterSalesDetailActivity detail(String id, String name) throws Exception {
        // The details load after the screen opens, so the wait on the name shows they have
        // arrived.
        Activity list = Screens.host();
        BusinessNavigator.startAddByTypeWithId(list, JYBusinessType.CRM_AFTER_SALES, 1014, id);
        AfterSalesDetailActivity detail = Screens.opened(list, AfterSalesDetailActivity.class);
        idleUntil(() -> name.equals(text(detail.getWindow().getDecorView(), R.id.top_tv_name)));
        return detail;
    }

    /** Taps the bottom bar's operation at position. */
    private static void operate(AfterSalesDetailActivity detail, int position) {
        Screens.tapRow(detail.findViewById(R.id.rv_operations), position);
    }

    /** Types the text into the input dialog shown last and sends it. */
    private static void send(String text) {
        // The latest dialog must be an AlertDialog holding et_comment_input; any other dialog
        // fails the cast or the lookup.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Counts the child views of the row's reply container, one per reply.
     */
    private static int replies(RecyclerView list, int row, int replies) {
        return ((LinearLayout) Screens.row(list, row).findViewById(replies)).getChildCount();
    }

    @Test
    public void aWorkOrderIsAddedFromItsListWithTheCustomerAndLinkmanOfItsProducts() throws Exception {
        Activity home = Screens.host();
        BusinessNavigator.startAddWithId(home, JYBusinessType.CRM_AFTER_SALES.getBusinessType(), 1014, "售后工单");
        AfterSalesListActivity list = Screens.opened(home, AfterSalesListActivity.class);
        list.findViewById(R.id.fab).performClick();
        AddAfterSalesActivity add = Screens.opened(list, AddAfterSalesActivity.class);
        // The form builds its six fields after loading; row 3 is the linkman, which refuses before
        // a product has been chosen.
        idleUntil(() -> add.fields.size() == 6);
        add.container.getChildAt(3).findViewById(R.id.tv_select).performClick();
        assertEquals("请先选择售后商品", Fields.toast());

        add.container.getChildAt(1).findViewById(R.id.ll_sel_product).performClick();
        // The product picker is started for a result with request code 3; it is built by hand from
        // that intent, and its result code and intent are fed back to the form through
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(3, pick.requestCode);
        ProductRelationListActivity picker = Robolectric.buildActivity(ProductRelationListActivity.class, pick.intent).setup().get();
        RecyclerView rows = picker.findViewById(R.id.rv_product_relation);
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        Screens.tapRow(rows, 2);
        Screens.tapTitleButton(picker, "确定");
        shadowOf(add).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the one linkman of the products' customer is filled in
        idleUntil(() -> "钱芳".equals(text(add.container.getChildAt(3), R.id.et_input)));
        // Row 4 takes the linkman's phone and row 2 the products' customer, both filled from the
        // picked product.
        assertEquals("13900000002", text(add.container.getChildAt(4), R.id.et_input));
        assertEquals("南方贸易公司", text(add.container.getChildAt(2), R.id.tv_select));

        ((TextInputField) add.fields.get(0)).setValue("车床主轴异响");
        add.sureButton.performClick();
        // The form finishes once the save has gone through, so the record can be read back only
        // after that.
        idleUntil(add::isFinishing);
        JSONObject record = workOrder("车床主轴异响");
        // The saved record has customer 2, the linkman filled in, the picked product's id 11 in
        // productOption, and the first stage 受理.
        assertEquals("2", record.getString("customerId"));
        assertEquals("南方贸易公司", record.getString("customerName"));
        assertEquals("钱芳", record.getString("linkmanName"));
        assertTrue(record.getString("productOption").contains("\"productId\":\"11\""));
        assertEquals("受理", record.getString("currStageName"));
    }

    @Test
    public void aWorkOrdersDetailShowsItsFieldsAndTakesCommentsAndReplies() throws Exception {
        AfterSalesDetailActivity detail = detail("2", "液压泵漏油");
        View screen = detail.getWindow().getDecorView();
        assertEquals("处理中", text(screen, R.id.top_tv_status));
        assertEquals("华东机械有限公司", text(screen, R.id.top_tv_customer));
        LinearLayout fields = detail.findViewById(R.id.field_layout);
        // Six fields, the last hidden until tv_expand is tapped.
        assertEquals(6, fields.getChildCount());
        assertEquals(View.GONE, fields.getChildAt(5).getVisibility());
        detail.findViewById(R.id.tv_expand).performClick();
        assertEquals(View.VISIBLE, fields.getChildAt(5).getVisibility());

        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView comments = detail.findViewById(R.id.rv_comments);
        assertTrue(comments.isShown());
        operate(detail, 3); // 评论
        send("请尽快上门");
        idleUntil(() -> comments.getAdapter().getItemCount() == 1);
        // Tapping a comment's content opens the reply dialog; the reply line reads 张三 回复 张三
        // because zhangsan answers a comment of his own.
        Screens.row(comments, 0).findViewById(R.id.tv_comment_content).performClick();
        send("明天上门");
        idleUntil(() -> replies(comments, 0, R.id.ll_comment_replies) == 1);
        LinearLayout lines = Screens.row(comments, 0).findViewById(R.id.ll_comment_replies);
        assertEquals("张三 回复 张三：明天上门", ((TextView) lines.getChildAt(0)).getText().toString());

        // the more menu's reminder, once confirmed
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop_menu);
        // Menu item 1 is the reminder; once confirmed, the toast appears and the stored
        // remindCount rises to 1.
        menu.performItemClick(null, 1, 1);
        confirm();
        idleUntil(() -> "操作成功".equals(Fields.toast()));
        assertEquals(1, workOrder("液压泵漏油").getInt("remindCount"));
    }

    @Test
    public void aWorkOrderIsHandledAtItsNodesWithRecordsAndFinished() throws Exception {
        // Order 1 is at stage 受理; its handling screen lists three nodes, and the node at row 1 has
        // not started.
        AfterSalesDetailActivity detail = detail("1", "数控车床异响");
        operate(detail, 0); // 处理
        DealAfterSalesActivity deal = Screens.opened(detail, DealAfterSalesActivity.class);
        RecyclerView nodes = deal.findViewById(R.id.rv_nodes);
        idleUntil(() -> nodes.getAdapter().getItemCount() == 3);
        assertEquals("处理阶段：受理", text(deal.getWindow().getDecorView(), R.id.tv_current_stage));
        Screens.tapRow(nodes, 1);
        AfterSalesHandleNodeActivity node = Screens.opened(deal, AfterSalesHandleNodeActivity.class);
        View nodeScreen = node.getWindow().getDecorView();
        idleUntil(() -> "未开始".equals(text(nodeScreen, R.id.tv_node_status)));

        // a stage other than the current one is asked for first
        node.findViewById(R.id.btn_handle_node).performClick();
        // Confirming the question about the other stage opens the record screen on the node's
        // stage 上门维修; row 2 of the stage picker changes it to 回访.
        confirm();
        AddHandleRecordActivity record = Screens.opened(node, AddHandleRecordActivity.class);
        assertEquals("上门维修", text(record.getWindow().getDecorView(), R.id.tv_stage_name));
        record.findViewById(R.id.ll_add_stage).performClick();
        SelectStageActivity stages = Screens.opened(record, SelectStageActivity.class);
        Screens.tapRow(stages.findViewById(R.id.recycle), 2);
        assertEquals("回访", text(record.getWindow().getDecorView(), R.id.tv_stage_name));
        type(record, R.id.et_content, "已更换主轴轴承");
        // After the record is saved, both screens still open show it: the handling screen's
        // current stage becomes 回访 and the node's status 已完成.
        Screens.tapTitleButton(record, "确认");
        idleUntil(record::isFinishing);
        assertEquals("添加记录成功", Fields.toast());
        idleUntil(() -> "处理阶段：回访".equals(text(deal.getWindow().getDecorView(), R.id.tv_current_stage)));
        idleUntil(() -> "已完成".equals(text(nodeScreen, R.id.tv_node_status)));

        // the record shows among the comments and takes replies
        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView comments = detail.findViewById(R.id.rv_comments);
        // The handling record shows as the one item of the comments list, with its stage, and
        // takes a reply of its own.
        idleUntil(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("回访", text(Screens.row(comments, 0), R.id.tv_record_stage));
        Screens.row(comments, 0).findViewById(R.id.tv_record_reply).performClick();
        send("客户已确认");
        idleUntil(() -> replies(comments, 0, R.id.ll_record_replies) == 1);

        operate(detail, 1); // 完成
        confirm();
        idleUntil(() -> "已完成".equals(text(detail.getWindow().getDecorView(), R.id.top_tv_status)));
        // Once the order is finished, one operation is left in the bottom bar.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_operations)).getAdapter().getItemCount());
    }

    @Test
    public void aNodeTappedBeforeItHasLoadedWaitsForIt() throws Exception {
        Activity host = Screens.host();
        // The screen is only created, not set up or idled, so its node is still loading: the tap
        // starts nothing, and the node's name shows only after the looper has run.
        AfterSalesHandleNodeActivity.start(host, 1014, "1", 2);
        // created, its node still on the way
        AfterSalesHandleNodeActivity node = Robolectric.buildActivity(AfterSalesHandleNodeActivity.class,
                shadowOf(host).getNextStartedActivity()).create().get();
        node.findViewById(R.id.btn_handle_node).performClick();
        assertEquals(null, shadowOf(node).getNextStartedActivity());
        idleUntil(() -> "上门维修".equals(text(node.getWindow().getDecorView(), R.id.tv_node_name)));
    }

    @Test
    public void aWorkOrderIsEditedFromItsDetailKeepingItsCustomerAndLinkman() throws Exception {
        AfterSalesDetailActivity detail = detail("2", "液压泵漏油");
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop_menu);
        // Menu item 0 opens the edit form, whose six fields come filled with the stored linkman 周敏
        // and customer.
        menu.performItemClick(null, 0, 0);
        EditAfterSalesActivity edit = Screens.opened(detail, EditAfterSalesActivity.class);
        idleUntil(() -> edit.fieldViews.size() == 6);
        assertEquals("周敏", text(edit.container.getChildAt(3), R.id.et_input));
        assertEquals("华东机械有限公司", text(edit.container.getChildAt(2), R.id.tv_select));
        ((TextInputField) edit.fieldViews.get(5)).setValue("接口密封圈老化漏油");
        // Only the problem field (index 5) is changed; the saved record keeps customer 1 and
        // product 12 in productOption.
        edit.sureButton.performClick();
        idleUntil(edit::isFinishing);
        JSONObject record = workOrder("液压泵漏油");
        assertEquals("接口密封圈老化漏油", record.getString("problem"));
        assertEquals("1", record.getString("customerId"));
        assertTrue(record.getString("productOption").contains("\"productId\":\"12\""));
    }
}
