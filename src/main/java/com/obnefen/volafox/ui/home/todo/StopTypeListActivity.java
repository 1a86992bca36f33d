/*
 * Loads a JSON array of flows for the msgId given to start, using messageNoEndListAjax, and keeps
 * them in flows. Each flow is shown with a 终止 action, and after a dialog it is sent to
 * undoneStopWorkFlow. The adapter holds the same flows list, so each load or removal is followed
 * by showFlows, which notifies the adapter and shows the empty page only when flows is empty. Only
 * success callbacks are handled here.
 */
package com.obnefen.volafox.ui.home.todo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 未结束的流程: the workflows a message names that are still running (/messageApi/noEndListAjax).
 * Each can be stopped (/undoneApi/stopWorkFlow), which takes it off the list.
 */
public class StopTypeListActivity extends JYActivity {

    private RecyclerView recyclerView;
    private CommonLoadingDataPage noDataLayout;

    private String msgId;
    /**
     * The adapter is built on this same instance, so the list must be changed in place and never
     * reassigned.
     */
    private final ArrayList<JSONObject> flows = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;

    public static void start(Context context, String msgId) {
        Intent intent = new Intent(context, StopTypeListActivity.class);
        // msgId is passed as a string. stopFlow later parses it as an int.
        intent.putExtra("msgId", msgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_recycler);
        recyclerView = findView(R.id.recycler_view);
        noDataLayout = findView(R.id.no_data_llayout);
        setTitleText("未结束的流程");
        msgId = getIntent().getStringExtra("msgId");
        adapter = new CommonAdapter<JSONObject>(getContext(), R.layout.item_home_simple, flows) {
            @Override
            protected void convert(ViewHolder holder, JSONObject item, int position) {
                holder.setText(R.id.tv_simple_title, item.optString("title"));
                // There are two spaces between the business name and the time. optString gives ""
                // for a missing key.
                holder.setText(R.id.tv_simple_subtitle, item.optString("businessName") + "  " + item.optString("addTime"));
                holder.setText(R.id.tv_simple_right, "终止");
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<JSONObject>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final JSONObject item, int position) {
                // stopFlow runs from the dialog's click callback, so nothing is sent until the
                // dialog is answered.
                DialogUtils.showConfirmDialog(getContext(), "提示", "确定要终止「" + item.optString("title") + "」吗？",
                        (dialog, which) -> stopFlow(item));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        noDataLayout.setNoDataReason("没有未结束的流程");
        // The load starts after the adapter and the empty-page reason are set, so showFlows has
        // both ready.
        loadFlows();
    }

    private void loadFlows() {
        Map<String, String> params = new HashMap<>();
        params.put("msgId", msgId);
        RetrofitHelper.execute(ApiClient.getService().messageNoEndListAjax(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The list is cleared before parsing. A response that fails part-way keeps the
                // objects read before the error, and one that cannot be parsed at all leaves an
                // empty list and the empty page.
                flows.clear();
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        flows.add(array.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showFlows();
            }
        });
    }

    private void stopFlow(final JSONObject item) {
        // A missing rowId gives 0 through optInt. Integer.parseInt throws NumberFormatException if
        // msgId is null or not numeric.
        RetrofitHelper.execute(ApiClient.getService().undoneStopWorkFlow(item.optInt("rowId"), Integer.parseInt(msgId)),
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showToastString(getContext(), "已终止");
                        // The flow is removed by the same object the tapped row holds, and only
                        // once the server call has succeeded.
                        flows.remove(item);
                        showFlows();
                    }
                });
    }

    private void showFlows() {
        adapter.notifyDataSetChanged();
        noDataLayout.showEmptyPage();
        // The empty page is prepared every time, but it is shown only when no flows remain.
        noDataLayout.setVisibility(flows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
