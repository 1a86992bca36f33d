/*
 * Opens a form for adding receipt info: start passes the business id and dataId as extras,
 * createLoadRequest fetches fields from invoiceReceiptFieldsAdd, and createSubmitRequest saves
 * through the same invoiceSaveReceiptInfo call the edit screen uses, without an edit flag. A
 * successful save posts a refresh event.
 */
package com.obnefen.volafox.ui.crm.invoice.option;

import android.app.Activity;
import android.content.Intent;

import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class AddReceiptInfoActivity extends JYAddCrmBaseActivity {

    /**
     * Record id sent with both the load and submit requests; it starts from the dataId extra and
     * may be replaced by the loaded data.
     */
    private String dataId;

    public static void start(Activity activity,int businessId, String dataId){
        Intent intent = new Intent(activity,AddReceiptInfoActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("dataId",dataId);
        activity.startActivity(intent);
    }



    @Override
    public Observable<String> createSubmitRequest(Map<String, String> map) {
        map.put("dataId",dataId);
        return ApiClient.getService().invoiceSaveReceiptInfo(map);
    }

    @Override
    public void initField(FieldItem fieldItem) {

    }

    @Override
    public void onDataLoaded(JSONObject jsonObject) {
        super.onDataLoaded(jsonObject);
        // Only a non-empty dataId from the response replaces the current one, so a load without it
        // keeps the value taken from the intent.
        if(!StringUtils.isEmpty(jsonObject.optString("dataId"))){
            dataId = jsonObject.optString("dataId");
        }

    }

    @Override
    public void onSubmitSuccess(String toast) {
        super.onSubmitSuccess(toast);
        eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
    }

    @Override
    public void initViews() {
        setTitleText("新增开票信息");
        dataId = getIntent().getStringExtra("dataId");
        dataId = getIntent().getStringExtra("dataId");
        // A missing extra becomes an empty string so both request maps carry a dataId value
        // instead of null.
        if (dataId == null) {
            dataId = "";
        }
        Logger.log("----------" + businessId + "--------" + dataId);
    }

    @Override
    public Observable<String> createLoadRequest() {
        HashMap param = new HashMap();
        param.put("businessId", businessId + "");
        param.put("dataId", dataId);
        param.put("rowId", rowId + "");
        return ApiClient.getService().invoiceReceiptFieldsAdd(param);
    }
}
