/*
 * Shows one row per person behind an achievement figure or trend. intent() packs the title, figure
 * type, date range and user or department into extras. onCreate puts the title and date range in
 * the header, builds the list and calls loadPeople, which sends the same extras to the statistics
 * service and replaces the rows with its answer. Tapping a row opens
 * AchievementStatisticsDetailActivity for that person over the start and end dates read from this
 * screen's extras.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.TrendStatisticsBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The people behind an achievement figure or trend: each one's customers added, follow-ups,
 * visits and customers who bought over the days of the figure, of the user, department or company
 * it was of; for a figure (type 1 to 4), the most in it first. A person opens their customers of
 * those days.
 */
public class AchievementStatisticsActivity extends JYActivity {

    /**
     * The adapter and loadPeople share this list, and loadPeople clears and refills it in place.
     */
    private final List<TrendStatisticsBean> people = new ArrayList<>();
    private CommonAdapter<TrendStatisticsBean> adapter;

    /** type: the figure to order by (1 customers added ... 4 customers who bought), 0 none. */
    static Intent intent(Context context, String title, int type, String startDate, String endDate,
                         String userId, String deptId) {
        // Each argument becomes an extra under its parameter name; loadPeople and onPersonClick
        // read these same keys back.
        return new Intent(context, AchievementStatisticsActivity.class)
                .putExtra("title", title)
                .putExtra("type", type)
                .putExtra("startDate", startDate)
                .putExtra("endDate", endDate)
                .putExtra("userId", userId)
                .putExtra("deptId", deptId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_statistics);
        setTitleText(getIntent().getStringExtra("title"));
        // A missing date extra shows up as the text null on either side of the tilde.
        setSubtitleText(getIntent().getStringExtra("startDate") + " ~ " + getIntent().getStringExtra("endDate"));
        RecyclerView list = findView(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<TrendStatisticsBean>(this, R.layout.item_home_simple, people) {
            @Override
            protected void convert(ViewHolder holder, TrendStatisticsBean bean, int position) {
                holder.setText(R.id.tv_simple_title, bean.getUserName());
                holder.setText(R.id.tv_simple_subtitle, "新录入" + bean.getCustomerCount() + "  跟进" + bean.getFollowCount()
                        + "  拜访" + bean.getVisitCount() + "  成交" + bean.getDealCount());
                holder.setText(R.id.tv_simple_right, bean.getDeptName());
            }
        };
        adapter.setOnItemClickListener(StatisticsItemClickListener.create(this));
        list.setAdapter(adapter);
        loadPeople();
    }

    private void loadPeople() {
        Map<String, String> params = new HashMap<>();
        // The four string extras go into the request under the same names; an extra that was never
        // set is put in as null.
        for (String key : new String[]{"startDate", "endDate", "userId", "deptId"}) {
            params.put(key, getIntent().getStringExtra(key));
        }
        // type is an int extra, so it is read on its own and defaults to 0 (no ordering) when
        // absent; a type of 3 is sent as the string "3".
        params.put("type", String.valueOf(getIntent().getIntExtra("type", 0)));
        RetrofitHelper.execute(ApiClient.getService().achievementGetStatInfo(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Because the list is cleared before adding, a reload replaces the rows instead of
                // appending. A failed call leaves the list untouched, since only onSuccess changes
                // it.
                people.clear();
                people.addAll(JsonUtils.parseList(data, TrendStatisticsBean.class));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** A person: their customers of these days. */
    final void onPersonClick(View view, RecyclerView.ViewHolder holder, TrendStatisticsBean bean, int position) {
        // The person's customers are asked for over this screen's date range, keyed by the row's
        // user id alone.
        startActivity(AchievementStatisticsDetailActivity.intent(getContext(), bean.getUserId(), bean.getUserName(),
                getIntent().getStringExtra("startDate"), getIntent().getStringExtra("endDate")));
    }
}
