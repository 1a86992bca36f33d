/*
 * Supplies the report requests for the shared add form. It loads the field definitions for the
 * report type chosen in the intent, then sends the filled form to the report-add endpoint along
 * with the business id and the report type.
 */
package com.obnefen.volafox.ui.oa.report;

import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.callback.FieldItem;

import java.util.Map;

import rx.Observable;

/**
 * Comment: 新增报告
 */
public class AddReportActivity extends JYAddCrmBaseActivity {

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> param) {
        // If businessTypeId is null, the concatenation sends the text "null" as reportType instead
        // of failing.
        param.put("businessId",""+businessId);
        param.put("reportType",""+businessTypeId);
        return ApiClient.getService().reportAdd(param);
    }

    @Override
    public void initField(FieldItem fieldItem) {

    }

    @Override
    public void initViews() {
        setTitleText("新增报告");
        businessTypeId = getIntent().getStringExtra("BUSINESS_TYPE_ID");
    }

    @Override
    public Observable<String> createLoadRequest() {
        return ApiClient.getService().reportAddField(businessTypeId);
    }
}
