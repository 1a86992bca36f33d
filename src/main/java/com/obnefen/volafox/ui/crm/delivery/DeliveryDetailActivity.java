/*
 * Shows one delivery record, keyed by the BUSINESS_ID and dataId extras, by loading its detail and
 * rebuilding the field views from it. The same business id and data id, built by recordParams, go
 * with the detail, void and delete requests. showDetail also keeps the server's menu functions for
 * 更多 and the delivery-product value for the product list. A confirmed void reloads the page, a
 * confirmed delete closes it, and both post the module's refresh key so its list updates.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.DeliveryProductBean;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.delivery.option.DeliveryProductListActivity;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.detail.FieldBase;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货单详情 (BUSINESS_ID, dataId), as the delivery list and the pickers open it: its fields, the
 * products sent (a tap lists them) and, under 更多, what the user may do with it (编辑, 作废,
 * 删除, as the server offers). It shows again once edited.
 */
public class DeliveryDetailActivity extends JYActivity {

    private LinearLayout layoutFields;
    private int businessId;
    private String dataId;
    /**
     * Starts empty, so 更多 shows nothing until a detail has loaded.
     */
    private ArrayList<FunctionBean> functions = new ArrayList<>();
    /** What the delivery sent: its products and their totals, as the product field submitted them. */
    private JSONObject sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_relation_details_activity_layout);
        setTitleText("发货单详情");
        layoutFields = findView(R.id.layout_fields);
        // -1 when the extra is missing.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        dataId = getIntent().getStringExtra("dataId");
        setRightButton("更多", null, DeliveryDetailClickListener.create(this));
        eventBus.register("ACTION_REFRESH_DETAILS_ACTIVITYS", DeliveryDetailAction.create(this));
        // The first load; later reloads come from a void and from persistAction.
        loadDetail();
    }

    /**
     * Built anew for each request: businessId as its decimal string, plus dataId.
     */
    private Map<String, String> recordParams() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId + "");
        params.put("dataId", dataId);
        return params;
    }

    private void loadDetail() {
        RetrofitHelper.execute(ApiClient.getService().deliveryDetail(recordParams()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // A body that is not JSON, or lacks a dataInfo object, goes to onError, and
                    // the page keeps what it showed.
                    showDetail(new JSONObject(data));
                } catch (JSONException e) {
                    onError(e);
                }
            }
        });
    }

    private void showDetail(JSONObject detail) throws JSONException {
        JSONObject info = detail.getJSONObject("dataInfo");
        setTitleText(info.optString("name"));
        functions = JsonUtils.parseList(detail.optString("functions"), FunctionBean.class);
        // Cleared first so a reload replaces the fields instead of appending a second copy.
        layoutFields.removeAllViews();
        JSONArray fields = detail.optJSONArray("fields");
        ArrayList<FieldBase> items = FieldFactory.parseFieldItems(fields);
        // Index i is used both on items and on the raw fields array, so this relies on
        // parseFieldItems returning one item per JSON entry in the same order.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).bindView(layoutFields, getActivity());
            if ("fieldDeliveryProduct".equals(items.get(i).getFieldType())) {
                // The products sent are a JSON string in dataInfo, stored under the product
                // field's own fieldName.
                String products = info.optString(fields.getJSONObject(i).optString("fieldName"));
                // An empty value leaves sent null, so a tap on the field then does nothing.
                sent = products.isEmpty() ? null : new JSONObject(products);
                // The last child is taken to be the view bindView has just added for this field.
                layoutFields.getChildAt(layoutFields.getChildCount() - 1).setOnClickListener(v -> openProducts());
            }
        }
    }

    /** The products sent, each with the count sent before and this time. */
    private void openProducts() {
        if (sent == null) {
            return;
        }
        ArrayList<DeliveryProductBean> products = new ArrayList<>();
        JSONArray array = sent.optJSONArray("products");
        // A missing "products" array gives an empty list, not an error.
        for (int i = 0; array != null && i < array.length(); i++) {
            products.add(new DeliveryProductBean(array.optJSONObject(i)));
        }
        // The totals are passed as strings; optString gives "" for any that are absent.
        DeliveryProductListActivity.start(getActivity(), products, sent.optString("totalCount"), sent.optString("totalMoney"),
                sent.optString("totalDiscount"), sent.optString("receiveMoney"), 1);
    }

    /** 更多: what the user may do with the delivery. */
    void onViewClick(View view) {
        // No functions from the server means no menu.
        if (functions.isEmpty()) {
            return;
        }
        JYMenuPopWindow popWindow = new JYMenuPopWindow(getContext(), functions);
        popWindow.setOnItemClick(DeliveryDetailItemClickListener.create(this, popWindow));
        popWindow.showPopupWindow(view);
    }

    void onMenuItemClick(JYMenuPopWindow popWindow, AdapterView<?> parent, View view, int position, long id) {
        popWindow.dismiss();
        FunctionBean function = (FunctionBean) parent.getItemAtPosition(position);
        switch (function.getFunKey()) {
            case "Modify":
                // The edit form gets the id under "DATA_ID", not the "dataId" key this page reads.
                Intent intent = new Intent(getContext(), EditDeliveryActivity.class);
                intent.putExtra("BUSINESS_ID", businessId);
                intent.putExtra("DATA_ID", dataId);
                startActivity(intent);
                break;
            case "Invalid":
                DialogUtils.showConfirmDialog(getContext(), "提示", "确认作废当前发货单？", DeliveryDetailConfirmClickListener.create(this));
                break;
            case "Delete":
                DialogUtils.showConfirmDialog(getContext(), "提示", "确认删除当前发货单？", DeliveryDetailDialogClickListener.create(this));
                break;
            // Function keys other than these three are ignored.
            default:
                break;
        }
    }

    /** 作废 confirmed: the delivery no longer counts, and shows so here and in its list. */
    void onConfirmClick(DialogInterface dialog, int which) {
        RetrofitHelper.execute(ApiClient.getService().deliverySetInvalid(recordParams()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastString(getContext(), "作废成功");
                // The module's refresh key lets its list update; loadDetail then shows the
                // record's new state here.
                eventBus.post(AppConfig.getRefreshEventKey(businessId), "");
                loadDetail();
            }
        });
    }

    /** 删除 confirmed: the delivery goes, from its list too. */
    void onDialogClick(DialogInterface dialog, int which) {
        RetrofitHelper.execute(ApiClient.getService().deliveryDelete(recordParams()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastString(getContext(), "删除成功");
                eventBus.post(AppConfig.getRefreshEventKey(businessId), "");
                // The record is gone, so the page closes instead of reloading.
                finish();
            }
        });
    }

    /** The delivery was changed elsewhere (its edit form): it shows again. */
    void persistAction(Object changed) {
        loadDetail();
    }
}
