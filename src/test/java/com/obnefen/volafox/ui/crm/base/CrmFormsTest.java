/*
 * Drives the CRM add and edit forms from the same entry points the app uses and checks both what
 * the screens show and what the server then holds. Before each test, signIn signs in and then
 * caches and loads the module tables through Crm.loadTables, so the forms can look up their
 * modules. Each test starts a form from a host activity and waits with idleUntil until its fields
 * are built. It then fills text fields through type, taps the sure button and waits for the
 * activity to finish. Saved records are read back with Crm.call, or with found, which insists on
 * exactly one keyword match.
 */
package com.obnefen.volafox.ui.crm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.crm.customer.AddCustomerActivity;
import com.obnefen.volafox.ui.crm.invoice.option.AddReceiptInfoActivity;
import com.obnefen.volafox.ui.crm.invoice.option.EditReceiptInfoActivity;
import com.obnefen.volafox.ui.crm.legoform.AddLegoFormActivity;
import com.obnefen.volafox.ui.crm.scanner.CardScannerActivity;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.view.TextInputField;
import com.obnefen.volafox.ui.oa.report.OASelectTypeActivity;
import com.obnefen.volafox.utils.prefs.CacheStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The add and edit forms on JYAddCrmBaseActivity and JYEditCrmBaseActivity, opened as the app opens them. */
public class CrmFormsTest extends ServerTestBase {

    @Before
    public void signIn() throws Exception {
        // Signing in comes first so that the index call in Crm.loadTables is made as the signed-in
        // user.
        Screens.signIn();
        Crm.loadTables();
    }

    /** The one record of the module whose name holds the keyword. */
    private static JSONObject found(rx.Observable<String> search) throws Exception {
        // Asserts that the list has exactly one entry, so a keyword that matches no records, or
        // two, fails here rather than returning the wrong record.
        JSONObject page = Crm.call(search);
        assertEquals(1, page.getJSONArray("list").length());
        return page.getJSONArray("list").getJSONObject(0);
    }

    /**
     * The cast means the index passed must point at a TextInputField; any other field view throws
     * ClassCastException.
     */
    private static void type(Object field, String text) {
        ((TextInputField) field).setValue(text);
    }

    @Test
    public void aFunctionListWithoutOutsideWorkStillLoadsTheCrmModules() throws Exception {
        // The cached function list has an empty oaTables array and a single CRM table, yet
        // loadTables must still index it so that findById(1001) returns the customer module.
        CacheStore.saveFunctionList("{\"oaTables\":[],\"crmTables\":[{\"businessId\":1001,\"businessType\":101,\"businessName\":\"客户\"}]}");
        BusinessTables.loadTables();
        assertEquals("客户", BusinessTables.findById(1001).getBusinessName());
        // Reloads the tables from the server, so the cache ends as signIn left it.
        Crm.loadTables();
    }

    @Test
    public void aLegoFormIsAddedFromItsRoute() throws Exception {
        // Collects each event posted on module 1013's refresh key, so the test can count how many
        // times the list was reloaded after saving.
        List<Object> listReloads = Screens.listen(AppConfig.getRefreshEventKey(1013));
        Activity customer = Screens.host();
        // Opens the full add form of module 1013 with customer id "2" and its name already passed
        // in, which the second field should show once the form is loaded.
        BusinessNavigator.startAddFull(customer, JYBusinessType.CRM_LEGO_FORM.getBusinessType(), 1013, "",
                "2", "南方贸易公司", "", "", "");
        AddLegoFormActivity add = Screens.opened(customer, AddLegoFormActivity.class);
        idleUntil(() -> add.fields.size() == 5);
        assertEquals("南方贸易公司", Fields.submit(add.fields.get(1)).get("customerIdName"));

        // Submitting while the subject is empty must show a toast and leave the activity open.
        add.sureButton.performClick();
        Screens.idle();
        assertEquals("请输入主题", Fields.toast());
        assertFalse(add.isFinishing());

        // Field 0 is the subject and field 2 is the quantity; field 1 keeps the preset customer.
        type(add.fields.get(0), "季度巡检");
        type(add.fields.get(2), "4");
        add.sureButton.performClick();
        idleUntil(add::isFinishing);
        // A successful save posts exactly one refresh on the module's key.
        assertEquals(1, listReloads.size());
        JSONObject record = found(ApiClient.getService().definedGetDataByKeyword(Crm.params("keyword", "季度巡检")));
        assertEquals("2", record.getString("customerId"));
        assertEquals("4", record.getString("quantity"));

    }

