/*
 * Detail row that shows a quotation period text from the JSON in a distinct colour. Opening it
 * starts QuotationPeriodActivity with quotationId, which is an empty string when the key is
 * missing.
 */
package com.obnefen.volafox.ui.field.detail;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.quotation.option.QuotationPeriodActivity;

import org.json.JSONObject;

public class QuotationPeriodField extends DetailFieldBase {

    private String quotationId="";

    public QuotationPeriodField(JSONObject json) {
        super(json);
        displayName = json.optString("displayName");
        fieldValue = json.optString("fieldValue");
        quotationId = json.optString("quotationId");
    }

    @Override
    protected void bindView() {
        valueView.setTextColor(activity.getResources().getColor(R.color.flow_default_bg));
    }

    @Override
    protected void openDetail() {
        QuotationPeriodActivity.start(activity, quotationId);
    }

}
