/*
 * Walks a quotation through its screens: opening the module list, adding one with picked products,
 * viewing its detail, and editing and copying it. Product choice goes through
 * ProductCheckListActivity, where a row tap opens a sheet in a dialog fragment tagged "TAG", and
 * then through ProductEditListActivity, whose confirm returns the products to the form. The form
 * then shows the total price and gross profit. Saved values are checked against the server through
 * quotation, which reads the first record matching a keyword. Each test first signs in and loads
 * the module tables.
 */
package com.obnefen.volafox.ui.crm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.obnefen.volafox.ui.crm.RecordScreens.tapMenu;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.product.ProductCheckListActivity;
import com.obnefen.volafox.ui.crm.product.ProductEditListActivity;
import com.obnefen.volafox.ui.crm.quotation.AddQuotationActivity;
import com.obnefen.volafox.ui.crm.quotation.EditQuotationActivity;
import com.obnefen.volafox.ui.crm.quotation.QuotationDetailActivity;
import com.obnefen.volafox.ui.crm.quotation.QuotationListActivity;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.activity.CrmRelationDetailsActivity;
import com.obnefen.volafox.ui.field.view.SelectRelationField;
import com.obnefen.volafox.ui.field.view.TextInputField;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** Quotations from the module's list: added with priced products, shown, and edited. */
public class QuotationScreensTest extends AppTestBase {

    @Before
    public void signIn() throws Exception {
        Screens.signIn();
        Crm.loadTables();
    }

    private static JSONObject quotation(String keyword) throws Exception {
        // Reads only the first match without checking the count; after the copy below, two records
        // share the same name.
        return Crm.call(ApiClient.getService().quotationGetDataByKeyword(Crm.params("keyword", keyword)))
                .getJSONArray("list").getJSONObject(0);
    }

