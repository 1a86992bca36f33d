/*
 * Robolectric tests for fields that pick a record on another screen: nearby customer, customer
 * type, invoice details, consignee and after-sales contact. Each test clicks the field, checks the
 * started activity and its extras through started, stands in for the reply by posting a bean on
 * the ActionBus key the field listens on, and then reads the submitted map. The invoice and
 * contact fields only toast when clicked before a customer id or selected value is set.
 */
package com.obnefen.volafox.ui.field.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.bean.NearCustomerBean;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.crm.customer.option.CustomerTypeListActivity;
import com.obnefen.volafox.ui.crm.linkman.CheckLinkManListActivity;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.activity.SelectBillListInfoActivity;
import com.obnefen.volafox.ui.field.activity.SelectDeliveryInfoActivity;
import com.obnefen.volafox.ui.field.bean.JYAfterSalesLinkManBean;
import com.obnefen.volafox.ui.field.bean.JYCustomerTypeBean;
import com.obnefen.volafox.ui.field.bean.JYSelectBillInfoBean;
import com.obnefen.volafox.ui.field.bean.JYSelectConsigneeBean;
import com.obnefen.volafox.ui.field.bean.JYSelectNearCustomerBean;
import com.obnefen.volafox.ui.visit.record.NearCustomerActivity;
import com.obnefen.volafox.widget.treeview.Node;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecordFieldsTest {

    private final Fields form = new Fields();

    /**
     * Pops the next activity started from form.host, asserts that it targets screen, and returns
     * its Intent so extras can be checked. If nothing was started, getNextStartedActivity returns
     * null and the call fails on getComponent.
     */
    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(form.host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aNearbyCustomerIsPickedAndSubmittedWithItsId() throws Exception {
        CustomerField customer = form.add(new JYSelectNearCustomerBean(), "{fieldType:'fieldRelationNew',fieldName:'customerName',displayName:'客户'}");
        // Only the coordinates matter here. The latitude 22.54 is passed to the nearby-customer
        // screen as the lat extra.
        customer.setCustomer("", "", 22.54, 114.05);
        customer.view.performClick();
        assertEquals(22.54, started(NearCustomerActivity.class).getDoubleExtra("lat", 0), 1e-9);

        NearCustomerBean near = new NearCustomerBean();
        near.setId("c9");
        near.setCustomerName("华强电子");
        // After the nearby screen's reply, both the name and the id are submitted, the id under
        // customerId.
        new ActionBus().post("ACTION_NEAR_CUSTOMER_NAME", near);
        Map<String, String> values = Fields.submit(customer);
        assertEquals("华强电子", values.get("customerName"));
        assertEquals("c9", values.get("customerId"));
    }

    @Test
    public void aCustomerTypeIsPickedFromTheTypeTree() throws Exception {
        CustomerTypeField type = form.add(new JYCustomerTypeBean(), "{fieldType:'fieldCustomerTypeSelect',fieldName:'typeId',displayName:'客户类型',"
                + "fieldValue:{id:3,name:'代理商'}}");
        // An object fieldValue submits its id, so 3 comes back as the string "3".
        assertEquals("3", Fields.submit(type).get("typeId"));
        type.view.performClick();
        Intent list = started(CustomerTypeListActivity.class);
        // The type list opens in add-or-edit mode, with the current id 3 passed as SELECT_ID for
        // preselection.
        assertEquals("TYPE_ADD_OR_EDIT", list.getStringExtra("TYPE"));
        assertEquals(3, list.getIntExtra("SELECT_ID", 0));

        Node node = new Node();
        node.setId(5);
        node.setName("直销客户");
        // A tree Node reply replaces both the displayed name and the submitted id, 5.
        new ActionBus().post("ACTION_SELECT_CUSTOMER_TYPE", node);
        assertEquals("直销客户", type.selectView.getText().toString());
        assertEquals("5", Fields.submit(type).get("typeId"));
    }

    @Test
    public void invoiceAndConsigneeNeedACustomerFirst() throws Exception {
        BillInfoField bill = form.add(new JYSelectBillInfoBean(), "{fieldType:'fieldInvoice',fieldName:'invoice',displayName:'开票信息'}");
        // With no customer id yet, the click only shows a toast and starts no screen.
        bill.view.performClick();
        assertEquals("请先选择关联的客户", Fields.toast());
        bill.setCustomerId("c1");
        bill.view.performClick();
        assertEquals("c1", started(SelectBillListInfoActivity.class).getStringExtra("customerId"));
        BillInfoBean company = new BillInfoBean(new JSONObject("{id:4,type:1,invoiceTitle:'某某公司',taxNumber:'9133',isDefault:1}"));
        // The invoice reply is a list. Its entry's id, 4, becomes the field value, and its title
        // and tax number are submitted under invoiceTitle and invoiceTaxNumber.
        new ActionBus().post("ACTION_ALTER_BILL_INFO", new ArrayList<>(Arrays.asList(company)));
        Map<String, String> values = Fields.submit(bill);
        assertEquals("4", values.get("invoice"));
        assertEquals("某某公司", values.get("invoiceTitle"));
        assertEquals("9133", values.get("invoiceTaxNumber"));

        ConsigneeField consignee = form.add(new JYSelectConsigneeBean(), "{fieldType:'fieldConsignee',fieldName:'receiver',displayName:'收货人',"
                + "customerId:'c1',fieldValue:[{id:2,receiver:'王五',phone:'138',address:'南山区'},{id:3,receiver:'赵六',phone:'139',address:'福田区',isDefault:1}]}");
        // Of the two consignees, the one marked isDefault 1 is shown, as name, two spaces, phone,
        // a newline, then address.
        assertEquals("赵六  139\n福田区", consignee.selectView.getText().toString());
        consignee.view.performClick();
        // The default consignee's id, 3, is passed as selectId.
        assertEquals(3, started(SelectDeliveryInfoActivity.class).getIntExtra("selectId", 0));
        new ActionBus().post("ACTION_ALTER_CONSIGNEE_INFO", new ConsigneesBean(new JSONObject("{id:2,receiver:'王五',phone:'138',address:'南山区'}")));
        // The reply's id, 2, becomes the value under the field name, and its address is submitted
        // under receiverAddress.
        assertEquals("2", Fields.submit(consignee).get("receiver"));
        assertEquals("南山区", Fields.submit(consignee).get("receiverAddress"));
    }

    @Test
    public void theAfterSalesContactIsTypedOrPickedOnceAProductIsSet() throws Exception {
        LinkManField contact = form.add(new JYAfterSalesLinkManBean(), "{fieldType:'fieldLinkmanName',fieldName:'linkman',displayName:'联系人',isRequired:1}");
        // The field is required and still empty, so submit returns null.
        assertNull(Fields.submit(contact));
        contact.view.findViewById(R.id.tv_select).performClick();
        assertEquals("请先选择售后商品", Fields.toast());

        // setSelectedValue provides the customer id that the contact list is opened with, c1 here.
        contact.setSelectedValue("c1");
        contact.view.findViewById(R.id.tv_select).performClick();
        assertEquals("c1", started(CheckLinkManListActivity.class).getStringExtra("customerId"));
        // Typed text is submitted as it is, without picking from the list.
        contact.setInputText("李经理");
        assertEquals("李经理", Fields.submit(contact).get("linkman"));
    }
}
