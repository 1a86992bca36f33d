/*
 * Shows one work order's handling. start() packs businessId and dataId into the intent, and
 * onCreate reads them back, builds the key-node adapter, wires the add-record button, registers
 * for the detail refresh event and calls loadNodes. loadNodes fetches workOrderDetail and keeps
 * the stage list and the current stage id and name in fields. handleClick forwards those fields to
 * AddHandleRecordActivity, so it sends what the last successful load returned, or the defaults
 * "[]", -1 and "" before one has succeeded. Each refresh event runs loadNodes again.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.HandleNodeBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.number.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理工单 (BUSINESS_ID, dataId): the handling of a work order: the stage it is at and its key
 * nodes (a node opens its records), and 添加处理记录, which records a handling at a stage
 * (AddHandleRecordActivity). It shows again once a record is added.
 */
public class DealAfterSalesActivity extends JYActivity {

    private TextView tvStage;
    private AfterSalesKeyNodeAdapter nodeAdapter;

    private int businessId;
    private String dataId;
    /** The work order's stages, as the detail gives them (a JSON array of {id, name}). */
    private String stages = "[]";
    private int currStageId = -1;
    private String currStageName = "";

    public static void start(Context context, int businessId, String dataId) {
        Intent starter = new Intent(context, DealAfterSalesActivity.class);
        starter.putExtra("BUSINESS_ID", businessId);
        starter.putExtra("dataId", dataId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_after_sales);
        setTitleText(R.string.after_sales_deal_title);
        // Falls back to -1 when the extra is absent; dataId is null in that case.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        dataId = getIntent().getStringExtra("dataId");
        tvStage = findView(R.id.tv_current_stage);
        // The adapter gets the same ids that the detail request uses.
        nodeAdapter = new AfterSalesKeyNodeAdapter(getContext(), (RecyclerView) findView(R.id.rv_nodes), businessId, dataId);
        findView(R.id.btn_add_record).setOnClickListener(DealAfterSalesClickListener.create(this));
        // JYEditCrmBaseActivity posts this key after a save; each event reaches handleEvent and
        // reloads the detail.
        eventBus.register("ACTION_REFRESH_DETAILS_ACTIVITYS", DealAfterSalesResultCallback.create(this));
        loadNodes();
    }

    private void loadNodes() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId + "");
        params.put("dataId", dataId);
        // The answer arrives as raw JSON text and is parsed by hand below.
        RetrofitHelper.execute(ApiClient.getService().workOrderDetail(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject detail = new JSONObject(data);
                    // getJSONObject throws when dataInfo is absent, before any field is assigned,
                    // so a malformed answer leaves the previous stage values and nodes in place.
                    JSONObject info = detail.getJSONObject("dataInfo");
                    // optString returns an empty string for a missing key, which replaces the "[]"
                    // default.
                    stages = detail.optString("stage");
                    currStageId = info.optInt("currStageId", -1);
                    currStageName = info.optString("currStageName");
                    tvStage.setText(getString(R.string.after_sales_stage_line, currStageName));
                    nodeAdapter.setNodes(JsonUtils.parseList(detail.optString("nodes"), HandleNodeBean.class));
                } catch (JSONException e) {
                    // Hands parse failures to the callback's inherited error handling.
                    onError(e);
                }
            }
        });
    }

    /** 添加处理记录: a record at the current stage, or at another one picked there. */
    static void handleClick(DealAfterSalesActivity activity, View view) {
        // The current stage, the stage list and the order id come from the fields set by the last
        // loadNodes.
        Intent intent = new Intent(activity, AddHandleRecordActivity.class);
        intent.putExtra("stage", activity.stages);
        intent.putExtra("currStageId", activity.currStageId);
        intent.putExtra("currStageName", activity.currStageName);
        intent.putExtra("dataId", activity.dataId);
        activity.startActivity(intent);
    }

    static void handleEvent(DealAfterSalesActivity activity, Object piece) {
        // The event's payload is ignored; any post under the key reloads.
        activity.loadNodes();
    }
}
