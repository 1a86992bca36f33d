/*
 * Shows one report's details and reloads them whenever ACTION_REFRESH_DETAILS_ACTIVITYS is posted.
 * loadReport sends businessId and dataId and sets the title to the report type name. It then
 * rebuilds the field area with two fixed rows, for the reporter and the submit time, followed by
 * the fields the server returns. The reportType from the last successful load is kept and passed
 * to EditReportActivity by the 编辑 button.
 */
package com.obnefen.volafox.ui.oa.report;

import android.content.Intent;
import android.os.Bundle;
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
 * One report (BUSINESS_ID, dataId), as the report list and the web pages open it: its type, who
 * wrote it and when, and its fields. 编辑 opens it in EditReportActivity; it shows again once
 * saved (ACTION_REFRESH_DETAILS_ACTIVITYS).
 */
public class ReportDetailActivity extends JYActivity {

    private LinearLayout layout_fields;

    private int businessId;
    private String dataId;
    /**
     * Stays null until the first successful load, so pressing 编辑 before then sends a null
     * reportType.
     */
    private String reportType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_relation_details_activity_layout);
        setTitleText("报告详情");
        layout_fields = findView(R.id.layout_fields);
        // A missing BUSINESS_ID extra becomes 0.
        businessId = getIntent().getIntExtra("BUSINESS_ID", 0);
        dataId = getIntent().getStringExtra("dataId");
        setRightButton("编辑", null, v -> openEdit());
        // Any event on this key reloads the report, whatever its payload.
        eventBus.register("ACTION_REFRESH_DETAILS_ACTIVITYS", o -> loadReport());
        loadReport();
    }

    private void loadReport() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId + "");
        params.put("dataId", dataId);
        RetrofitHelper.execute(ApiClient.getService().reportDetail(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing "dataInfo" object throws JSONException, which is passed to
                    // onError. The previous fields then stay on screen.
                    JSONObject info = json.getJSONObject("dataInfo");
                    reportType = info.optString("reportType");
                    setTitleText(info.optString("reportTypeName"));
                    // The old views are removed first so that a reload replaces the fields instead
                    // of adding them a second time.
                    layout_fields.removeAllViews();
                    new TextItemField("汇报人", info.optString("ownerName"), "").bindView(layout_fields, getActivity());
                    new TextItemField("提交时间", info.optString("addTime"), "").bindView(layout_fields, getActivity());
                    // The server's fields are added after the two fixed rows, in the order the
                    // server returns them.
                    for (FieldBase field : FieldFactory.parseFieldItems(json.optJSONArray("fields"))) {
                        field.bindView(layout_fields, getActivity());
                    }
                } catch (JSONException e) {
                    onError(e);
                }
            }
        });
    }

    private void openEdit() {
        Intent intent = new Intent(getContext(), EditReportActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        // The edit screen receives the id under "DATA_ID", while this screen reads it from
        // "dataId".
        intent.putExtra("DATA_ID", dataId);
        intent.putExtra("reportType", reportType);
        startActivity(intent);
    }
}
