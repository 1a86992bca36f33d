/*
 * Checks the product screens under Robolectric. Most tests bind a product field on the form host
 * from Fields and follow it through the screens it starts. One test goes from the field through
 * the picker's sheets, search and filter drawer to the picked-product list, and back to the answer
 * posted to the field. Another test starts from a field that already holds a line: it edits that
 * line and discounts the total, checking the amounts at each step. Other tests cover the product
 * list opened on a saved default filter, the details screen, and a record's read-only lines with
 * their totals. The helpers find the shown bottom sheet, type into its inputs, and start screens
 * from a parcelled copy of the intent.
 */
package com.obnefen.volafox.ui.crm.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.bean.TotalProductBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.Crm;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.bean.JYSelectProductBean;
import com.obnefen.volafox.ui.field.detail.SubtableProductField;
import com.obnefen.volafox.ui.field.view.ProductSelectView;
import com.obnefen.volafox.utils.prefs.CacheStore;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The product picker, the picked-product list with its edit sheets, and the product details. */
public class ProductScreensTest extends ServerTestBase {

    /**
     * JUnit creates a new instance for each test, so each test gets its own form and host.
     */
    private final Fields form = new Fields();

    @Before
    public void signIn() throws Exception {
        Screens.signIn();
    }

    /**
     * Reads the text of the TextView with this id under the given view.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The bottom sheet the screen shows under "TAG", once shown. */
    private static Dialog sheet(FragmentActivity screen) {
        // Idles first, so that the fragment transaction showing the sheet has been committed. If
        // no sheet was shown, the lookup returns null and the cast chain throws.
        Screens.idle();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
    }

    /** Types into the sheet's input at index of the row, as the user does (focused). */
    private static void type(ViewGroup row, int index, String value) {
        // Takes the input of the child at index in the sheet's row. Giving it focus before setting
        // the text means the sheet handles the text as typed by the user, which is what recomputes
        // the sums below.
        EditText input = row.getChildAt(index).findViewById(R.id.et_input_value);
        input.requestFocus();
        input.setText(value);
    }

    /**
     * The screen the host started last, with its extras copied as a device delivers them (so the
     * lines it edits are not the field's own objects).
     */
    private static <T extends Activity> T delivered(Activity host, Class<T> screen) {
        Parcel parcel = Parcel.obtain();
        // getNextStartedActivity also removes that intent from the host's queue, so each started
        // screen is read only once.
        shadowOf(host).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is complete at this point, so the parcel is recycled.
        parcel.recycle();
        return Robolectric.buildActivity(screen, copy).setup().get();
    }

