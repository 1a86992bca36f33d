package com.obnefen.volafox.ui.crm.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.PaymentPlanBean;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.callback.FieldItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds (isAdd) or changes (planId) one payment plan of a payment being entered
 * (isAddPaymentOrder): the plan's fields (fieldJson, with their values when changing) as a form.
 * 保存 checks them and answers the plan as a PaymentPlanBean on the bus
 * "ACTION_REFRESH_PAYMENT_ADD_ACTIVITY"; the payment form keeps it until the payment is saved.
 */
public class AddPaymentPlanActivity extends JYActivity {

    private JSONArray fieldsJson;
    private ArrayList<FieldItem> fields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment_plan);
        boolean isAdd = getIntent().getBooleanExtra("isAdd", true);
        setTitleText(isAdd ? "添加回款计划" : "编辑回款计划");
        setRightButton("保存", null, this::onSaveClick);
        try {
            fieldsJson = new JSONArray(getIntent().getStringExtra("fieldJson"));
        } catch (JSONException e) {
            fieldsJson = new JSONArray();
        }
        fields = FieldFactory.parseFieldViews(fieldsJson);
        LinearLayout layout = findView(R.id.ll_plan_fields);
        for (FieldItem field : fields) {
            field.bindView(layout, this);
        }
    }

    /**
     * The plan as the payment form lists and submits it: its values (planJson), the fields with
     * those values for changing it again (fieldsJSON), and the money and date fields' names and
     * values for its row.
     */
    private void onSaveClick(View view) {
        Map<String, String> values = new LinkedHashMap<>();
        for (FieldItem field : fields) {
            if (!field.checkValues(values)) {
                return;
            }
        }
        PaymentPlanBean plan = new PaymentPlanBean();
        plan.setPlanId(getIntent().getStringExtra("planId"));
        plan.setPlanJson(new JSONObject(values).toString());
        try {
            for (int i = 0; i < fieldsJson.length(); i++) {
                JSONObject field = fieldsJson.getJSONObject(i);
                String value = values.get(field.optString("fieldName"));
                if (value != null) {
                    field.put("fieldValue", value);
                }
                if ("fieldMoney".equals(field.optString("fieldType")) && plan.getMoney() == null) {
                    plan.setName(field.optString("displayName"));
                    plan.setMoney(field.optString("fieldValue"));
                } else if ("fieldDate".equals(field.optString("fieldType")) && plan.getTime() == null) {
                    plan.setType(field.optString("displayName"));
                    plan.setTime(field.optString("fieldValue"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        plan.setFieldsJSON(fieldsJson.toString());
        eventBus.post("ACTION_REFRESH_PAYMENT_ADD_ACTIVITY", plan);
        finish();
    }
}
