/*
 * Loads one quotation by businessId and dataId and rebuilds a fields container. It shows four
 * fixed rows from dataInfo, then the server-described fields built by FieldFactory. It reloads on
 * start and each time the refresh event arrives on the bus. The 更多 button opens a two-item menu.
 * Edit opens the edit form with DATA_ID, Copy opens the add form with COPY_DATA_ID, and both also
 * receive BUSINESS_ID.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.detail.FieldBase;
import com.obnefen.volafox.ui.field.detail.TextItemField;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One quotation (BUSINESS_ID, dataId), as the list and the search open it: its customer, total,
 * owner and fields (the products open their lines, the stage its stages). The title bar's menu
 * edits it (EditQuotationActivity) or starts a new quotation from a copy of it; it shows again once
 * saved (ACTION_REFRESH_DETAILS_ACTIVITYS).
 */
public class QuotationDetailActivity extends JYActivity {

    private LinearLayout layoutFields;

    private int businessId;
    private String dataId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_relation_details_activity_layout);
        businessId = getIntent().getIntExtra("BUSINESS_ID", 0);
        dataId = getIntent().getStringExtra("dataId");
        // The title is the business's name followed by 详情.
        setTitleText(BusinessTables.findById(businessId).getBusinessName() + "详情");
        layoutFields = findView(R.id.layout_fields);
        setRightButton("更多", null, this::showMenu);
        // This is registered once, in onCreate, and every such event reloads the same quotation.
        eventBus.register("ACTION_REFRESH_DETAILS_ACTIVITYS", o -> loadQuotation());
        loadQuotation();
    }

    private void loadQuotation() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId + "");
        params.put("dataId", dataId);
        RetrofitHelper.execute(ApiClient.getService().quotationDetail(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Unlike the opt calls, a missing dataInfo throws, and the catch below handles
                    // it.
                    JSONObject info = json.getJSONObject("dataInfo");
                    // The container is cleared first so a reload replaces the rows instead of
                    // adding to them.
                    layoutFields.removeAllViews();
                    new TextItemField("客户", info.optString("customerIdName"), "").bindView(layoutFields, getActivity());
                    // The amount is formatted by StringUtils and prefixed with ￥.
                    new TextItemField("报价单金额", "￥" + StringUtils.formatMoney(info.optString("quotationMoney")), "").bindView(layoutFields, getActivity());
                    new TextItemField("负责人", info.optString("ownerName"), "").bindView(layoutFields, getActivity());
                    new TextItemField("创建时间", info.optString("addTime"), "").bindView(layoutFields, getActivity());
                    for (FieldBase field : FieldFactory.parseFieldItems(json.optJSONArray("fields"))) {
                        field.bindView(layoutFields, getActivity());
                    }
                } catch (JSONException e) {
                    // Parse failures go to the same onError as failed requests, which the base
                    // callback handles.
                    onError(e);
                }
            }
        });
    }

    private void showMenu(View anchor) {
        List<FunctionBean> functions = new ArrayList<>();
        functions.add(new FunctionBean("Modify", "编辑"));
        functions.add(new FunctionBean("Copy", "复制"));
        JYMenuPopWindow popWindow = new JYMenuPopWindow(getContext(), functions);
        // The lambda captures popWindow so that onMenuItemClick can dismiss it.
        popWindow.setOnItemClick((parent, view, position, id) -> onMenuItemClick(popWindow, parent, position));
        popWindow.showPopupWindow(anchor);
    }

    private void onMenuItemClick(JYMenuPopWindow popWindow, AdapterView<?> parent, int position) {
        popWindow.dismiss();
        // The chosen item is read back from the adapter by position.
        FunctionBean function = (FunctionBean) parent.getItemAtPosition(position);
        Intent intent;
        // Any key other than Modify opens a copy, and only these two items are offered.
        if ("Modify".equals(function.getFunKey())) {
            intent = new Intent(getContext(), EditQuotationActivity.class);
            intent.putExtra("DATA_ID", dataId);
        } else {
            intent = new Intent(getContext(), AddQuotationActivity.class);
            intent.putExtra("COPY_DATA_ID", dataId);
        }
        // Both target screens receive the business id.
        intent.putExtra("BUSINESS_ID", businessId);
        startActivity(intent);
    }
}
