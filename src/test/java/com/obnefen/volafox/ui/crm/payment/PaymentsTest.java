/*
 * Checks the payment records of plan "1", opened the way the message centre opens a record. The
 * first test signs in as the payment's owner, voids the first record and then deletes it. It
 * follows the plan's received amount, the status mark and the number of records. The second test
 * takes a session for another account straight from the login API and checks that the record
 * dialog offers no action. openPlan and openRecord each idle until their view exists, so the tests
 * can read it right away.
 */
package com.obnefen.volafox.ui.crm.payment;

import static com.obnefen.volafox.ui.crm.RecordScreens.rowIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.Crm;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;

import org.json.JSONObject;
import org.junit.Test;

/** A payment plan's records: shown in their dialog, voided, then deleted, by the payment's owner only. */
public class PaymentsTest extends AppTestBase {

    /** The plan as the message centre opens a record a message names. */
    private PaymentPlanDetailActivity openPlan() throws Exception {
        // Uses a bare host activity as the message centre that starts the plan's detail screen.
        Activity messages = Screens.host();
        BusinessNavigator.startDetailsWithKeys(messages, JYBusinessType.CRM_PAYMENT_PLAN.getBusinessType(), 1008, "1", 0, 0);
        PaymentPlanDetailActivity plan = open(PaymentPlanDetailActivity.class, nextStarted(messages));
        // The received-amount label appears only after the plan's fields have loaded.
        idleUntil(() -> find(plan, "已回款金额") != null);
        return plan;
    }

    private static String received(Activity plan) {
        // Reads the value in the field row that holds the received-amount label.
        return text(rowIn(R.id.layout_fields, find(plan, "已回款金额")), R.id.tv_value);
    }

    /** Taps the plan's record at index: its dialog's view. */
    private static View openRecord(PaymentPlanDetailActivity plan, int index) {
        ((ViewGroup) plan.findViewById(R.id.layout_records)).getChildAt(index).performClick();
        // Idles so the dialog fragment has been added before it is looked up under
        // "payment_record". A missing fragment throws a NullPointerException.
        idle();
        return ((PaymentDetailDialog) plan.getSupportFragmentManager().findFragmentByTag("payment_record")).getView();
    }

    @Test
    public void aRecordIsVoidedThenDeletedByThePaymentsOwner() throws Exception {
        // Signs in inside each test and not in a @Before method, because the other test uses a
        // different account's session.
        Screens.signIn();
        PaymentPlanDetailActivity plan = openPlan();
        ViewGroup records = plan.findViewById(R.id.layout_records);
        // The plan has received 50000.00 over 2 records.
        assertEquals("50000.00", received(plan));
        assertEquals(2, records.getChildCount());

        View record = openRecord(plan, 0);
        // The first record holds 30,000.00, so voiding it should leave 50000 − 30000 = 20000.00
        // received.
        assertEquals("30,000.00", text(record, R.id.payment_detail_dialog_tv_money_value));
        assertEquals("银行转账", text(record, R.id.payment_detail_dialog_tv_payment_mode_value));
        // For the owner, the dialog's action icon voids an active record.
        record.findViewById(R.id.iv_fun).performClick();
        idle();
        confirm();
        idleUntil(() -> "20000.00".equals(received(plan)));
        assertEquals("作废成功", Fields.toast());
        // The voided record stays in the list, now with its status mark shown.
        assertTrue(records.getChildAt(0).findViewById(R.id.tv_record_status).isShown());

        // a voided record can only be deleted
        openRecord(plan, 0).findViewById(R.id.iv_fun).performClick();
        idle();
        confirm();
        // After the delete, only 1 of the 2 records is left.
        idleUntil(() -> records.getChildCount() == 1);
        assertEquals("删除成功", Fields.toast());
    }

    @Test
    public void othersSeeTheRecordsWithoutActions() throws Exception {
        // Logs in as another account straight through the API, blocking until the first response
        // arrives.
        String envelope = ApiClient.getService().loginClientLogin(Crm.params("userAccount", "lisi", "password", "654321"))
                .toBlocking().first();
        // Replacing the application's session id makes the requests that follow run as that
        // account.
        JYApplication.getInstance().sessionId = new JSONObject(envelope).getJSONObject("data").getString("sessionId");
        PaymentPlanDetailActivity plan = openPlan();
        // For someone who is not the owner, the record dialog hides its action icon completely.
        assertEquals(View.GONE, openRecord(plan, 0).findViewById(R.id.iv_fun).getVisibility());
    }
}
