/*
 * Edits a record through the defined* API calls: the load map is passed on unchanged, initField
 * adds nothing, and only the submit step alters its map.
 */
package com.obnefen.volafox.ui.crm.legoform;

import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.callback.FieldItem;

import java.util.Map;

import rx.Observable;

public class EditLegoFormActivity extends JYEditCrmBaseActivity {
    @Override
    public Observable<String> createLoadRequest(Map<String, String> map) {
        return ApiClient.getService().definedFieldsModify(map);
    }

    @Override
    public void initField(FieldItem fieldItem) {

    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> map) {
        // bid carries the business id as text, e.g. 12 becomes "12", matching what
        // AddLegoFormActivity sends on submit.
        map.put("bid", String.valueOf(businessId));
        return ApiClient.getService().definedModify(map);
    }

    @Override
    public void initViews() {
        setTitleText("编辑");
    }
}
