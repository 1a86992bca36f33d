/*
 * Builds the delivery form on the shared add-form base by supplying the request that loads the
 * delivery fields and the one that submits the filled values. initField keeps the form's product
 * field as fields are handed over. Once the data has loaded, an order pick arrives on the event
 * bus as a pair of ids. persistAction then fetches that order's products to send and loads them
 * into the kept product field.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.app.Activity;
import android.content.Intent;

import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.ui.field.view.DeliveryProductField;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 新增发货单: the delivery form. Once an order is picked in it, the order's products still to send
 * fill the product field, where the counts sent this time are set.
 */
public class AddDeliveryActivity extends JYAddCrmBaseActivity {

    /**
     * Set by initField only when a DeliveryProductField is handed over; it stays null for a form
     * without one.
     */
    private DeliveryProductField productField;

    /**
     * The id goes under "BUSINESS_ID", the extra the add-form base reads.
     */
    public static void start(Activity activity, int businessId) {
        Intent intent = new Intent(activity, AddDeliveryActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        activity.startActivity(intent);
    }

    @Override
    public Observable<String> createLoadRequest() {
        // businessId is sent as its decimal string; rowId and extraParam come from the base.
        return ApiClient.getService().deliveryFieldsAdd(businessId + "", rowId, extraParam);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> values) {
        return ApiClient.getService().deliveryAdd(values);
    }

    @Override
    public void initField(FieldItem fieldItem) {
        if (fieldItem instanceof DeliveryProductField) {
            productField = (DeliveryProductField) fieldItem;
        }
    }

    @Override
    public void onDataLoaded(JSONObject data) {
        // Registered here rather than at creation, so an order pick is only handled once the
        // form's data has loaded.
        eventBus.register("ACTION_GET_INFO_SELECT_ORDER", AddDeliveryAction.create(this));
    }

    /** An order was picked (its module's id and the order's id): its products to send. */
    void persistAction(Object order) {
        // Precondition: the payload is a String[] with the module's id at 0 and the order's id at
        // 1; any other type throws ClassCastException here.
        String[] ids = (String[]) order;
        Map<String, String> params = new HashMap<>();
        params.put("businessId", ids[0]);
        params.put("orderId", ids[1]);
        RetrofitHelper.execute(ApiClient.getService().orderDeliveryOrder(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The answer replaces the product field's contents; a body that is not a JSON
                    // object goes to the callback's onError instead.
                    productField.loadData(new JSONObject(data));
                } catch (JSONException e) {
                    onError(e);
                }
            }
        });
    }
}
