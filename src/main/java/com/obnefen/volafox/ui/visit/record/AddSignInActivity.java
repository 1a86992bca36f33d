package com.obnefen.volafox.ui.visit.record;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.view.CustomerField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 拜访签到: the server's sign-in form of a visit (visitRecordAddPage, signType 1; BUSINESS_ID of
 * the visit records): the customer (picked among those near the place the location field finds),
 * the place, pictures taken there and a remark. A plan's visit (PLAN_ID) comes with its customer
 * (KEY_ADD_CUSTOMER_ID/NAME), which stays, and its time (PLAN_SIGN_TIME). Where visits are not
 * signed out (isUseSignOut 0) a visit is done once signed in, and its summary may follow at once.
 */
public class AddSignInActivity extends JYAddCrmBaseActivity {

    private String planId;
    private String customerId;
    private String customerName;
    private CustomerField customerField;
    private int useSignOut;

    @Override
    protected void initViews() {
        setTitleText("拜访签到");
        planId = getIntent().getStringExtra("PLAN_ID");
        customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
        customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
        String planTime = getIntent().getStringExtra("PLAN_SIGN_TIME");
        if (!StringUtils.isEmpty(planTime)) {
            setSubtitleText("计划时间：" + planTime);
        }
        eventBus.register("ACTION_LAT_LNG_NEAR_CUSTOMER", AddSignInAction.create(this));
    }

    /** The plan's visit is signed in for that plan; signType 1 is a sign-in. */
    private Map<String, String> visitParams(Map<String, String> params) {
        params.put("signType", "1");
        if (planId != null) {
            params.put("planId", planId);
        }
        return params;
    }

    @Override
    public Observable<String> createLoadRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        return ApiClient.getService().visitRecordAddPage(visitParams(params));
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> values) {
        return ApiClient.getService().visitRecordAdd(visitParams(values));
    }

    @Override
    public void initField(FieldItem fieldItem) {
        if (fieldItem instanceof CustomerField) {
            customerField = (CustomerField) fieldItem;
            if (!StringUtils.isEmpty(customerName)) {
                customerField.setCustomer(customerId, customerName, 0, 0);
                customerField.setEditable(false);
            }
        }
    }

    @Override
    public void onDataLoaded(JSONObject data) {
        useSignOut = data.optInt("isUseSignOut");
    }

    /** The location field's fix ({lat, lng}): the customer field looks for customers around it. */
    static void onSignInEvent(AddSignInActivity activity, Object x) {
        double[] position = (double[]) x;
        activity.customerField.setCustomer(activity.customerId, activity.customerName, position[0], position[1]);
    }

    /** Signed in without sign-out: 填写总结 (text: the new record's id) writes the summary now. */
    static void onSignInConfirm(AddSignInActivity activity, String text, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(activity, AddVisitSummaryActivity.class);
            intent.putExtra("DATA_ID", text);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    @Override
    public void onSubmitSuccess(String data) {
        eventBus.post("ACTION_REFRESH_VISIT_RECORD_LIST", "");
        eventBus.post("ACTION_REFRESH_LIST_PLAN", "");
        if (useSignOut == 1) {
            ToastUtils.showToastString(getContext(), "签到成功");
            finish();
            return;
        }
        String recordId = "";
        try {
            recordId = new JSONObject(data).optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(getContext())
                .setMessage("签到成功，现在填写拜访总结吗？")
                .setCancelable(false)
                .setNegativeButton("稍后", AddSignInDialogClickListener.create(this, recordId))
                .setPositiveButton("填写总结", AddSignInDialogClickListener.create(this, recordId))
                .show();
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
