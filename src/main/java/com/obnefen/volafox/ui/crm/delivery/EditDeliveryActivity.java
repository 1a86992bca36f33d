/*
 * Edits a delivery record through the shared CRM edit screen: it sets the title, loads the
 * editable fields with one API request and submits changes with another, with no per-field setup
 * in initField.
 */
package com.obnefen.volafox.ui.crm.delivery;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.callback.FieldItem;

import java.util.Map;

import rx.Observable;

public class EditDeliveryActivity extends JYEditCrmBaseActivity {

    @Override
    public void initViews() {
        setTitleText(R.string.delivery_edit_title);
    }

    @Override
    public void initField(FieldItem fieldItem) {

    }

    @Override
    public Observable<String> createLoadRequest(Map<String, String> params) {
        return ApiClient.getService().deliveryFieldsModify(params);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> params) {
        return ApiClient.getService().deliveryModify(params);
    }

}
