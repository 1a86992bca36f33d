/*
 * Edit counterpart of AddReceiptInfoActivity: it loads existing values through
 * invoiceModifyReceiptInfo and saves through the same invoiceSaveReceiptInfo call, adding isEdit
 * set to 1. Both requests add the inherited dataId to the map they receive.
 */
package com.obnefen.volafox.ui.crm.invoice.option;

import android.app.Activity;
import android.content.Intent;

import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.callback.FieldItem;

import java.util.Map;

import rx.Observable;

public class EditReceiptInfoActivity extends JYEditCrmBaseActivity {


    public static void start(Activity activity, int businessId,String dataId){
        Intent intent = new Intent(activity,EditReceiptInfoActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        // The key here is DATA_ID, unlike the dataId key that AddReceiptInfoActivity.start uses.
        intent.putExtra("DATA_ID",dataId);
        activity.startActivity(intent);
    }

    @Override
    public Observable<String> createLoadRequest(Map<String, String> map) {
        map.put("dataId",dataId);
        return ApiClient.getService().invoiceModifyReceiptInfo(map);
    }

    @Override
    public void initField(FieldItem fieldItem) {

    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> map) {
        map.put("dataId",dataId);
        // Besides dataId, isEdit is the only entry this screen adds before saving.
        map.put("isEdit","1");
        return ApiClient.getService().invoiceSaveReceiptInfo(map);
    }

    @Override
    public void initViews() {
        setTitleText("编辑开票信息");
    }
}
