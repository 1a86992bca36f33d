/*
 * Drives the record screens through Robolectric after signing in to the server test base. Each
 * test builds or starts a screen, waits through idleUntil until its RecyclerView holds the
 * expected number of rows, lays rows out with Screens.row, and then checks the text shown or what
 * the screen answered. Answers are read in two ways: objects posted on an ActionBus action,
 * collected by Screens.listen, or the result intent of the screen.
 */
package com.obnefen.volafox.ui.field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.bean.NearCustomerBean;
import com.obnefen.volafox.bean.ProductBean;
import com.obnefen.volafox.ui.crm.linkman.CheckLinkManListActivity;
import com.obnefen.volafox.ui.crm.order.BusinessProcessActivity;
import com.obnefen.volafox.ui.crm.product.ProductRelationListActivity;
import com.obnefen.volafox.ui.crm.quotation.option.QuotationPeriodActivity;
import com.obnefen.volafox.ui.visit.record.NearCustomerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Screens the read-only detail fields and the customer, contact and product fields open. */
public class RecordScreensTest extends ServerTestBase {

    /**
     * Runs before every test, because the screens load their lists from the server and those
     * requests need the session id that this sets on the application.
     */
    @Before
    public void signIn() throws Exception {
        Screens.signIn();
    }

    /**
     * Shared by the process and stage screens, which both list their steps in rv_process; count
     * must match exactly, so a list with more or fewer rows never meets the condition.
     */
    private static RecyclerView loaded(Activity screen, int count) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_process);
        // The adapter fills only after the server answer is handled on the looper, so reading rows
        // before this condition holds would see an empty or partial list.
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theProcessAndTheQuotationStagesAreListedInOrder() throws Exception {
        // BUSINESS_ID and dataId choose which process is loaded; the three rows and their texts
        // come from the server's answer for them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessProcessActivity.class)
                .putExtra("BUSINESS_ID", 1006).putExtra("dataId", "1");
        BusinessProcessActivity process = Robolectric.buildActivity(BusinessProcessActivity.class, intent).setup().get();
        // Position 1 is the second step, the approval, whose remark is checked as well.
        View approval = Screens.row(loaded(process, 3), 1);
        assertEquals("部门审批", text(approval, R.id.tv_step_name));
        assertEquals("同意", text(approval, R.id.tv_step_remark));

        // QuotationPeriodActivity is opened through its own start method, so a host is needed to
        // record the started intent; Screens.opened then builds the screen from that intent.
        Activity host = Screens.host();
        QuotationPeriodActivity.start(host, "1");
        QuotationPeriodActivity stages = Screens.opened(host, QuotationPeriodActivity.class);
        // Position 2 is the last of the three stages.
        assertEquals("确认报价", text(Screens.row(loaded(stages, 3), 2), R.id.tv_step_name));
    }

    @Test
    public void aPickedContactGoesBackWithItsPhone() throws Exception {
        // Listening must begin before the tap, because the list only collects posts made after
        // register.
        List<Object> posts = Screens.listen("ACTION_AFTER_SALES_SELECT_LINK_MAN");
        Activity host = Screens.host();
        CheckLinkManListActivity.start(host, "1");
        CheckLinkManListActivity screen = Screens.opened(host, CheckLinkManListActivity.class);
        Screens.tapRow(loaded(screen, 2), 1);
        // The screen posts a String array of name and phone, and the contact's two numbers are
        // joined by a comma into the one phone element.
        assertArrayEquals(new String[]{"周敏", "13900000011,021-50000002"}, (String[]) posts.get(0));
    }

    @Test
    public void aNearbyCustomerOrATypedNameGoesToTheCustomerField() throws Exception {
        List<Object> posts = Screens.listen("ACTION_NEAR_CUSTOMER_NAME");
        // The first run passes an empty customerName, so only the nearby list is used.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearCustomerActivity.class)
                .putExtra("lat", 22.543096).putExtra("lng", 114.057865).putExtra("customerName", "");
        NearCustomerActivity screen = Robolectric.buildActivity(NearCustomerActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_near_customer);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("华东机械有限公司", text(Screens.row(list, 0), R.id.tv_near_name));
        // Tapping row 1 posts that customer's bean, and the field takes its id.
        Screens.tapRow(list, 1);
        assertEquals("2", ((NearCustomerBean) posts.get(0)).getId());

        // putExtra changes the same Intent and returns it, so the second screen gets the same
        // coordinates plus a typed name.
        screen = Robolectric.buildActivity(NearCustomerActivity.class, intent.putExtra("customerName", "新开发的客户"))
                .setup().get();
        screen.findViewById(R.id.tv_near_use_name).performClick();
        // The first answer stays at index 0, so the typed-name answer is the second element.
        NearCustomerBean typed = (NearCustomerBean) posts.get(1);
        assertEquals("新开发的客户", typed.getCustomerName());
        // The bean posted for a typed name carries an empty id, which is what separates it from a
        // picked customer.
        assertEquals("", typed.getId());
    }

    @Test
    public void productLinesAreSearchedAndTheTickedOnesReturned() throws Exception {
        // Gson's lenient reader accepts the unquoted keys and single quotes; this line counts as
        // already ticked and is passed in as selectProducts.
        ProductBean before = new Gson().fromJson(
                "{productId:'12',orderId:'1',deliveryId:'',productName:'液压泵'}", ProductBean.class);
        ArrayList<ProductBean> selected = new ArrayList<>(Arrays.asList(before));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductRelationListActivity.class)
                .putExtra("selectProducts", selected);
        ProductRelationListActivity screen = Robolectric.buildActivity(ProductRelationListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_product_relation);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);

        EditText keyword = screen.findViewById(R.id.et_product_keyword);
        // The keyword is set while its field has focus, and focus then moves to the order field;
        // after that the list shrinks from three rows to two.
        keyword.requestFocus();
        keyword.setText("CNC");
        screen.findViewById(R.id.et_product_order).requestFocus();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Ticks row 1 of the filtered list; on confirm the earlier selection comes back first and
        // the new tick second.
        Screens.tapRow(list, 1);
        Screens.tapTitleButton(screen, "确定");

        // productList comes back as a Serializable list on the result intent, so the cast is
        // unchecked.
        List<ProductBean> picked = (List<ProductBean>) shadowOf(screen).getResultIntent().getSerializableExtra("productList");
        assertEquals("液压泵", picked.get(0).getProductName());
        assertEquals("南方贸易公司", picked.get(1).getCustomerName());
    }
}
