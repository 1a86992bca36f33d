/*
 * Shows a customer's visit plans as a plain list inside the customer details tabs. newInstance
 * puts customerId in the arguments. initViews wraps the adapter in LRecyclerViewAdapter for row
 * clicks, turns off pull-to-refresh and load-more, registers for the plan refresh event and loads
 * once. Each response replaces the shared plans list, and onPlanItemClick looks up a tapped row in
 * that same list.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户--计划: the visit plans of the customer (customerId) by planned time, with their state and who
 * visits; a row opens the plan. They load again when a plan is added (ACTION_REFRESH_LIST_PLAN).
 */
public class CustomerPlanListFragment extends JYFragment {

    /**
     * Raw JSON objects from the response, kept as they are and read by the adapter; loadPlans is
     * the only writer.
     */
    private final List<JSONObject> plans = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;
    private View emptyView;

    public static CustomerPlanListFragment newInstance(String customerId) {
        CustomerPlanListFragment fragment = new CustomerPlanListFragment();
        Bundle args = new Bundle();
        args.putString("customerId", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_plan;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        emptyView = findView(view, R.id.tv_plan_empty);
        adapter = new CommonAdapter<JSONObject>(getActivity(), R.layout.item_customer_plan, plans) {
            @Override
            protected void convert(ViewHolder holder, JSONObject plan, int position) {
                holder.setText(R.id.tv_plan_time, plan.optString("planVisitDate"));
                // Keys are read exactly as the server sends them. optString gives an empty string
                // for a missing key, so the row shows blank text instead.
                holder.setText(R.id.tv_plan_status, plan.optString("visitStatustName"));
                holder.setText(R.id.tv_plan_user, plan.optString("userName"));
            }
        };
        // The click listener is set on the wrapper, not on the inner adapter.
        LRecyclerViewAdapter wrapper = new LRecyclerViewAdapter(adapter);
        wrapper.setOnItemClickListener(CustomerPlanItemClickListener.create(this));
        LRecyclerView list = findView(view, R.id.rv_plan);
        // Both gestures are off, so in this code only the refresh event reloads the list.
        list.setPullRefreshEnabled(false);
        list.setLoadMoreEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(wrapper);
        ((JYActivity) getActivity()).eventBus.register("ACTION_REFRESH_LIST_PLAN", CustomerPlanCallback.create(this));
        loadPlans();
    }

    /** A plan was added: the plans load again. */
    void renderPlansData(Object event) {
        loadPlans();
    }

    private void loadPlans() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", getArguments().getString("customerId"));
        RetrofitHelper.execute(ApiClient.getService().visitPlanList(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A body that is not a JSON object throws before plans is cleared, and the
                    // exception goes to onError.
                    JSONArray list = new JSONObject(response).optJSONArray("dataList");
                    plans.clear();
                    // A response without dataList leaves list null. The loop then stops at once,
                    // plans stays empty after the clear, and the empty text shows.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        plans.add(list.getJSONObject(i));
                    }
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    onError(e);
                }
            }
        });
    }

    void onPlanItemClick(View view, int position) {
        // Reads the plan from the same list the adapter shows, then passes on its id and the first
        // ten characters of planVisitDate as the date.
        JSONObject plan = plans.get(position);
        BusinessNavigator.startDetailsWithDateOnly(getActivity(), JYBusinessType.VISIT_PLAN.getBusinessType(),
                BusinessTables.getBusinessId(JYBusinessType.VISIT_PLAN), plan.optString("id"),
                plan.optString("planVisitDate").substring(0, 10));
    }
}
