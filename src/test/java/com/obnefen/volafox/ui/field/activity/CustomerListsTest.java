/*
 * Checks the invoice-title and consignee pickers against the server after signing in. Each picker
 * is started from a bare host through its start method and built from the intent that the host
 * recorded. Its list is awaited with loadedList before rows are tapped, and answers are read as
 * ActionBus posts.
 */
package com.obnefen.volafox.ui.field.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.ui.field.Screens;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** The invoice-title and consignee pickers of BillInfoField and ConsigneeField. */
public class CustomerListsTest extends ServerTestBase {

    @Before
    public void signIn() throws Exception {
        Screens.signIn();
    }

    /**
     * Waits for either rows or a visible no-data layout, so the same helper serves customers with
     * and without entries; without the second condition, the empty case would never satisfy the
     * wait.
     */
    private static RecyclerView loadedList(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycle);
        idleUntil(() -> list.getAdapter().getItemCount() > 0
                || screen.findViewById(R.id.no_data_llayout).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void pickingAnInvoiceTitleMakesItTheDefault() throws Exception {
        List<Object> posts = Screens.listen("ACTION_ALTER_BILL_INFO");
        Activity host = Screens.host();
        SelectBillListInfoActivity.start(host, "1", 1);
        SelectBillListInfoActivity screen = Screens.opened(host, SelectBillListInfoActivity.class);
        RecyclerView list = loadedList(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        Screens.tapRow(list, 1);

        // The invoice picker posts the whole list, not just the tapped bean: isDefault is 1 on the
        // tapped row and 0 on the other.
        List<BillInfoBean> bills = (List<BillInfoBean>) posts.get(0);
        assertEquals("华东机械(苏州)分公司", bills.get(1).getInvoiceTitle());
        assertEquals(1, bills.get(1).getIsDefault());
        assertEquals(0, bills.get(0).getIsDefault());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickingAConsigneeAnswersItAlone() throws Exception {
        List<Object> posts = Screens.listen("ACTION_ALTER_CONSIGNEE_INFO");
        Activity host = Screens.host();
        SelectDeliveryInfoActivity.start(host, "1", -1);
        SelectDeliveryInfoActivity screen = Screens.opened(host, SelectDeliveryInfoActivity.class);
        // The consignee picker posts only the tapped bean.
        Screens.tapRow(loadedList(screen), 0);
        assertEquals("赵伟", ((ConsigneesBean) posts.get(0)).getReceiver());
    }

    @Test
    public void aCustomerWithoutConsigneesShowsTheEmptyPage() throws Exception {
        Activity host = Screens.host();
        // Customer 3 has no consignees on the server, so the list stays empty.
        SelectDeliveryInfoActivity.start(host, "3", -1);
        SelectDeliveryInfoActivity screen = Screens.opened(host, SelectDeliveryInfoActivity.class);
        RecyclerView list = loadedList(screen);
        assertEquals(0, list.getAdapter().getItemCount());
        // When no data comes back, the list is hidden as well as empty.
        assertEquals(View.GONE, list.getVisibility());
    }
}
