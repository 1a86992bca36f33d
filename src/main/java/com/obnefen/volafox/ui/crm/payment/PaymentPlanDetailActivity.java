/*
 * Loads a payment plan by business and data id and draws it into two containers: the plan's
 * fields, and one tappable row per payment record. DetailCallback handles the answer. It stores
 * the paymentId and the two permission flags on the activity, then rebuilds both containers from
 * scratch, so a repeated load replaces the rows instead of adding to them. Tapping a record goes
 * through RecordClickListener to onRecordClick. That opens PaymentDetailDialog with the stored
 * values and calls loadDetail again when the dialog reports back.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.PaymentDetailBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.detail.FieldBase;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回款计划详情 (BUSINESS_ID, dataId): the plan's fields and the payment records received against
 * it. A tap on a record shows it (PaymentDetailDialog), where the user may void or delete it as
 * the server allows; the plan then shows again.
 */
public class PaymentPlanDetailActivity extends JYActivity {

    private LinearLayout layoutFields;
    private LinearLayout layoutRecords;
    /**
     * This is -1 when the intent carries no BUSINESS_ID, and it is sent as "-1".
     */
    private int businessId;
    private String dataId;
    private String paymentId;
    /**
     * The two flags come only from the latest successful answer. The value 1 means allowed; any
     * other value, or a missing key, gives false.
     */
    private boolean funInvalid;
    private boolean funDelete;

    /** The plan's answer: its fields, its records (each opens its detail), or why there is none. */
    static final class DetailCallback extends ResponseCallback<String> {

        /**
         * The callback holds the activity directly and writes its fields and views.
         */
        private final PaymentPlanDetailActivity activity;

        DetailCallback(PaymentPlanDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String data) {
            JSONObject plan;
            try {
                plan = new JSONObject(data);
            } catch (JSONException e) {
                // A body that is not a JSON object is shown in the same dialog as a failed
                // request.
                onError(e);
                // Returning here avoids a partial rebuild with no plan.
                return;
            }
            activity.setTitleText(plan.optString("planName"));
            // optString gives "" when the answer has no paymentId.
            activity.paymentId = plan.optString("paymentId");
            activity.funInvalid = plan.optInt("funInvalid") == 1;
            activity.funDelete = plan.optInt("funDelete") == 1;
            // Both containers are cleared before they are filled, because loadDetail runs again
            // after the dialog acts on a record.
            activity.layoutFields.removeAllViews();
            for (FieldBase field : FieldFactory.parseFieldItems(plan.optJSONArray("fields"))) {
                field.bindView(activity.layoutFields, activity);
            }
            activity.layoutRecords.removeAllViews();
            // The "list" value is read back as text and parsed into record beans. A missing key
            // gives "", which goes to parseList as it is.
            for (PaymentDetailBean.ListBean record : JsonUtils.parseList(plan.optString("list"), PaymentDetailBean.ListBean.class)) {
                View row = View.inflate(activity, R.layout.item_payment_record, null);
                ((TextView) row.findViewById(R.id.tv_record_money)).setText(StringUtils.formatMoney(record.getBackMoneyValue()));
                ((TextView) row.findViewById(R.id.tv_record_time)).setText(record.getAddTimeValue());
                // The status label shows only when a record's status is not 0.
                row.findViewById(R.id.tv_record_status).setVisibility(record.getStatus() == 0 ? View.GONE : View.VISIBLE);
                // The tag carries the record to onRecordClick, which casts it back.
                row.setTag(record);
                row.setOnClickListener(RecordClickListener.create(this));
                activity.layoutRecords.addView(row);
            }
            // The empty hint counts the rows that were actually added, so it also shows when the
            // list parsed to nothing.
            activity.findView(R.id.tv_records_empty).setVisibility(activity.layoutRecords.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            // The message of any failure, network or parse, appears with only a 取消 button.
            new AlertDialog.Builder(activity)
                    .setMessage(e.getMessage())
                    .setNegativeButton("取消", CancelClickListener.getInstance())
                    .show();
        }

        /** A record: its detail, with voiding or deleting it. */
        void onRecordClick(View view) {
            // paymentId and the flags are read at click time, so they match the most recent load.
            PaymentDetailDialog dialog = PaymentDetailDialog.newInstance((PaymentDetailBean.ListBean) view.getTag(),
                    activity.paymentId, activity.funInvalid, activity.funDelete, activity.businessId);
            // After the dialog voids or deletes a record, the whole plan is reloaded.
            dialog.setListener(activity::loadDetail);
            dialog.show(activity.getSupportFragmentManager(), "payment_record");
        }

        /**
         * This fits the DialogInterface.OnClickListener shape and closes the dialog for any
         * button.
         */
        static void onDismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_plan_detail);
        setTitleText("回款计划详情");
        layoutFields = findView(R.id.layout_fields);
        layoutRecords = findView(R.id.layout_records);
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        dataId = getIntent().getStringExtra("dataId");
        // This is the first load. The same method serves later reloads from the dialog.
        loadDetail();
    }

    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId + "");
        params.put("dataId", dataId);
        RetrofitHelper.execute(ApiClient.getService().paymentPlanDetail(params), new DetailCallback(this));
    }
}
