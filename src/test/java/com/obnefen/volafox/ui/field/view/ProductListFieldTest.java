/*
 * Robolectric test of the product list field. It starts from the rows given in fieldValue, adds
 * products as if they came back from the picker, reads the JSON array submitted under
 * productOption, and deletes rows through a confirm dialog until the field is empty and fails
 * validation.
 */
package com.obnefen.volafox.ui.field.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.ProductBean;
import com.obnefen.volafox.ui.crm.product.ProductRelationListActivity;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.bean.JYSelectListProductBean;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductListFieldTest {

    private final Fields form = new Fields();

    @Test
    public void productsAreAddedSubmittedAndDeletedAfterAConfirm() throws Exception {
        // Records each post on PRODUCT_CUSTOMER_CHANGE. Across the two deletions below, exactly
        // one post is expected.
        List<Object> changes = Screens.listen("PRODUCT_CUSTOMER_CHANGE");
        ProductListField products = form.add(new JYSelectListProductBean(), "{fieldType:'fieldProduct',fieldName:'products',displayName:'售后商品',"
                + "fieldValue:[{productId:'p1',productName:'空调',productNum:'KT-1',orderId:'o1',orderName:'订单1',orderBusinessId:5}]}");
        products.view.findViewById(R.id.ll_sel_product).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form.host).getNextStartedActivityForResult();
        assertEquals(ProductRelationListActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The product picker is started for a result with request code 3.
        assertEquals(3, pick.requestCode);

        ProductBean heater = new ProductBean();
        heater.setProductId("p2");
        heater.setProductName("暖风机");
        heater.setCustomerId("c2");
        // Added products go after the existing row, and the field takes their customer id, c2
        // here.
        products.addProducts(new ArrayList<>(Collections.singletonList(heater)));
        assertEquals("c2", products.getCustomerId());
        JSONArray sent = new JSONArray(Fields.submit(products).get("productOption"));
        assertEquals("p1", sent.getJSONObject(0).getString("productId"));
        // The order details of the row from fieldValue, such as orderBusinessId 5, are still
        // present when it is submitted.
        assertEquals("5", sent.getJSONObject(0).getString("orderBusinessId"));
        assertEquals("p2", sent.getJSONObject(1).getString("productId"));

        RecyclerView rows = products.view.findViewById(R.id.recycle_view);
        // Deletes the row at position 0 twice. The list is measured and laid out on each pass
        // because a RecyclerView binds no view holders before layout, and the remaining row moves
        // up after each deletion.
        for (int i = 0; i < 2; i++) {
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 2000);
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_del).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the work posted by the confirm button finish before the next row is looked up.
            Screens.idle();
        }
        assertEquals(1, changes.size());
        // With no rows left, submit returns null and the field shows its empty-selection toast.
        assertNull(Fields.submit(products));
        assertEquals("您还没有选择商品", Fields.toast());
    }
}
