/*
 * Shows one invoice record, keyed by the BUSINESS_ID and dataId extras, in two blocks: its fields,
 * and its receipt fields. DetailCallback handles every detail answer. It fills both blocks, keeps
 * the server's menu functions, and points the receipt action at the add form when there are no
 * receipt fields and at the edit form otherwise. Void and delete go through a confirm dialog and
 * post the module's refresh key. A void then reloads the page and a delete closes it, and a
 * refresh event also reloads it.
 */
package com.obnefen.volafox.ui.crm.invoice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.invoice.option.AddReceiptInfoActivity;
import com.obnefen.volafox.ui.crm.invoice.option.EditReceiptInfoActivity;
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
 * 开票详情 (BUSINESS_ID, dataId): the invoice's fields and its receipt info (开票信息), which is
 * added here or, once there, edited; under 更多 what the user may do with it (作废, 删除, as the
 * server offers). It shows again once its receipt info is saved.
 */
public class InvoiceDetailActivity extends JYActivity {

    private LinearLayout layoutFields;
    private LinearLayout layoutReceipt;
    private TextView receiptAction;
    private int businessId;
    private String dataId;
    private ArrayList<FunctionBean> functions = new ArrayList<>();

    /** The detail's answer: the fields, the receipt info with its action, the menu. */
    final class DetailCallback extends ResponseCallback<String> {

        @Override
        public void onSuccess(String data) {
            JSONObject detail;
            try {
                // An unparseable body or a missing dataInfo object goes to onError, and nothing on
                // the page changes.
                detail = new JSONObject(data);
                setTitleText(detail.getJSONObject("dataInfo").optString("name"));
            } catch (JSONException e) {
                onError(e);
                return;
            }
            // Replaced on every load, so the menu follows the record's latest state.
            functions = JsonUtils.parseList(detail.optString("functions"), FunctionBean.class);
            showFields(layoutFields, detail.optJSONArray("fields"));
            JSONArray receipt = detail.optJSONArray("receiptFields");
            showFields(layoutReceipt, receipt);
            // A missing array and an empty one both count as no receipt info yet.
            if (receipt == null || receipt.length() == 0) {
                receiptAction.setText("新增开票信息");
                receiptAction.setOnClickListener(InvoiceDetailAddReceiptClickListener.create(this));
            } else {
                receiptAction.setText("编辑开票信息");
                receiptAction.setOnClickListener(InvoiceDetailEditReceiptClickListener.create(this));
            }
        }

        /** 新增开票信息. */
        void onAddReceiptClick(View view) {
            // Both receipt forms get this record's businessId and dataId.
            AddReceiptInfoActivity.start(getActivity(), businessId, dataId);
        }

        /** 编辑开票信息. */
        void onEditReceiptClick(View view) {
            EditReceiptInfoActivity.start(getActivity(), businessId, dataId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        setTitleText("开票详情");
        layoutFields = findView(R.id.layout_fields);
        layoutReceipt = findView(R.id.layout_receipt_fields);
        receiptAction = findView(R.id.tv_receipt_action);
        // -1 when the extra is missing.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        dataId = getIntent().getStringExtra("dataId");
        setRightButton("更多", null, this::showMenu);
        // After a receipt form saves, this subscription is what reloads the page.
        eventBus.register("ACTION_REFRESH_DETAILS_ACTIVITYS", InvoiceDetailCallback.create(this));
        loadDetail();
    }

    private Map<String, String> recordParams() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId + "");
        params.put("dataId", dataId);
        return params;
    }

    private void loadDetail() {
        RetrofitHelper.execute(ApiClient.getService().invoiceDetail(recordParams()), new DetailCallback());
    }

    private void showFields(LinearLayout layout, JSONArray fields) {
        // Cleared first so a reload replaces the views instead of appending.
        layout.removeAllViews();
        for (FieldBase field : FieldFactory.parseFieldItems(fields)) {
            field.bindView(layout, getActivity());
        }
    }

    private void showMenu(View view) {
        // No functions from the server means no menu.
        if (functions.isEmpty()) {
            return;
        }
        JYMenuPopWindow popWindow = new JYMenuPopWindow(getContext(), functions);
        popWindow.setOnItemClick(InvoiceDetailItemClickListener.create(this, popWindow));
        popWindow.showPopupWindow(view);
    }

    void onMenuItemClick(JYMenuPopWindow popWindow, AdapterView<?> parent, View view, int position, long id) {
        popWindow.dismiss();
        FunctionBean function = (FunctionBean) parent.getItemAtPosition(position);
        // Only the void and delete keys are handled; any other key only closes the menu.
        if ("Invalid".equals(function.getFunKey())) {
            DialogUtils.showConfirmDialog(getContext(), "提示", "确认作废当前开票？", InvoiceDetailConfirmClickListener.create(this));
        } else if ("Delete".equals(function.getFunKey())) {
            DialogUtils.showConfirmDialog(getContext(), "提示", "确认删除当前开票？", InvoiceDetailDialogClickListener.create(this));
        }
    }

    void onInvalidConfirmed(DialogInterface dialog, int which) {
        RetrofitHelper.execute(ApiClient.getService().invoiceSetInvalid(recordParams()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastString(getContext(), "作废成功");
                // The module's refresh key updates its list, and loadDetail shows the voided state
                // here.
                eventBus.post(AppConfig.getRefreshEventKey(businessId), "");
                loadDetail();
            }
        });
    }

    /** 删除 confirmed. */
    void onDialogButtonClick(DialogInterface dialog, int which) {
        RetrofitHelper.execute(ApiClient.getService().invoiceDelete(recordParams()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastString(getContext(), "删除成功");
                eventBus.post(AppConfig.getRefreshEventKey(businessId), "");
                // The record is gone, so the page closes rather than reloading.
                finish();
            }
        });
    }

    /** The invoice or its receipt info was saved elsewhere: it shows again. */
    void onDetailChanged(Object changed) {
        loadDetail();
    }
}