    @Test
    public void productsArePickedFoundAndReturnedToTheField() throws Exception {
        List<Object> results = Screens.listen("PRODUCT_RESULT");
        // Adds a product subtable field with 2 decimal digits, built from a JSON description.
        ProductSelectView field = form.add(new JYSelectProductBean(), "{fieldType:'fieldSubtable',fieldName:'products',displayName:'产品',digit:2}");
        // Sets the product type that the field uses for the picker it starts.
        field.setProductType(1012);
        form.form.getChildAt(0).performClick();
        ProductCheckListActivity picker = Screens.opened(form.host, ProductCheckListActivity.class);
        LRecyclerView list = picker.findViewById(R.id.recycle);
        LRecyclerViewAdapter rows = (LRecyclerViewAdapter) list.getAdapter();
        // Four products are listed before any search or filter.
        idleUntil(() -> rows.getInnerAdapter().getItemCount() == 4);
        // Inner position 3, after the wrapper's headers, is the fourth product, which is off sale.
        View offSale = Screens.row(list, rows.getHeadersCount() + 3);
        assertEquals("旧款钻床", text(offSale, R.id.tv_product_name));
        offSale.performClick();
        Screens.idle();
        // Tapping an off-sale product opens no sheet.
        assertNull(picker.getSupportFragmentManager().findFragmentByTag("TAG"));

        ((ViewGroup) picker.findViewById(R.id.jy_title_right)).getChildAt(1).performClick();
        // The second title button opens the search bar.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.search_layout).getVisibility());
        ((EditText) picker.findViewById(R.id.et_search)).setText("车床");
        // a row tapped before the search comes back: its sheet is confirmed on the new rows
        Screens.row(list, rows.getHeadersCount() + 1).performClick();
        // The sheet is captured while the rows still show the unfiltered list, before the search
        // result replaces them.
        Dialog early = sheet(picker);
        // Only one product matches the search.
        idleUntil(() -> rows.getInnerAdapter().getItemCount() == 1);
        early.findViewById(R.id.btn_sure).performClick();
        Screens.idle();
        // the drawer is built once, from the filter items that come apart from the rows
        idleUntil(() -> !"".equals(ReflectionHelpers.getField(picker, "filterConfig")));
        ((ViewGroup) picker.findViewById(R.id.jy_title_right)).getChildAt(0).performClick();
        // The first title button opens the filter drawer.
        Screens.idle();
        ArrayList<View> category = new ArrayList<>();
        picker.findViewById(R.id.lin_filter).findViewsWithText(category, "商品分类", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one category item is found in the drawer, even though the filter config and the
        // rows both loaded.
        assertEquals(1, category.size());
        // Applying the filter reloads the rows.
        picker.findViewById(R.id.btn_filter).performClick();
        Screens.idle();
        idleUntil(() -> rows.getInnerAdapter().getItemCount() == 1);
        View lathe = Screens.row(list, rows.getHeadersCount());
        assertEquals("数控车床", text(lathe, R.id.tv_product_name));
        // The row also shows the product's specification value.
        assertEquals("1500mm", text(lathe, R.id.tv_specinfo_value));

        lathe.performClick();
        // a cleared discount is saved as none
        type(sheet(picker).findViewById(R.id.lin_top), 1, "");
        // Confirms the sheet with the discount input left empty.
        sheet(picker).findViewById(R.id.btn_sure).performClick();
        Screens.idle();
        // Confirming the picker finishes it and starts the list of picked products.
        picker.findViewById(R.id.btn_sure).performClick();
        assertTrue(picker.isFinishing());

        ProductEditListActivity picked = Screens.opened(picker, ProductEditListActivity.class);
        assertEquals("1种商品，共1件", text(picked.getWindow().getDecorView(), R.id.tv_sum_count));
        // The picked product's total is shown grouped with thousands separators.
        assertEquals("￥97,180.00", text(picked.getWindow().getDecorView(), R.id.tv_sum_price));
        // Confirming the list posts a TotalProductBean under PRODUCT_RESULT and updates the field.
        picked.findViewById(R.id.btn_sure).performClick();
        Screens.idle();
        TotalProductBean total = (TotalProductBean) results.get(0);
        assertEquals("11", total.getDatas().get(0).getProductId());
        // With the cleared line discount, the answer's total discount reads "100".
        assertEquals("100", total.getDisPercent());
        // The field sums the answer as 1 product and 1 unit.
        assertEquals("1种1件", text(form.form, R.id.tv_select));
    }

    @Test
    public void theListOpensOnTheDefaultSavedFilterAndFiltersByCategory() throws Exception {
        // the user's default saved filter: 五金, with the categories under it
        Crm.call(ApiClient.getService().userCommonQueryAdd(Crm.params("businessId", "1005", "queryName", "五金",
                "isDefault", "1", "filters", "{\"productTypeSelect\":\"1\"}")));
        // Loads the tables after the saved filter has been added through the API.
        Crm.loadTables();
        Activity home = Screens.host();
        // Opens the product list for business 1005, as the home grid does.
        BusinessNavigator.startAddWithId(home, JYBusinessType.CRM_PRODUCT.getBusinessType(), 1005, "商品");
        ProductListActivity list = Screens.opened(home, ProductListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) rows.getAdapter();
        // The default saved filter leaves two products listed.
        idleUntil(() -> adapter.getInnerAdapter().getItemCount() == 2);
        assertEquals("液压泵", text(Screens.row(rows, adapter.getHeadersCount()), R.id.commodity_list_tv_name));

        // the drawer's category 工具 instead
        openFilters(list);
        ViewGroup items = list.findViewById(R.id.lin_filter);
        // Waits until the drawer holds more than its first item.
        idleUntil(() -> items.getChildCount() > 1);
        // Item 1 of the drawer opens the category tree.
        items.getChildAt(1).findViewById(R.id.lin_top).performClick();
        ProductTypeListActivity types = Screens.opened(list, ProductTypeListActivity.class);
        ListView tree = types.findViewById(R.id.lv_tree);
        idleUntil(() -> tree.getCount() > 0);
        // Picks the tree row at position 1 before confirming.
        tree.performItemClick(null, 1, 1);
        Screens.tapTitleButton(types, "确定");
        // Applying the drawer reloads the rows with the chosen category.
        list.findViewById(R.id.btn_filter).performClick();
        idleUntil(() -> adapter.getInnerAdapter().getItemCount() == 2
                && "数控车床".equals(text(Screens.row(rows, adapter.getHeadersCount()), R.id.commodity_list_tv_name)));
        // and of its 扩展属性, a 型号 holding CK: the lathe alone
        View model = filterItem(items, "型号");
        // Opens the model item so that its input can take text.
        model.findViewById(R.id.lin_top).performClick();
        ((EditText) model.findViewById(R.id.tv_input_view)).setText("CK");
        list.findViewById(R.id.btn_filter).performClick();
        // Adding the model text narrows the category's two rows down to the lathe.
        idleUntil(() -> adapter.getInnerAdapter().getItemCount() == 1);
        assertEquals("数控车床", text(Screens.row(rows, adapter.getHeadersCount()), R.id.commodity_list_tv_name));
    }

    @Test
    public void aStoredProductWithoutADiscountIsShown() throws Exception {
        // The stored line's discount has an empty value.
        form.add(new JYSelectProductBean(), "{fieldType:'fieldSubtable',fieldName:'products',displayName:'产品',digit:2,"
                + "fieldValue:[{productId:'12',productName:'液压泵',count:2,dis_count:{displayName:'折扣(%)',value:''}}]}");
        // The field still sums the line, as 1 product and 2 units.
        assertEquals("1种2件", text(form.form, R.id.tv_select));
    }

    @Test
    public void aPickedProductIsEditedAndTheTotalDiscounted() throws Exception {
        // Collects the price answers, and only the last one is checked.
        List<Object> prices = Screens.listen("PRICE_ACTION");
        List<Object> profits = Screens.listen("MAO_LI_ACTION");
        // One line of 2 units at 3200.00 makes 6400.00, with a cost price of 2100.00.
        ProductSelectView field = form.add(new JYSelectProductBean(), "{fieldType:'fieldSubtable',fieldName:'products',"
                + "displayName:'产品',digit:2,disCount:'100',receiveMoney:'6400.00',fieldValue:[{productId:'12',productName:'液压泵',"
                + "count:2,sellPrice:'3200.00',subtotal:'6400.00',costPrice:'2100.00',sell_price:{displayName:'售价',value:'3200.00'},"
                + "dis_count:{displayName:'折扣(%)',value:'100'},co_unt:{displayName:'数量',value:'2'},"
                + "sub_total:{displayName:'小计',value:'6400.00'},special_money:{displayName:'特价',value:''}}]}");
        form.form.getChildAt(0).performClick();
        // Starts the edit list from a parcelled copy of the intent, so its changes reach the field
        // only when confirmed.
        ProductEditListActivity picked = delivered(form.host, ProductEditListActivity.class);
        View screen = picked.getWindow().getDecorView();
        assertEquals("￥6,400.00", text(screen, R.id.tv_sum_price));

        Screens.tapRow(picked.findViewById(R.id.recycle), 0);
        // Tapping row 0 opens the line's edit sheet.
        Dialog edit = sheet(picked);
        ViewGroup top = edit.findViewById(R.id.lin_top);
        ViewGroup center = edit.findViewById(R.id.lin_center);
        // The plus button raises the count from 2 to 3, giving 3 × 3200 = 9600.00.
        center.getChildAt(0).findViewById(R.id.ib_plus).performClick();
        assertEquals("￥9,600.00", text(edit.getWindow().getDecorView(), R.id.tv_sum));
        type(top, 0, "3000");
        type(top, 1, "90");
        // With 3 units at 3000 and a 90% discount, the total is 3 × 3000 × 0.90 = 8100.00.
        assertEquals("￥8,100.00", text(edit.getWindow().getDecorView(), R.id.tv_sum));
        edit.findViewById(R.id.btn_sure).performClick();
        Screens.idle();
        assertEquals("1种商品，共3件", text(screen, R.id.tv_sum_count));
        assertEquals("￥8,100.00", text(screen, R.id.tv_sum_price));

        // Tapping the total opens the sheet for discounting the whole amount.
        picked.findViewById(R.id.tv_sum_price).performClick();
        Dialog discount = sheet(picked);
        EditText price = discount.findViewById(R.id.et_discount_price);
        // A 17-digit price is refused, and the input keeps 8100.00.
        price.setText("12345678901234567");
        assertEquals("8100.00", price.getText().toString());
        price.setText(".");
        // Confirming with a lone "." sets the discount to 0.0.
        discount.findViewById(R.id.tv_sure).performClick();
        assertEquals("0.0", text(discount.getWindow().getDecorView(), R.id.et_discount));
        ((EditText) discount.findViewById(R.id.et_discount_price)).setText("7290");
        // The discount is derived from the price: 7290 / 8100 = 0.90, shown as 90.0.
        assertEquals("90.0", text(discount.getWindow().getDecorView(), R.id.et_discount));
        discount.findViewById(R.id.tv_sure).performClick();
        Screens.idle();
        assertEquals("￥7,290.00", text(screen, R.id.tv_sum_price));

        picked.findViewById(R.id.btn_sure).performClick();
        Screens.idle();
        // The last price posted is the discounted total.
        assertEquals("￥7,290.00", prices.get(prices.size() - 1));
        // The profit is the total minus the cost: 7290 − 3 × 2100 = 990.00.
        assertEquals("990.00", profits.get(0));
        assertEquals("1种3件", text(form.form, R.id.tv_select));
    }

    @Test
    public void aProductShowsItsFieldsAndExtendedAttributes() throws Exception {
        // Opens product "11" of business 1005.
        ProductDetailActivity.start(form.host, 1005, "11", 0);
        ProductDetailActivity detail = Screens.opened(form.host, ProductDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        idleUntil(() -> "数控车床".equals(text(screen, R.id.top_tv_name)));
        assertEquals("已上架", text(screen, R.id.top_tv_status));
        LinearLayout fields = detail.findViewById(R.id.field_layout);
        // The product has five fields in the main section.
        assertEquals(5, fields.getChildCount());
        LinearLayout extend = detail.findViewById(R.id.layout_extend_fields);
        assertEquals(View.VISIBLE, extend.getVisibility());
        // The extended-attribute section is shown, with two rows.
        assertEquals(2, extend.getChildCount());
        assertEquals("扩展属性", text(screen, R.id.tv_extend_display_name));
    }

    @Test
    public void theLinesOfARecordAreTotalledAndOpenTheirProduct() throws Exception {
        // Saves a function list with only the product table, 1005, so that the tables loaded next
        // know that business.
        CacheStore.saveFunctionList("{oaTables:[],outsideTables:[],crmTables:[{businessId:1005,businessType:105,businessName:'商品'}]}");
        BusinessTables.loadTables();
        // Three lines make 2 distinct products, since product 12 appears twice, with 2 + 100 + 1 =
        // 103 units.
        SubtableProductField lines = new SubtableProductField(new JSONObject("{fieldType:'fieldSubtable',displayName:'产品明细',disCount:'95',"
                + "totalMoney:'9120.00',total_money:'1',special_money:'1',fieldValue:[{productId:'12',productName:'液压泵',count:2,"
                + "sellPrice:'3200.00',subtotal:'6,400.00',discount:100,taxRate:13},{productId:'13',productName:'不锈钢螺丝',count:100,"
                + "sellPrice:'0.50',subtotal:'50.00',discount:90,memo:'加急'},{productId:'12',productName:'液压泵',count:1,"
                + "sellPrice:'3200.00',subtotal:'3,200.00',discount:100}]}"));
        // Binding the field on the form host sets its summary and makes it open the list screen.
        lines.bindView(form.form, form.host);
        assertEquals("2种103件", text(form.form, R.id.tv_value));
        form.form.getChildAt(0).performClick();
        ProductDetailListActivity list = Screens.opened(form.host, ProductDetailListActivity.class);
        View screen = list.getWindow().getDecorView();
        assertEquals("2种103件", text(screen, R.id.tv_sum_count));
        // The comma-grouped subtotals are summed: 6400 + 50 + 3200 = 9650.00.
        assertEquals("合计: ￥9,650.00", text(screen, R.id.tv_sum_price));
        LRecyclerView rows = list.findViewById(R.id.recycle);
        int first = ((LRecyclerViewAdapter) rows.getAdapter()).getHeadersCount();
        // After the three lines, the footer row shows the record's total discount and total money.
        View footer = Screens.row(rows, first + 3);
        assertEquals("95%", text(footer, R.id.tv_discount));
        assertEquals("￥9120.00", text(footer, R.id.tv_total_money));

        View screws = Screens.row(rows, first + 1);
        // The line's discount of 90 is shown as a decimal.
        assertEquals("折扣(%):90.0", text(screws, R.id.tv_discount));
        assertEquals("加急", text(screws, R.id.tv_memo));
        screws.performClick();
        // Tapping a line starts the product's detail screen under business 1005, with that line's
        // product id.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1005, opened.getIntExtra("BUSINESS_ID", -1));
        assertEquals("13", opened.getStringExtra("dataId"));
    }
}
