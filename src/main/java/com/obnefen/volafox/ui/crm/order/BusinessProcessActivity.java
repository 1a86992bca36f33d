/*
 * Loads a record's process steps once, in onCreate, and shows them in a vertical list whose rows
 * are drawn by ProcessSteps.bind. The adapter is built over the steps list itself, so the
 * request's callback fills that same list and notifies the adapter. The loading page covers the
 * list from the request until the answer arrives. After that it stays visible only as an empty
 * page or an error page.
 */
package com.obnefen.volafox.ui.crm.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.BusinessProcessBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务流程: the steps of a record's business process (BUSINESS_ID, dataId) one under the other,
 * as the process strip of a detail screen opens it.
 */
public class BusinessProcessActivity extends JYActivity {

    /**
     * This is the adapter's backing list, so it must stay the same instance. It is only appended
     * to, once, when the request succeeds.
     */
    private final List<BusinessProcessBean> steps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_list);
        setTitleText("业务流程");
        final CommonLoadingDataPage emptyView = findView(R.id.ld_process_empty);
        final RecyclerView list = findView(R.id.rv_process);
        final CommonAdapter<BusinessProcessBean> adapter = new CommonAdapter<BusinessProcessBean>(getContext(),
                R.layout.item_process_step, steps) {
            @Override
            protected void convert(ViewHolder holder, BusinessProcessBean step, int position) {
                // The last flag is worked out against the list size at bind time, so only the
                // final row hides its line to the next step. With 3 steps, only position 2 passes
                // true.
                ProcessSteps.bind(holder, step.getName(), step.getStatus(), step.getUserName(), step.getTime(),
                        step.getRemark(), position == steps.size() - 1);
            }
        };
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        Map<String, String> params = new HashMap<>();
        // A missing BUSINESS_ID falls back to 0 and is sent as the text "0".
        params.put("businessId", getIntent().getIntExtra("BUSINESS_ID", 0) + "");
        params.put("dataId", getIntent().getStringExtra("dataId"));
        // The loading state is set before the request goes out. The callback replaces it with the
        // empty or error state.
        emptyView.showLoadingPage();
        RetrofitHelper.execute(ApiClient.getService().processGetProcessList(params),
                new ResponseCallback<List<BusinessProcessBean>>() {
                    @Override
                    public void onSuccess(List<BusinessProcessBean> data) {
                        steps.addAll(data);
                        adapter.notifyDataSetChanged();
                        // The page is switched to its empty state first, and the next line then
                        // hides the whole view when any step arrived. The empty state is therefore
                        // seen only when the list is empty.
                        emptyView.showEmptyPage();
                        emptyView.setVisibility(steps.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base callback's own error handling runs before the page turns to its
                        // error state.
                        super.onError(e);
                        emptyView.showErrorPage();
                    }
                });
    }
}
