/*
 * Loads one customer's field values as raw JSON and rebuilds a vertical list of rows each time.
 * loadInfo requests them, and showInfo clears the container and adds the owner row, the creation
 * time and then each parsed field. Only the owner row takes a tap, which starts a transfer.
 * ownerName is shared state: showInfo sets it and onPersonSelect passes it on.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.detail.FieldBase;
import com.obnefen.volafox.ui.field.detail.TextItemField;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户资料 (BUSINESS_ID, dataId, customerName), from the customer details' head: its owner and
 * its fields. A tap on the owner hands the customer to a colleague (TransferCustomerActivity). It
 * shows again after an edit (ACTION_REFRESH_CUSTOMER_INFO).
 */
public class CustomerInfoActivity extends JYActivity {

    private LinearLayout layoutFields;
    private int businessId;
    private String dataId;
    private String ownerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_relation_details_activity_layout);
        setTitleText("客户资料");
        layoutFields = findView(R.id.layout_fields);
        // -1 when the extra is missing; it is still sent as businessId in the request.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        dataId = getIntent().getStringExtra("dataId");
        eventBus.register("ACTION_REFRESH_CUSTOMER_INFO", CustomerInfoCallback.create(this));
        loadInfo();
    }

    private void loadInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("dataId", dataId);
        RetrofitHelper.execute(ApiClient.getService().customerFieldsDetail(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    showInfo(new JSONObject(response));
                } catch (JSONException e) {
                    onError(e);
                }
            }
        });
    }

    private void showInfo(JSONObject json) {
        JSONObject info = json.optJSONObject("dataInfo");
        ownerName = info.optString("ownerName");
        // Cleared first, so a reload after an edit does not stack a second copy of every row.
        layoutFields.removeAllViews();
        new TextItemField("负责人", ownerName, "").bindView(layoutFields, getActivity());
        // The owner row is child 0 only because the container was just emptied and this row was
        // bound first. Adding a row before it would move the tap to the wrong view.
        layoutFields.getChildAt(0).setOnClickListener(CustomerInfoClickListener.create(this));
        new TextItemField("创建时间", info.optString("addTime"), "").bindView(layoutFields, getActivity());
        // Server-defined fields come after the two fixed rows, in the order FieldFactory returns
        // them.
        for (FieldBase field : FieldFactory.parseFieldItems(json.optJSONArray("fields"))) {
            field.bindView(layoutFields, getActivity());
        }
    }

    /** The customer was edited: its data shows again. */
    void renderCustomerDetail(Object event) {
        loadInfo();
    }

    /** The owner's row: a new owner is chosen on the transfer screen. */
    void onPersonSelect(View view) {
        Intent intent = new Intent(getContext(), TransferCustomerActivity.class);
        intent.putExtra("KEY_ADD_CUSTOMER_ID", dataId);
        // customerName comes from the intent this screen was opened with, not from the fetched
        // data, so it stays as the caller passed it.
        intent.putExtra("KEY_ADD_CUSTOMER_NAME", getIntent().getStringExtra("customerName"));
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("OWNER_USER_NAME", ownerName);
        startActivity(intent);
    }
}
