/*
 * Adds a record through the defined* API calls: fields load from definedFieldsAdd with businessId,
 * rowId and extraParam, and the submit map gets bid before definedAdd is called. During field
 * setup a relation field pointing at customers is pre-filled from intent extras; other fields are
 * left untouched.
 */
package com.obnefen.volafox.ui.crm.legoform;

import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeUtils;
import com.obnefen.volafox.ui.field.bean.JYSelectRelationBean;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.SelectRelationField;

import java.util.Map;

import rx.Observable;

public class AddLegoFormActivity extends JYAddCrmBaseActivity {

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> map) {
        map.put("bid", String.valueOf(businessId));
        return ApiClient.getService().definedAdd(map);
    }

    @Override
    public void initField(FieldItem fieldItem) {
        // A field of type fieldRelation is assumed to be both a BaseFieldView and a
        // SelectRelationField; the two casts below depend on that.
        if (FieldTypeUtils.isFieldType(fieldItem, "fieldRelation")) {
            JYSelectRelationBean relationBean = (JYSelectRelationBean) ((BaseFieldView) fieldItem).getField();
            // Pre-fill the customer relation when the form is opened for a given customer
            if (JYBusinessType.CRM_CUSTOMER.getBusinessType() == relationBean.getBusinessType()) {
                // getStringExtra gives null for an absent extra, so without these extras
                // applyRelation receives nulls.
                String customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
                String customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
                ((SelectRelationField) fieldItem).applyRelation(customerId, customerName);
            }
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public Observable<String> createLoadRequest() {
        return ApiClient.getService().definedFieldsAdd(businessId, rowId, extraParam);
    }
}
