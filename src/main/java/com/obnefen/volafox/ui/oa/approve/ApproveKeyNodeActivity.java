/*
 * Loads and lists the approval steps of one record. The intent supplies the business type
 * (BUSINESS_ID, 0 when absent) and dataId, which go to approveProcessInfo. The reply is a JSON
 * string whose "list" array fills nodes, and a CommonAdapter binds each node's name, user, time,
 * remark and coloured status. CommonLoadingDataPage serves as the loading, empty and error view,
 * and a tap on it reloads.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The approval key nodes of a record (BUSINESS_ID: its business type; dataId), from the approve
 * row of a detail screen: each node with its approver, state, time and remark, in order.
 */
public class ApproveKeyNodeActivity extends JYActivity {

    /** A node's state colour, as the detail screen's approve row shows the same states. */
    private static final String[] STATUS_COLORS = {"#ffb74d", "#8bc34a", "#F6695E", "#81d4fa", "#B4B2F6"};

    /**
     * The adapter is built over this same list, so clearing and refilling it in place and then
     * calling notifyDataSetChanged is what updates the screen; swapping in a new list would leave
     * the adapter on the old one.
     */
    private final ArrayList<JSONObject> nodes = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;
    private CommonLoadingDataPage noDataPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_key_node);
        setTitleText(R.string.approve_key_node_title);
        noDataPage = findView(R.id.no_data_llayout);
        noDataPage.setNoDataReason(getString(R.string.approve_key_node_none));
        // Tapping the page after an error or an empty result runs the whole request again.
        noDataPage.setLayoutClickLoadData(v -> loadNodes());
        adapter = new CommonAdapter<JSONObject>(getContext(), R.layout.item_approve_key_node, nodes) {
            @Override
            protected void convert(ViewHolder holder, JSONObject node, int position) {
                holder.setText(R.id.tv_node_name, node.optString("nodeName"));
                holder.setText(R.id.tv_node_user, node.optString("userName"));
                holder.setText(R.id.tv_node_time, node.optString("time"));
                holder.setText(R.id.tv_node_remark, node.optString("remark"));
                // optString gives "" for a missing key, so an absent remark hides the row just as
                // an empty one does.
                holder.setVisible(R.id.tv_node_remark, !node.optString("remark").isEmpty());
                TextView status = holder.getView(R.id.tv_node_status);
                status.setText(node.optString("statusName"));
                int state = node.optInt("status");
                // Out-of-range states fall back to the first colour: status 3 uses index 3, while
                // -1, 9 or a missing status (read as 0) use index 0.
                status.setTextColor(Color.parseColor(STATUS_COLORS[state >= 0 && state < STATUS_COLORS.length ? state : 0]));
            }
        };
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadNodes();
    }

    private void loadNodes() {
        // Every load, the first included, covers the list with the loading state until the reply
        // decides what to show.
        noDataPage.showLoadingPage();
        noDataPage.setVisibility(View.VISIBLE);
        int businessType = getIntent().getIntExtra("BUSINESS_ID", 0);
        RetrofitHelper.execute(ApiClient.getService().approveProcessInfo(businessType, getIntent().getStringExtra("dataId")),
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Cleared before parsing, so a reply without a list, or with bad JSON,
                        // ends as an empty list and the empty page rather than showing stale
                        // nodes.
                        nodes.clear();
                        try {
                            JSONArray list = new JSONObject(data).optJSONArray("list");
                            // A missing "list" key gives null, and the loop then runs zero times.
                            for (int i = 0; list != null && i < list.length(); i++) {
                                nodes.add(list.getJSONObject(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // The empty state is set even when nodes arrived; the next line hides the
                        // page in that case.
                        noDataPage.showEmptyPage();
                        noDataPage.setVisibility(nodes.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The page stays visible in its error state, and its click handler offers
                        // a reload.
                        noDataPage.showErrorPage();
                    }
                });
    }
}
