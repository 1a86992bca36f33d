/*
 * Shows the stages of one quotation: start passes the quotation id as an extra, and onCreate binds
 * a stage list to a RecyclerView and asks the quotation stage service for it with that id. The
 * answer is JSON array text, parsed into the shared stages list that the adapter reads. Meanwhile
 * the loading view shows loading, then empty or error.
 */
package com.obnefen.volafox.ui.crm.quotation.option;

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
import com.obnefen.volafox.ui.crm.order.ProcessSteps;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报价阶段: the stages of a quotation one under the other, each with its state, who and when; the
 * read-only quotation period field opens it.
 */
public class QuotationPeriodActivity extends JYActivity {

    /**
     * Backs the adapter directly, so it is filled in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private final List<JSONObject> stages = new ArrayList<>();

    public static void start(Context context, String quotationId) {
        Intent starter = new Intent(context, QuotationPeriodActivity.class);
        starter.putExtra("quotationId", quotationId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_list);
        setTitleText("报价阶段");
        final CommonLoadingDataPage emptyView = findView(R.id.ld_process_empty);
        final RecyclerView list = findView(R.id.rv_process);
        final CommonAdapter<JSONObject> adapter = new CommonAdapter<JSONObject>(getContext(), R.layout.item_process_step, stages) {
            @Override
            protected void convert(ViewHolder holder, JSONObject stage, int position) {
                // Missing keys become empty text or 0 through the opt getters; the last argument
                // is true only for the final stage.
                ProcessSteps.bind(holder, stage.optString("name"), stage.optInt("status"), stage.optString("userName"),
                        stage.optString("time"), "", position == stages.size() - 1);
            }
        };
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        Map<String, String> params = new HashMap<>();
        // Null if the activity was opened without start.
        params.put("quotationId", getIntent().getStringExtra("quotationId"));
        emptyView.showLoadingPage();
        RetrofitHelper.execute(ApiClient.getService().quotationStageList(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A malformed array keeps whatever stages were parsed before the bad element, and
                // the page still updates below.
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        stages.add(array.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                // showEmptyPage switches the view to its empty state, and the next line hides it
                // once any stage came in, e.g. 3 stages give GONE while 0 leave the empty page
                // visible.
                emptyView.showEmptyPage();
                emptyView.setVisibility(stages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                emptyView.showErrorPage();
            }
        });
    }
}
