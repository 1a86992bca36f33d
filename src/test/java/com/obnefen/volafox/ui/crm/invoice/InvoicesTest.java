/*
 * Checks the invoice screens against the API. The first test fills the add form for a customer and
 * then picks a contract, then an order, then one of the order's payment records. Each choice
 * rewrites the amount input, and the test checks that the saved invoice keeps the order id and the
 * last amount chosen. The second test picks an existing invoice from the relation picker, then
 * opens its detail, voids it and deletes it. The deletion is confirmed with a keyword search.
 */
package com.obnefen.volafox.ui.crm.invoice;

import static com.obnefen.volafox.ui.crm.RecordScreens.formRow;
import static com.obnefen.volafox.ui.crm.RecordScreens.pick;
import static com.obnefen.volafox.ui.crm.RecordScreens.rowIn;
import static com.obnefen.volafox.ui.crm.RecordScreens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.Crm;
import com.obnefen.volafox.ui.crm.contract.ContractRelationListActivity;
import com.obnefen.volafox.ui.crm.order.OrderRelationListActivity;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Invoices: added for a picked contract or order (its money or a payment record's), picked, voided and deleted. */
public class InvoicesTest extends AppTestBase {

    /**
     * Runs before each test. It signs in and loads the business tables that the navigator and
     * forms use.
     */
    @Before
    public void signIn() throws Exception {
        Screens.signIn();
        Crm.loadTables();
    }

    /**
     * Reads the text typed in the input of the form row at index. It fails if that row has no
     * et_input.
     */
    private static String input(Activity form, int index) {
        return ((EditText) formRow(form, index).findViewById(R.id.et_input)).getText().toString();
    }

    @Test
    public void anInvoiceIsAddedForAPickedContractOrOrderWithItsMoneyOrAPaymentRecords() throws Exception {
        // as a module's add button opens the form
        Activity list = Screens.host();
        // Opens the add form for business 1010, as a module's add button does.
        BusinessNavigator.startAddByType(list, JYBusinessType.CRM_INVOICE, 1010);
        AddInvoiceActivity add = open(AddInvoiceActivity.class, nextStarted(list));
        // Row 6 appears only after the form has built its fields, so the lower rows used below
        // exist.
        idleUntil(() -> formRow(add, 6) != null);
        ((EditText) formRow(add, 0).findViewById(R.id.et_input)).setText("年度采购首期发票");
        // Sets the customer to id "1", which limits the contract and order pickers to that
        // customer's records.
        pick(1001, "1", "华东机械有限公司");
        // the customer's contract or order, picked from its picker, gives the money to invoice
        formRow(add, 3).performClick();
        // The contract picker is started by the form row at index 3.
        ContractRelationListActivity contracts = open(ContractRelationListActivity.class, nextStarted(add));
        idleUntil(() -> find(contracts, "华东机械维保合同") != null);
        row(find(contracts, "华东机械维保合同")).performClick();
        // The hint under the amount shows the contract's money and how much has already been
        // invoiced.
        idleUntil(() -> find(add, "合同金额¥50000.00，已开票¥0.00") != null);
        assertEquals("50000.00", input(add, 4));
        // Picking an order afterwards replaces the contract as the source of the amount.
        formRow(add, 2).performClick();
        OrderRelationListActivity orders = open(OrderRelationListActivity.class, nextStarted(add));
        idleUntil(() -> find(orders, "华东机械年度采购") != null);
        row(find(orders, "华东机械年度采购")).performClick();
        idleUntil(() -> find(add, "订单金额¥120000.00，已开票¥0.00") != null);
        // The amount now follows the order, at 120000.00 in place of 50000.00.
        assertEquals("120000.00", input(add, 4));

        // or the money of one of the order's payment records
        rowIn(R.id.ll_add_header, find(add, "可开票金额")).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Lets the choice from the dialog's list reach the form before the amount is read.
        idle();
        // The dialog's item at position 1 is a payment record worth 20000.00, which overwrites the
        // order's 120000.00.
        assertEquals("20000.00", input(add, 4));
        add.findViewById(R.id.btn_sure).performClick();
        idleUntil(add::isFinishing);
        // The saved invoice is found again through a keyword search on the start of its title.
        JSONObject invoice = Crm.call(ApiClient.getService().invoiceGetDataByKeyword(Crm.params("keyword", "年度采购首期")))
                .getJSONArray("list").getJSONObject(0);
        assertEquals("1", invoice.getString("orderId"));
        // The stored amount is the payment record's amount and not the order's.
        assertEquals("20000.00", invoice.getString("amount"));

    }

    @Test
    public void anInvoiceIsPickedForAFormThenVoidedAndDeleted() throws Exception {
        // Collects the picker's answers under the tag for business 1010.
        List<Object> picks = Screens.listen("RELATION_NAME_TAG1010");
        Activity form = Screens.host();
        // Opens the invoice relation picker for business 1010, as a form field does.
        BusinessNavigator.startRelationList(form, JYBusinessType.CRM_INVOICE.getBusinessType(), 1010, "1", -1, 1, "开票");
        InvoiceRelationListActivity picker = open(InvoiceRelationListActivity.class, nextStarted(form));
        idleUntil(() -> find(picker, "华东机械三月发票") != null);
        View row = row(find(picker, "华东机械三月发票"));
        // Each picker row shows the invoice amount next to its label.
        assertEquals("开票金额", text(row, R.id.tv_invoice_text));
        assertEquals("36000.00", text(row, R.id.tv_money));
        row.performClick();
        idle();
        // The picked invoice answers with its id "1", and the same id opens the detail screen
        // below.
        assertEquals("1", ((JSONObject) picks.get(0)).getString("id"));
        assertTrue(picker.isFinishing());

        BusinessNavigator.startAddByTypeWithId(form, JYBusinessType.CRM_INVOICE, 1010, "1");
        InvoiceDetailActivity detail = open(InvoiceDetailActivity.class, nextStarted(form));
        idleUntil(() -> find(detail, "华东机械三月发票") != null);
        tapMenu(detail, "作废");
        confirm();
        // Waits for the toast that reports the void, before the delete is tried.
        idleUntil(() -> "作废成功".equals(Fields.toast()));
        tapMenu(detail, "删除");
        confirm();
        idleUntil(detail::isFinishing);
        // A keyword search for the invoice's title returns an empty list after the delete.
        assertEquals(0, Crm.call(ApiClient.getService().invoiceGetDataByKeyword(Crm.params("keyword", "华东机械三月发票")))
                .getJSONArray("list").length());
    }
}
