/*
 * Provides the report load and submit requests for the shared edit form. It also copies the
 * record's id into reportId and adds the report type from the intent to the submit parameters.
 */
package com.obnefen.volafox.ui.oa.report;

import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.callback.FieldItem;

import java.util.Map;

import rx.Observable;

public class EditReportActivity extends JYEditCrmBaseActivity {

    @Override
    public void initField(FieldItem fieldItem) {

    }

    @Override
    public Observable<String> createLoadRequest(Map<String, String> param) {
        // The param map is ignored, and the fields are loaded by dataId alone.
        return ApiClient.getService().reportModifyField(dataId);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> param) {
        return ApiClient.getService().reportModify(param);
    }


    @Override
    public void initViews() {
        setTitleText("编辑");
    }
    @Override
    protected void fillSubmitParams(Map<String, String> param) {
        // reportId is null when the map has no id entry, and reportType is null when the intent
        // lacks that extra.
        param.put("reportId", param.get("id"));
        param.put("reportType", getIntent().getStringExtra("reportType"));
    }
}
