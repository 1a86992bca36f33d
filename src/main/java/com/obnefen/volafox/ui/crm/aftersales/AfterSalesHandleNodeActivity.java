/*
 * Shows one handling stage of a work order and the handling records made at it. loadNode fetches
 * the work order's detail, keeps the raw stage list and current stage name, picks the node whose
 * stageId matches the one passed in, and only then calls loadRecords. loadRecords keeps only
 * handling records whose stage name equals the node's. The handle button opens
 * AddHandleRecordActivity with this node as its stage, asking first when the node is not the
 * current stage. Both registered events rerun loadNode, which reloads the records after it.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.AfterSalesCommentBean;
import com.obnefen.volafox.bean.HandleNodeBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.comment.CommentPresenter;
import com.obnefen.volafox.utils.number.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理节点 (BUSINESS_ID, dataId, stageId): one key node of a work order: its stage, whether it is
 * done, current or to come, and the handling records made at it (with their replies).
 * 在此阶段处理 records a handling at this stage (AddHandleRecordActivity); for a stage other than
 * the current one it asks first, as the work order moves there. It shows again once a record is
 * added.
 */
public class AfterSalesHandleNodeActivity extends JYActivity {

    private TextView tvName;
    private TextView tvStatus;
    private AfterSalesCommentAdapter recordAdapter;
    private final List<AfterSalesCommentBean> records = new ArrayList<>();

    private int businessId;
    private String dataId;
    private int stageId;
    /**
     * Null until loadNode finds the matching stage; the button does nothing before then.
     */
    private HandleNodeBean node;
    /**
     * Raw JSON text of the work order's stages, passed unparsed to the record screen; "[]" until
     * the detail loads.
     */
    private String stages = "[]";
    private String currStageName = "";

    /**
     * The extra keys here are the ones onCreate reads back.
     */
    public static void start(Context context, int businessId, String dataId, int stageId) {
        Intent starter = new Intent(context, AfterSalesHandleNodeActivity.class);
        starter.putExtra("BUSINESS_ID", businessId);
        starter.putExtra("dataId", dataId);
        starter.putExtra("stageId", stageId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sales_handle_node);
        setTitleText(R.string.after_sales_node_title);
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        dataId = getIntent().getStringExtra("dataId");
        // -1 when missing.
        stageId = getIntent().getIntExtra("stageId", -1);
        tvName = findView(R.id.tv_node_name);
        tvStatus = findView(R.id.tv_node_status);
        // Records reuse the comment adapter, with a presenter on the work-order comment module
        // from the detail screen, so replies work the same way.
        recordAdapter = new AfterSalesCommentAdapter(getContext(), records,
                new CommentPresenter(getContext(), AfterSalesDetailActivity.COMMENT_MODULE, dataId));
        RecyclerView list = findView(R.id.rv_records);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(recordAdapter);
        findView(R.id.btn_handle_node).setOnClickListener(AfterSalesNodeClickListener.create(this));
        eventBus.register("ACTION_REFRESH_DETAILS_ACTIVITYS", AfterSalesNodeResultCallback.create(this));
        eventBus.register("ACTION_COMMENT_CHANGE", AfterSalesNodeResultCallback.create(this));
        loadNode();
    }

    /** The node among the work order's, then its records. */
    private void loadNode() {
        // The same parameters the detail screen sends for this work order.
        Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId + "");
        params.put("dataId", dataId);
        RetrofitHelper.execute(ApiClient.getService().workOrderDetail(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject detail = new JSONObject(data);
                    stages = detail.optString("stage");
                    // getJSONObject throws when dataInfo is missing, which ends in onError with
                    // the screen unchanged.
                    currStageName = detail.getJSONObject("dataInfo").optString("currStageName");
                    // When several nodes share the stageId, the last one wins; when none matches,
                    // node keeps its previous value.
                    for (HandleNodeBean each : JsonUtils.parseList(detail.optString("nodes"), HandleNodeBean.class)) {
                        if (each.getStageId() == stageId) {
                            node = each;
                        }
                    }
                } catch (JSONException e) {
                    onError(e);
                    return;
                }
                tvName.setText(node.getStageName());
                tvStatus.setText(AfterSalesKeyNodeAdapter.nodeStatus(getContext(), node));
                // Records are requested only after the node is known, because their filter needs
                // the node's stage name.
                loadRecords();
            }
        });
    }

    private void loadRecords() {
        RetrofitHelper.execute(ApiClient.getService().workOrderComments(businessId, dataId), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Cleared first, so a parse failure leaves no rows and shows the empty hint.
                records.clear();
                try {
                    for (AfterSalesCommentBean entry : JsonUtils.parseList(new JSONObject(data).optString("list"), AfterSalesCommentBean.class)) {
                        // Keeps handling records of this stage only; an entry with no stage name
                        // never matches, because equals is called on the node's name.
                        if (entry.getType() == AfterSalesCommentBean.TYPE_RECORD && node.getStageName().equals(entry.getStageName())) {
                            records.add(entry);
                        }
                    }
                } catch (JSONException e) {
                    onError(e);
                }
                recordAdapter.notifyDataSetChanged();
                // The no-record hint shows exactly when the filter kept nothing.
                findView(R.id.tv_no_record).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Passes this node as the current stage, so the record is made at this stage even when the
     * work order stands elsewhere.
     */
    private void openRecord() {
        Intent intent = new Intent(getContext(), AddHandleRecordActivity.class);
        intent.putExtra("stage", stages);
        intent.putExtra("currStageId", node.getStageId());
        intent.putExtra("currStageName", node.getStageName());
        intent.putExtra("dataId", dataId);
        startActivity(intent);
    }

    /** 在此阶段处理: at once at the current stage, else once the move there is confirmed. */
    static void handleClick(AfterSalesHandleNodeActivity activity, View view) {
        if (activity.node == null) {
            return;
        }
        // At the current stage the record screen opens directly; at any other status the user
        // confirms moving from currStageName to this node's stage first.
        if (activity.node.getStatus() == HandleNodeBean.STATUS_CURRENT) {
            activity.openRecord();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.after_sales_move_stage, activity.currStageName, activity.node.getStageName()))
                    .setNegativeButton(R.string.crm_form_cancel, AfterSalesNodeDialogListener.create(activity))
                    .setPositiveButton(R.string.crm_form_confirm, AfterSalesDialogClickListener.create(activity))
                    .show();
        }
    }

    static void handleDialogClick(AfterSalesHandleNodeActivity activity, DialogInterface dialog, int which) {
        // Confirmed, so the record screen opens with this node as its stage.
        activity.openRecord();
    }

    final void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void handleEvent(AfterSalesHandleNodeActivity activity, Object piece) {
        // loadNode also reloads the records once the node is found again.
        activity.loadNode();
    }
}
