package com.obnefen.volafox.ui.visit.record;

import android.app.Activity;
import android.content.Intent;

import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 拜访签退: signs a visit out, the record DATA_ID (from the records) or the visit of plan PLAN_ID
 * on CURRENT_DATE (from the plans), with the server's sign-out form (visitRecordAddPage, signType
 * 2): the place, pictures and the visit's summary. The customer, and the sign-in time where given
 * (SIGN_TIME), show under the title.
 */
public class AddSignOutActivity extends JYAddCrmBaseActivity {

    private final Map<String, String> visit = new HashMap<>();

    @Override
    protected void initViews() {
        setTitleText("拜访签退");
        putExtra("dataId", "DATA_ID");
        putExtra("planId", "PLAN_ID");
        putExtra("currentDate", "CURRENT_DATE");
        visit.put("signType", "2");
        String customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
        String signTime = getIntent().getStringExtra("SIGN_TIME");
        setSubtitleText(StringUtils.isEmpty(signTime) ? customerName : customerName + "  签到 " + signTime);
    }

    private void putExtra(String param, String extra) {
        String value = getIntent().getStringExtra(extra);
        if (value != null) {
            visit.put(param, value);
        }
    }

    @Override
    public Observable<String> createLoadRequest() {
        Map<String, String> params = new HashMap<>(visit);
        params.put("businessId", String.valueOf(businessId));
        return ApiClient.getService().visitRecordAddPage(params);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> values) {
        values.putAll(visit);
        return ApiClient.getService().visitRecordAdd(values);
    }

    @Override
    public void initField(FieldItem fieldItem) {
    }

    @Override
    public void onSubmitSuccess(String data) {
        ToastUtils.showToastString(getContext(), "签退成功");
        eventBus.post("ACTION_REFRESH_VISIT_RECORD_LIST", "");
        eventBus.post("ACTION_REFRESH_LIST_PLAN", "");
        finish();
    }

    /** The camera wrote the picture field's photo. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 88 && resultCode == Activity.RESULT_OK) {
            eventBus.post("TAKE_PHONE_PICTURE_TO_FIELD", "");
        }
    }
}
