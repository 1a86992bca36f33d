/*
 * Shows the first page of a customer's follow-ups inside the customer details tabs. newInstance
 * stores customerId in the arguments, and initViews builds the list and registers for the refresh
 * event on the host activity's bus. load then replaces the shared followups list after each
 * response. Rows are drawn by the same bind method the full follow-up list uses.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.CustomerFollowDetailBean;
import com.obnefen.volafox.bean.CustomerFollowListJsonBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.crm.customer.follow.CustomerFollowListActivity;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户--跟进: the customer's latest follow-ups (customerId), newest first; a row opens it. They load
 * again when a follow-up is added or deleted (ACTION_REFRESH_FOLLOW_LIST).
 */
public class CustomerFollowFragment extends JYFragment {

    /**
     * Only page 1 is ever requested, so at most this many follow-ups show if the server honours
     * pageSize; there is no load-more.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * This fragment owns the list and the adapter reads it directly; load is its only writer.
     */
    private final List<CustomerFollowDetailBean.DataInfoBean> followups = new ArrayList<>();
    private CommonAdapter<CustomerFollowDetailBean.DataInfoBean> adapter;
    private View emptyView;

    public static CustomerFollowFragment newInstance(String customerId) {
        CustomerFollowFragment fragment = new CustomerFollowFragment();
        Bundle args = new Bundle();
        args.putString("customerId", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_follow;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        emptyView = findView(view, R.id.tv_follow_empty);
        adapter = new CommonAdapter<CustomerFollowDetailBean.DataInfoBean>(getActivity(), R.layout.item_customer_follow, followups) {
            @Override
            protected void convert(ViewHolder holder, CustomerFollowDetailBean.DataInfoBean item, int position) {
                // Uses CustomerFollowListActivity's row binding, so a follow-up looks the same
                // here as on the full list.
                CustomerFollowListActivity.bindFollowup(getActivity(), holder, item);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CustomerFollowDetailBean.DataInfoBean>() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, CustomerFollowDetailBean.DataInfoBean item, int position) {
                // Opens the follow-up by its dataId, with an empty string for the date argument.
                BusinessNavigator.startDetailsWithDateOnly(getActivity(), JYBusinessType.CRM_FOLLOWUP.getBusinessType(),
                        BusinessTables.getBusinessId(JYBusinessType.CRM_FOLLOWUP), item.getDataId(), "");
            }
        });
        RecyclerView list = findView(view, R.id.rv_follow);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        ((JYActivity) getActivity()).eventBus.register(CustomerFollowListActivity.ACTION_REFRESH, CustomerFollowCallback.create(this));
        load();
    }

    void onEvent(Object event) {
        // Any event payload is ignored; the event only triggers a fresh first-page load.
        load();
    }

    private void load() {
        Map<String, String> params = new HashMap<>();
        // Read from the arguments on every load, so the id survives the fragment being recreated.
        params.put("customerId", getArguments().getString("customerId"));
        params.put("page", "1");
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        RetrofitHelper.execute(ApiClient.getService().customerFeedList(params), new ResponseCallback<CustomerFollowListJsonBean>() {
            @Override
            public void onSuccess(CustomerFollowListJsonBean data) {
                // The rows are replaced, not appended, so each load shows exactly the page
                // returned. The empty text shows when that page is empty, for example for a
                // customer with no follow-ups, and hides otherwise.
                followups.clear();
                followups.addAll(data.getList());
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(followups.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
