/*
 * Detail row for a link to another business record. It shows the record's name, opens
 * CrmRelationDetailsActivity with the business id, business type and dataId, and writes the linked
 * id and name into request params.
 */
package com.obnefen.volafox.ui.field.detail;

import android.content.Intent;
import android.text.TextUtils;

import com.obnefen.volafox.ui.field.activity.CrmRelationDetailsActivity;

import java.util.Map;

import org.json.JSONObject;

public class RelationField extends DetailFieldBase {

    private String dataId;
    private int businessId;
    private int businessType;

    public RelationField(JSONObject json) {
        super(json);
        displayName = json.optString("displayName");
        fieldValue = json.optString("fieldValue");
        dataId = json.optString("dataId");
        businessId = json.optInt("businessId");
        businessType = json.optInt("businessType");
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void openDetail() {
        Intent intent = new Intent(activity, CrmRelationDetailsActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("BUSINESS_TYPE", businessType);
        intent.putExtra("dataId", dataId);
        activity.startActivity(intent);
    }

    public String getDataId() {
        return dataId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getBusinessId() {
        return businessId;
    }

    @Override
    public boolean fillParams(Map<String, String> params) {
        if (mode == 1){
            return true;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        params.put(key, dataId);
        params.put(key + "Name", fieldValue);
        return true;
    }
}