    @Test
    public void aQuotationIsAddedFromItsListWithItsProductsTotalAndGrossProfit() throws Exception {
        Activity home = Screens.host();
        // Opens QuotationListActivity for module 1012, and the list's fab then opens the add form.
        BusinessNavigator.startAddWithId(home, JYBusinessType.CRM_QUOTATION.getBusinessType(), 1012, "报价单");
        QuotationListActivity list = Screens.opened(home, QuotationListActivity.class);
        list.findViewById(R.id.fab).performClick();
        AddQuotationActivity add = Screens.opened(list, AddQuotationActivity.class);
        idleUntil(() -> add.fields.size() == 6);
        ((TextInputField) add.fields.get(0)).setValue("南方贸易车床报价");
        ((SelectRelationField) add.fields.get(1)).applyRelation("2", "南方贸易公司");

        // Container child 2 is the product row; child 3 holds the gross profit and child 4 the
        // expiry date.
        add.container.getChildAt(2).performClick();
        ProductCheckListActivity picker = Screens.opened(add, ProductCheckListActivity.class);
        LRecyclerView rows = picker.findViewById(R.id.recycle);
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) rows.getAdapter();
        idleUntil(() -> adapter.getInnerAdapter().getItemCount() == 4);
        // The first data row sits after the adapter's header views, so its position is the header
        // count.
        Screens.tapRow(rows, adapter.getHeadersCount());
        Screens.idle();
        // Confirming the sheet adds the tapped product before the picker's own confirm moves on to
        // the edit list.
        Dialog sheet = ((DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
        sheet.findViewById(R.id.btn_sure).performClick();
        Screens.idle();
        picker.findViewById(R.id.btn_sure).performClick();
        ProductEditListActivity picked = Screens.opened(picker, ProductEditListActivity.class);
        picked.findViewById(R.id.btn_sure).performClick();
        Screens.idle();
        // The total is formatted with a ￥ sign and thousands separators, while the gross profit
        // input shows the plain two-decimal value.
        assertEquals("￥97,180.00", ((TextView) add.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals("35180.00", text(add.container.getChildAt(3), R.id.et_input));

        // 交货天数 is required: the form refuses it left empty
        add.sureButton.performClick();
        Screens.idle();
        assertEquals("请输入交货天数", Fields.toast());
        // the expiry date may not be before today
        ((TextInputField) add.fields.get(5)).setValue("10");
        add.sureButton.performClick();
        Screens.idle();
        assertEquals("失效日期不能小于当前日期", Fields.toast());
        add.container.getChildAt(4).performClick();
        Screens.idle();
        DialogFragment datePicker = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("datePicker");
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) datePicker.getDialog();
        LocalDate nextYear = LocalDate.now().plusYears(1);
        // DatePickerDialog months start at 0, so June (month value 6) is passed as 5.
        dialog.updateDate(nextYear.getYear(), nextYear.getMonthValue() - 1, nextYear.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();

        add.sureButton.performClick();
        idleUntil(add::isFinishing);
        JSONObject record = quotation("南方贸易车床报价");
        assertEquals("97180.00", record.getString("quotationMoney"));
        assertEquals("35180.00", record.getString("grossProfit"));
        assertEquals("2", record.getString("customerId"));
        // The server stores expireDate in the same yyyy-MM-dd form as LocalDate.toString.
        assertEquals(nextYear.toString(), record.getString("expireDate"));
        // productSubParams holds the products as a JSON string, so the id is matched as text.
        assertTrue(record.getString("productSubParams").contains("\"productId\":\"11\""));
    }

    @Test
    public void aQuotationShowsItsDetailAndIsEditedWithItsProductsKept() throws Exception {
        Activity list = Screens.host();
        // Opens the detail screen of quotation "1" of module 1012.
        BusinessNavigator.startAddByTypeWithId(list, JYBusinessType.CRM_QUOTATION, 1012, "1");
        QuotationDetailActivity detail = Screens.opened(list, QuotationDetailActivity.class);
        idleUntil(() -> find(detail, "￥6,400.00") != null);
        assertTrue(find(detail, "议价") != null);
        // the form's customer row (the last 客户) shows its name and opens the customer's basic data
        ViewGroup fields = detail.findViewById(R.id.layout_fields);
        View customer = null;
        for (int i = 0; i < fields.getChildCount(); i++) {
            // Each child that contains 客户 replaces the earlier one, so the last such row is the
            // one kept.
            customer = find(fields.getChildAt(i), "客户") != null ? fields.getChildAt(i) : customer;
        }
        assertEquals("华东机械有限公司", text(customer, R.id.tv_value));
        customer.performClick();
        CrmRelationDetailsActivity relation = Screens.opened(detail, CrmRelationDetailsActivity.class);
        idleUntil(() -> find(relation, "赵伟") != null);
        assertEquals("华东机械有限公司", ((TextView) relation.findViewById(R.id.jy_title_text)).getText().toString());

        Screens.tapTitleButton(detail, "更多");
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop_menu);
        // Popup item 0 of the 更多 menu opens the edit form.
        menu.performItemClick(null, 0, 0);
        EditQuotationActivity edit = Screens.opened(detail, EditQuotationActivity.class);
        idleUntil(() -> edit.fieldViews.size() == 6);
        // The edit form shows the total without thousands separators, unlike the detail screen.
        assertEquals("￥6400.00", ((TextView) edit.findViewById(R.id.tv_total_price)).getText().toString());
        // The product row sums the loaded products as 1种2件: one kind of product, two pieces.
        assertEquals("1种2件", text(edit.container.getChildAt(2), R.id.tv_select));
        ((TextInputField) edit.fieldViews.get(5)).setValue("20");
        edit.sureButton.performClick();
        idleUntil(edit::isFinishing);
        JSONObject record = quotation("华东机械液压泵报价");
        assertEquals("20", record.getString("deliveryDays"));
        assertEquals("6400.00", record.getString("quotationMoney"));

        // a copy's form holds the copied products with their total, and is saved with it
        tapMenu(detail, "复制");
        AddQuotationActivity copy = Screens.opened(detail, AddQuotationActivity.class);
        idleUntil(() -> copy.fields.size() == 6);
        assertEquals("￥6400.00", ((TextView) copy.findViewById(R.id.tv_total_price)).getText().toString());
        copy.sureButton.performClick();
        idleUntil(copy::isFinishing);
        // The copy has the same name as the edited original, so only the first match is checked.
        assertEquals("6400.00", quotation("华东机械液压泵报价").getString("quotationMoney"));
    }
}