    @Test
    public void aCustomerIsAddedAsTheTypeChosenBeforeOrOnTheForm() throws Exception {
        Activity list = Screens.host();
        // Goes through the type chooser first; its row 0 is the company type, which the title
        // below confirms.
        BusinessNavigator.startCustomerByType(1001, list, 0);
        OASelectTypeActivity types = Screens.opened(list, OASelectTypeActivity.class);
        RecyclerView typeRows = types.findViewById(R.id.recycler_view);
        Screens.tapRow(typeRows, 0);
        AddCustomerActivity company = Screens.opened(types, AddCustomerActivity.class);
        idleUntil(() -> company.fields.size() == 4);
        assertEquals("新增企业客户", ((TextView) company.findViewById(R.id.jy_title_text)).getText().toString());
        // The first header view starts the card scanner rather than changing the form.
        company.headerContainer.getChildAt(0).performClick();
        assertEquals(CardScannerActivity.class.getName(), shadowOf(company).getNextStartedActivity().getComponent().getClassName());

        // the title bar offers the other type, which opens the form again for it
        Screens.tapTitleButton(company, "企业客户");
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop_menu);
        // Popup item 1 is the other customer type; choosing it finishes the company form and opens
        // a new one titled for a personal customer.
        menu.performItemClick(null, 1, 1);
        assertTrue(company.isFinishing());
        AddCustomerActivity person = Screens.opened(company, AddCustomerActivity.class);
        idleUntil(() -> person.fields.size() == 4);
        assertEquals("新增个人客户", ((TextView) person.findViewById(R.id.jy_title_text)).getText().toString());

        type(person.fields.get(0), "王小明");
        person.sureButton.performClick();
        idleUntil(person::isFinishing);
        JSONObject record = found(ApiClient.getService().customerGetDataByKeyword(Crm.params("keyword", "王小明")));
        // A customer added from the personal form is stored with customerType "2".
        assertEquals("2", record.getString("customerType"));
        // the customer picker offers it too
        JSONObject pickable = found(ApiClient.getService().customerRelationDatas(Crm.params("keyword", "王小明")));
        assertEquals(record.getString("id"), pickable.getString("id"));

        // leaving a loaded form asks first
        AddCustomerActivity again = Robolectric.buildActivity(AddCustomerActivity.class, person.getIntent()).setup().get();
        idleUntil(() -> again.fields.size() == 4);
        again.onBackPressed();
        assertFalse(again.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void anInvoicesReceiptInfoIsAddedToItAndEdited() throws Exception {
        // Counts the broadcasts that tell detail screens to reload.
        List<Object> detailReloads = Screens.listen("ACTION_REFRESH_DETAILS_ACTIVITYS");
        Activity invoice = Screens.host();
        // Adds receipt info to record "1" of invoice module 1010, the same record the edit below
        // opens.
        AddReceiptInfoActivity.start(invoice, 1010, "1");
        AddReceiptInfoActivity add = Screens.opened(invoice, AddReceiptInfoActivity.class);
        idleUntil(() -> add.fields.size() == 3);
        assertEquals("新增开票信息", ((TextView) add.findViewById(R.id.jy_title_text)).getText().toString());
        type(add.fields.get(0), "南方贸易公司");
        add.sureButton.performClick();
        idleUntil(add::isFinishing);
        assertEquals(1, detailReloads.size());

        EditReceiptInfoActivity.start(invoice, 1010, "1");
        EditReceiptInfoActivity edit = Screens.opened(invoice, EditReceiptInfoActivity.class);
        idleUntil(() -> edit.fieldViews.size() == 3);
        // The edit form's first field carries the company name the add just saved.
        assertEquals("南方贸易公司", ((TextInputField) edit.fieldViews.get(0)).getKey());
        type(edit.fieldViews.get(0), "南方贸易股份公司");
        edit.sureButton.performClick();
        idleUntil(edit::isFinishing);
        // The receipt form is fetched again from the server, and its first field's fieldValue must
        // hold the edited name.
        JSONObject form = Crm.call(ApiClient.getService().invoiceModifyReceiptInfo(Crm.params("dataId", "1")));
        assertEquals("南方贸易股份公司", form.getJSONArray("fields").getJSONObject(0).getString("fieldValue"));
    }
}
