/*
 * Checks the delivery screens end to end and reads the order's remaining quantities back through
 * ApiClient. The first test opens the delivery list, adds a delivery for a picked order, and sends
 * part of one product. It then checks the new list row and what is left of the order to send. The
 * second test creates a delivery directly through the API, picks it from the relation picker, and
 * opens its detail. It then edits, voids and deletes the delivery, using the order's sentCount to
 * see the void give quantities back. The helpers count list rows, read order 1's delivery lines,
 * and copy intents the way the system does.
 */
package com.obnefen.volafox.ui.crm.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.obnefen.volafox.ui.crm.RecordScreens.formRow;
import static com.obnefen.volafox.ui.crm.RecordScreens.pick;
import static com.obnefen.volafox.ui.crm.RecordScreens.rowIn;
import static com.obnefen.volafox.ui.crm.RecordScreens.tapMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.Crm;
import com.obnefen.volafox.ui.crm.delivery.option.DeliveryProductListActivity;
import com.obnefen.volafox.ui.crm.order.OrderRelationListActivity;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.activity.DeliverySalesListActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Deliveries: added for an order from their list, then shown, listed, edited, voided and deleted. */
public class DeliveriesTest extends AppTestBase {

    /**
     * Runs before each test. It signs in and then loads the business tables, so the business ids
     * used below are known to the navigator and the screens.
     */
    @Before
    public void signIn() throws Exception {
        Screens.signIn();
        Crm.loadTables();
    }

