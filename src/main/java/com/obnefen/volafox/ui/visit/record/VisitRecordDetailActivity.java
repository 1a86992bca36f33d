package com.obnefen.volafox.ui.visit.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.crm.base.CrmDetailViewHelper;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.detail.FieldBase;
import com.obnefen.volafox.utils.prefs.AppSettings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拜访记录详情 (BUSINESS_ID, dataId): the visited customer, the visit's state and the customer's
 * address in a collapsing header; then the record's fields from the server (visitRecordDetail:
 * sign-in and sign-out times, places and pictures, remark, summary), the plan it was made for (a
 * tap opens the plan on its day) and its comments. Its owner signs the visit out from here
 * (拜访签退) or, once it is done, writes a missing summary (添加总结); it shows again after either.
 */
public class VisitRecordDetailActivity extends JYActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView nameView;
    private TextView statusView;
    private TextView addressView;
    private LinearLayout fieldLayout;
    private TextView planView;
    private TextView actionView;

    private int businessId;
    private String dataId;
    private JSONObject record;
    /** The header is collapsed so far that the title bar shows the customer. */
    private boolean collapsed;

    /** The detail's answer: {"dataInfo": the record, "fields": its detail fields, "planInfo"}. */
    final class DetailCallback extends ResponseCallback<String> {

        @Override
        public void onSuccess(String data) {
            try {
                JSONObject json = new JSONObject(data);
                record = json.getJSONObject("dataInfo");
                nameView.setText(record.optString("dataName"));
                statusView.setText(record.optString("statusName"));
                statusView.setVisibility(View.VISIBLE);
                addressView.setText(record.optString("customerAddress"));
                fieldLayout.removeAllViews();
                for (FieldBase field : FieldFactory.parseFieldItems(json.optJSONArray("fields"))) {
                    field.bindView(fieldLayout, getActivity());
                }
                JSONObject plan = json.optJSONObject("planInfo");
                if (plan == null) {
                    planView.setVisibility(View.GONE);
                } else {
                    planView.setVisibility(View.VISIBLE);
                    planView.setText("拜访计划  " + plan.optString("planDate"));
                    planView.setOnClickListener(VisitRecordDetailJsonClickListener.create(this, record, plan));
                }
                CrmDetailViewHelper.bindCommentInfo(getActivity(), record, JYBusinessType.VISIT_RECORD.getBusinessType(), dataId);
                showAction();
            } catch (JSONException e) {
                onError(e);
            }
        }

        /** The record's plan (extraJson) on the day of this visit. */
        void onJsonClick(JSONObject dataJson, JSONObject extraJson, View v) {
            BusinessNavigator.startDetailsWithDateOnly(getContext(), JYBusinessType.VISIT_PLAN.getBusinessType(),
                    BusinessTables.getBusinessId(JYBusinessType.VISIT_PLAN), dataJson.optString("planId"), extraJson.optString("planDate"));
        }
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.transparent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_record_detail);
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        dataId = getIntent().getStringExtra("dataId");
        toolbar = findView(R.id.toolbar);
        toolbarTitle = findView(R.id.toolbar_tv_title);
        nameView = findView(R.id.top_tv_name);
        statusView = findView(R.id.top_tv_status);
        addressView = findView(R.id.top_tv_address);
        fieldLayout = findView(R.id.field_layout);
        planView = findView(R.id.tv_visit_plan);
        actionView = findView(R.id.tv_record_action);
        toolbar.setNavigationIcon(R.drawable.icon_back_white);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((AppBarLayout) findView(R.id.appbar_layout)).addOnOffsetChangedListener(VisitRecordDetailOffsetListener.create(this));
        actionView.setOnClickListener(VisitRecordDetailClickListener.create(this));
        // signed in or out: the records' event; a summary written: the detail's own
        eventBus.register("ACTION_REFRESH_VISIT_RECORD_LIST", VisitRecordDetailAction.create(this));
        eventBus.register("ACTION_REFRESH_VISIT_RECORD_DETAIL", VisitRecordDetailReloadAction.create(this));
        loadDetail();
    }

    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("dataId", dataId);
        RetrofitHelper.execute(ApiClient.getService().visitRecordDetail(params), new DetailCallback());
    }

    /** The owner's next step: signing out a visit still open (status 0), or its missing summary. */
    private void showAction() {
        boolean mine = AppSettings.getUserInfo().getUserId().equals(record.optString("ownerUserId"));
        if (mine && record.optInt("status") == 0) {
            actionView.setText("拜访签退");
            actionView.setVisibility(View.VISIBLE);
        } else if (mine && record.optString("summary").isEmpty()) {
            actionView.setText("添加总结");
            actionView.setVisibility(View.VISIBLE);
        } else {
            actionView.setVisibility(View.GONE);
        }
    }

    static void onDetailAction(VisitRecordDetailActivity activity, Object x) {
        activity.loadDetail();
    }

    static void onDetailReload(VisitRecordDetailActivity activity, Object x) {
        activity.loadDetail();
    }

    static void onDetailClick(VisitRecordDetailActivity activity, View v) {
        boolean signOut = activity.record.optInt("status") == 0;
        Intent intent = new Intent(activity, signOut ? AddSignOutActivity.class : AddVisitSummaryActivity.class);
        intent.putExtra("BUSINESS_ID", activity.businessId);
        intent.putExtra("DATA_ID", activity.dataId);
        intent.putExtra("KEY_ADD_CUSTOMER_NAME", activity.record.optString("dataName"));
        intent.putExtra("SIGN_TIME", activity.record.optString("addTime"));
        activity.startActivity(intent);
    }

    /** The customer's name shows in the title bar once the header is half collapsed. */
    static void onDetailOffsetChanged(VisitRecordDetailActivity activity, AppBarLayout appBarLayout, int i) {
        boolean collapsed = appBarLayout.getTotalScrollRange() > 0 && Math.abs(i) >= appBarLayout.getTotalScrollRange() / 2;
        if (collapsed != activity.collapsed) {
            activity.collapsed = collapsed;
            activity.toolbarTitle.setText(collapsed ? activity.nameView.getText() : "");
            activity.toolbar.setNavigationIcon(collapsed ? R.drawable.customer_details_back_orange : R.drawable.icon_back_white);
        }
    }
}
