/*
 * Edit-customer screen that gives JYEditCrmBaseActivity the customer field-load and modify
 * requests, passing its params through unchanged. After a successful submit it shows a toast,
 * posts ACTION_REFRESH_CUSTOMER_INFO on the event bus and closes.
 */
package com.obnefen.volafox.ui.crm.customer;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.Map;

import rx.Observable;

public class EditCustomerActivity extends JYEditCrmBaseActivity
{

    @Override
    public Observable<String> createLoadRequest(Map<String, String> params)
    {
        return ApiClient.getService().customerFieldsModify(params);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> params)
    {
        return ApiClient.getService().customerModify(params);
    }

    @Override
    public void onSubmitSuccess()
    {
        ToastUtils.showToastString( getContext(), "修改成功");
        eventBus.post("ACTION_REFRESH_CUSTOMER_INFO", "");
        finish();
    }

    @Override
    public void initViews()
    {
        setTitleText(R.string.crm_customers_edit_title);
    }

    /**
     * Left empty: no field is kept or adjusted on this screen.
     */
    @Override
    public void initField(FieldItem item)
    {

    }
}