    /**
     * Counts only the wrapped adapter's items, so header or footer rows that LRecyclerViewAdapter
     * adds are left out of comparisons such as listed + 1.
     */
    private static int rows(RecyclerView list) {
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** The order's products as a delivery form loads them. */
    private static JSONArray toSend() throws Exception {
        // Returns order 1's product lines with their sentCount and sendCount. The tests read index
        // 0 and index 1, so the order is expected to have at least two lines.
        return Crm.call(ApiClient.getService().orderDeliveryOrder(Crm.params("orderId", "1"))).getJSONArray("data");
    }

    /** The intent as the system delivers it to the screen: its extras copied. */
    private static Intent delivered(Intent intent) {
        // Writing the intent to a parcel and reading it back gives an Intent whose extras are
        // rebuilt from bytes. The opened screen therefore edits its own copies and not the form's
        // objects.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void aDeliveryIsAddedForAnOrderFromTheList() throws Exception {
        Activity grid = Screens.host();
        // Starts the delivery module's list for business 1011, the way the home grid does.
        BusinessNavigator.startAddWithId(grid, JYBusinessType.CRM_DELIVERY.getBusinessType(), 1011, "发货");
        DeliveryListActivity list = open(DeliveryListActivity.class, nextStarted(grid));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        settle();
        // Keeps the row count from before the add, so the new delivery can be checked as exactly
        // one more row.
        int listed = rows(rows);

        list.findViewById(R.id.fab).performClick();
        AddDeliveryActivity add = open(AddDeliveryActivity.class, nextStarted(list));
        // Row 4 only exists once the form has built its fields, so the rows 0 to 3 used below are
        // in place.
        idleUntil(() -> formRow(add, 4) != null);
        ((EditText) formRow(add, 0).findViewById(R.id.et_input)).setText("FH-001");
        // the order picked from the customer's orders brings its products still to send
        Crm.call(ApiClient.getService().orderAdd(Crm.params("dataName", "南方贸易订单", "customerId", "2")));
        // Sets the form's customer to id "1" under business 1001. The order added just above
        // belongs to customer "2".
        pick(1001, "1", "华东机械有限公司");
        formRow(add, 2).performClick();
        OrderRelationListActivity orders = open(OrderRelationListActivity.class, nextStarted(add));
        idleUntil(() -> find(orders, "华东机械年度采购") != null);
        // Only one order is offered, which shows that the order of the other customer, added
        // above, is filtered out.
        assertEquals(1, rows(orders.findViewById(R.id.lrv_relation_list)));
        row(find(orders, "华东机械年度采购")).performClick();
        idle();
        // Picking a row closes the order picker.
        assertTrue(orders.isFinishing());
        assertEquals("华东机械年度采购", text(formRow(add, 2), R.id.tv_select));
        // The order's remaining lines load after the pick: 2 products, with 1 and 10 left to send,
        // giving 11 units.
        idleUntil(() -> "本次应发货共2种11件".equals(text(formRow(add, 3), R.id.tv_select)));

        // only 4 of the 10 pumps go this time
        formRow(add, 3).performClick();
        // The products screen receives a parcelled copy, so its changes reach the form only
        // through the confirm button.
        DeliverySalesListActivity products = open(DeliverySalesListActivity.class, delivered(nextStarted(add)));
        View pumpRow = Screens.row(products.findViewById(R.id.recycle), 2);
        // with its quantity and subtotal lines
        assertEquals("数量: 10", text(pumpRow, R.id.tv_count));
        assertEquals("￥34000.00", text(pumpRow, R.id.tv_item_sum));
        EditText pumps = pumpRow.findViewById(R.id.et_current_count);
        pumps.requestFocus();
        // Eleven nines make 99999999999, which is larger than Integer.MAX_VALUE (2147483647).
        for (int i = 0; i < 11; i++) { // a count typed past the int range is refused, not a crash
            pumps.append("9");
        }
        Screens.tapTitleButton(products, "确定");
        // The refused count keeps the screen open, so the count can be corrected.
        assertFalse(products.isFinishing());
        pumps.setText("4");
        Screens.tapTitleButton(products, "确定");
        // With 4 pumps and the other product's 1, the total is 5 units over 2 products.
        assertEquals("本次应发货共2种5件", text(formRow(add, 3), R.id.tv_select));

        // Saving finishes the form, and the list then reloads with the new delivery.
        add.findViewById(R.id.btn_sure).performClick();
        idleUntil(add::isFinishing);
        idleUntil(() -> rows(rows) == listed + 1);
        View row = Screens.row(rows, 2); // under the statistics line
        assertEquals("发货单号:   FH-001", text(row, R.id.order_list_tv_name));
        assertEquals("已完成", text(row, R.id.order_list_tv_status));
        assertEquals("华东机械有限公司", text(row, R.id.order_list_tv_number));
        // The list shows the delivery amount grouped with thousands separators.
        assertEquals("99,600.00", text(row, R.id.order_list_tv_money));
        // what is left of the order to send
        assertEquals(0, toSend().getJSONObject(0).getInt("sendCount"));
        assertEquals(4, toSend().getJSONObject(1).getInt("sentCount"));
        assertEquals(6, toSend().getJSONObject(1).getInt("sendCount"));
    }

    @Test
    public void aDeliveryIsShownPickedEditedVoidedAndDeleted() throws Exception {
        // A single pump line of which 3 of the 10 go in this delivery. The payload is sent as a
        // JSON string in deliveryProducts.
        JSONObject sent = new JSONObject("{products:[{productId:'12',productName:'液压泵',productNum:'HP-35',"
                + "sellPrice:'3400.00',count:10,sentCount:0,sendCount:3,subtotal:'34000.00'}]}");
        // The new delivery's id is used both to check the picker's answer and to open the detail
        // screen.
        String id = Crm.call(ApiClient.getService().deliveryAdd(Crm.params("businessId", "1011", "dataName", "FH-002",
                "customerId", "1", "customerIdName", "华东机械有限公司", "orderId", "1", "orderIdName", "华东机械年度采购",
                "deliveryProducts", sent.toString()))).getString("id");
        // The baseline already includes this delivery's 3 units, so voiding it should lower the
        // value by exactly 3.
        int sentBefore = toSend().getJSONObject(1).getInt("sentCount");

        // the picker of a form's delivery relation offers it; a pick answers the form
        List<Object> picks = Screens.listen("RELATION_NAME_TAG1011");
        Activity form = Screens.host();
        // Opens the delivery relation picker for business 1011, as a form field does.
        BusinessNavigator.startRelationList(form, JYBusinessType.CRM_DELIVERY.getBusinessType(), 1011, "1", -1, 1, "发货单");
        DeliveryRelationListActivity picker = open(DeliveryRelationListActivity.class, nextStarted(form));
        RecyclerView pickable = picker.findViewById(R.id.lrv_relation_list);
        // Exactly one delivery is pickable, the one created above.
        idleUntil(() -> rows(pickable) == 1);
        Screens.tapRow(pickable, 1);
        // The picker answers the created delivery's id under its tag.
        assertEquals(id, ((JSONObject) picks.get(0)).getString("id"));
        assertTrue(picker.isFinishing());

        // as the list opens it
        BusinessNavigator.startAddByTypeWithId(form, JYBusinessType.CRM_DELIVERY, 1011, id);
        DeliveryDetailActivity detail = open(DeliveryDetailActivity.class, nextStarted(form));
        idleUntil(() -> find(detail, "FH-002") != null);
        // The value is a sibling of its label, so it is read from the label's parent row.
        assertEquals("华东机械年度采购", text(((View) find(detail, "关联订单").getParent()), R.id.tv_value));
        rowIn(R.id.layout_fields, find(detail, "发货商品")).performClick();
        DeliveryProductListActivity products = open(DeliveryProductListActivity.class, nextStarted(detail));
        // There is 1 line in the delivery, with 3 units sent.
        assertEquals("共1种3件商品", text(products.getWindow().getDecorView(), R.id.tv_sum_count));
        View product = Screens.row(products.findViewById(R.id.recycle), 1);
        assertEquals("本次发货数量  3", text(product, R.id.tv_current_count));

        tapMenu(detail, "编辑");
        EditDeliveryActivity edit = open(EditDeliveryActivity.class, nextStarted(detail));
        // Waits until the edit form has built its fields, as the add form did.
        idleUntil(() -> formRow(edit, 4) != null);
        ((EditText) formRow(edit, 0).findViewById(R.id.et_input)).setText("FH-002A");
        edit.findViewById(R.id.btn_sure).performClick();
        idleUntil(edit::isFinishing);
        idleUntil(() -> find(detail, "FH-002A") != null);
        // The bottom line shows the 3 units of this delivery against the 10 ordered.
        assertEquals("本次发货3件，共10件", text(detail.getWindow().getDecorView(), R.id.tv_text_bottom));

        tapMenu(detail, "作废");
        confirm();
        // Voiding gives the 3 units back to the order's pump line.
        idleUntil(() -> toSend().getJSONObject(1).getInt("sentCount") == sentBefore - 3);
        // After voiding, the void action is no longer offered.
        assertEquals(null, find(detail, "作废"));
        tapMenu(detail, "删除");
        confirm();
        // Deleting closes the detail screen.
        idleUntil(detail::isFinishing);
        // A keyword search for the delivery number finds nothing after the delete.
        assertFalse(Crm.call(ApiClient.getService().deliveryGetDataByKeyword(Crm.params("keyword", "FH-002")))
                .getJSONArray("list").length() > 0);
    }
}
