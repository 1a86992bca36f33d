/*
 * Lists one person's customers over a date range, a page at a time. intent() packs the user id,
 * name and dates. onCreate labels the two header counts and hands the RecyclerView to a
 * JYListRefreshManager, whose loadData callback calls loadCustomers with a page index and size.
 * Each answer fills the header counts and passes that page's customers and total to the manager
 * through loadDataSucess; a failed call reports loadDataFailure instead. Tapping a row opens the
 * customer's record through BusinessNavigator.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * A person's customers over the days of an achievement statistics: the ones they added, followed
 * up, visited or sold to, a page at a time, under the counts of customers added and customers who
 * bought. A customer opens its details.
 */
public class AchievementStatisticsDetailActivity extends JYActivity {

    /**
     * ButterKnife fills these fields by view id. The two label and value pairs form the header of
     * counts above the list.
     */
    @BindView(R.id.recycler_view)
    LRecyclerView recycle;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage noDataLlayout;
    @BindView(R.id.tv_left_label)
    TextView tvLeftLabel;
    @BindView(R.id.tv_left_value)
    TextView tvLeftValue;
    @BindView(R.id.tv_right_label)
    TextView tvRightLabel;
    @BindView(R.id.tv_right_value)
    TextView tvRightValue;

    /**
     * Paging runs through this manager: it asks for pages through loadData and receives them
     * through loadDataSucess or loadDataFailure.
     */
    private JYListRefreshManager<JSONObject> listManager;

    static Intent intent(Context context, String userId, String userName, String startDate, String endDate) {
        return new Intent(context, AchievementStatisticsDetailActivity.class)
                .putExtra("userId", userId)
                .putExtra("userName", userName)
                .putExtra("startDate", startDate)
                .putExtra("endDate", endDate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_statistics_detail);
        setTitleText(getIntent().getStringExtra("userName") + "的客户");
        setSubtitleText(getIntent().getStringExtra("startDate") + " ~ " + getIntent().getStringExtra("endDate"));
        tvLeftLabel.setText("新录入客户");
        tvRightLabel.setText("成交客户");
        // Rows are the raw JSONObjects from the answer's list. optString and optInt give empty
        // text or 0 for a missing key, so a row without followCount shows 跟进0次.
        listManager = new JYListRefreshManager<>(getContext(), recycle, new JYListRefreshManager.IJYListRefreshManager<JSONObject>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_home_simple;
            }

            @Override
            public void convert(ViewHolder holder, JSONObject item, int position) {
                holder.setText(R.id.tv_simple_title, item.optString("customerName"));
                holder.setText(R.id.tv_simple_subtitle, "跟进" + item.optInt("followCount") + "次  拜访"
                        + item.optInt("visitCount") + "次");
                // With isNew 1 and isDeal 1 the marks read "新录入 成交". With isNew 1 alone the text
                // is "新录入 ", and trim turns it into "新录入". With neither, the label is empty.
                String marks = (item.optInt("isNew") == 1 ? "新录入 " : "") + (item.optInt("isDeal") == 1 ? "成交" : "");
                holder.setText(R.id.tv_simple_right, marks.trim());
            }

            @Override
            public void loadData(int pageIndex, int pageSize) {
                loadCustomers(pageIndex, pageSize);
            }

            @Override
            public void onItemClick(View view, int position, JSONObject item) {
                // The customer opens under the CRM customer business type and its business id,
                // found by the row's customerId.
                BusinessNavigator.startAddByTypeWithId(getContext(), JYBusinessType.CRM_CUSTOMER,
                        BusinessTables.getBusinessId(JYBusinessType.CRM_CUSTOMER), item.optString("customerId"));
            }
        });
        listManager.setNoDataLayout(noDataLlayout, "这段时间没有客户");
        // Sends the first request; later pages are asked for when the manager calls loadData
        // again.
        listManager.loadFirstPageData();
    }

    private void loadCustomers(int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        // userId and the date range come straight from the extras, so every page asks about the
        // same person and days.
        for (String key : new String[]{"userId", "startDate", "endDate"}) {
            params.put(key, getIntent().getStringExtra(key));
        }
        params.put("page", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        RetrofitHelper.execute(ApiClient.getService().achievementGetCustomers(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                List<JSONObject> customers = new ArrayList<>();
                int total = 0;
                try {
                    JSONObject page = new JSONObject(data);
                    // The header counts are set from every page's answer, so each page refreshes
                    // them, not only the first.
                    tvLeftValue.setText(String.valueOf(page.optInt("newCount")));
                    tvRightValue.setText(String.valueOf(page.optInt("dealCount")));
                    // total is read before the list. If list is missing or malformed, the
                    // JSONException leaves customers empty or holding the rows read so far, while
                    // total keeps the value already read.
                    total = page.optInt("total");
                    JSONArray list = page.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        customers.add(list.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached even after a parse error, so every successful call gives the manager an
                // answer, possibly one with no rows.
                listManager.loadDataSucess(total, customers);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError keeps the callback's own error handling before the manager is told
                // that the page failed.
                super.onError(e);
                listManager.loadDataFailure();
            }
        });
    }
}
