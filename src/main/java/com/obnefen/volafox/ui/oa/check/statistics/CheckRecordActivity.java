/*
 * Lists one person's clock-ins for one month, one row per day, from attenceClockRecordList queried
 * with userId and month. userId comes from the extras, and month defaults to the current month as
 * yyyy-MM. Tapping the month opens a two-column picker covering the current year and the two
 * before it, and a pick rewrites month and refreshes the list. Tapping a day opens
 * CheckRecordDetailActivity for that user and date.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打卡记录: a person's clock-ins of a month, a day a row: the user's own, or with the extras
 * userId and userName another's (the statistics open it so, extra month too). The month is picked
 * above the list; a day opens its clock-ins.
 */
public class CheckRecordActivity extends JYActivity {

    /**
     * Number of years offered before the current one: the picker's year index 0 is thisYear - 2,
     * so index = year - thisYear + 2.
     */
    private static final int YEARS_BACK = 2;

    private TextView tvMonth;
    private LRecyclerView recyclerView;
    private String userId;
    /**
     * Expected in yyyy-MM form: showMonthPicker reads the year from characters 0 to 4 and the
     * month from characters 5 to 7.
     */
    private String month;
    private final ArrayList<JSONObject> days = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_record);
        userId = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("userName");
        setTitleText(StringUtils.isEmpty(userName) ? "打卡记录" : userName + "的打卡记录");
        month = getIntent().getStringExtra("month");
        if (StringUtils.isEmpty(month)) {
            month = DateUtils.getCurrentTime("yyyy-MM");
        }
        tvMonth = findView(R.id.tv_record_month);
        tvMonth.setText(month);
        tvMonth.setOnClickListener(v -> showMonthPicker());
        adapter = new CommonAdapter<JSONObject>(getContext(), R.layout.item_home_simple, days) {
            @Override
            protected void convert(ViewHolder holder, JSONObject day, int position) {
                holder.setText(R.id.tv_simple_title, day.optString("date") + " " + day.optString("dayOfWeek"));
                StringBuilder clocks = new StringBuilder();
                JSONArray records = day.optJSONArray("records");
                // Joins the day's records on one line, each as clockName, time and typeName
                // separated by spaces.
                for (int i = 0; i < records.length(); i++) {
                    JSONObject record = records.optJSONObject(i);
                    // The two-space separator goes before every record except the first, so the
                    // line has no leading gap.
                    clocks.append(i > 0 ? "  " : "").append(record.optString("clockName")).append(" ")
                            .append(record.optString("time")).append(" ").append(record.optString("typeName"));
                }
                holder.setText(R.id.tv_simple_subtitle, clocks.toString());
                holder.setText(R.id.tv_simple_right, "详情");
            }
        };
        LRecyclerViewAdapter wrapper = new LRecyclerViewAdapter(adapter);
        wrapper.setOnItemClickListener((view, position) -> openDay(days.get(position)));
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wrapper);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnRefreshListener(this::load);
        recyclerView.refresh();
    }

    private void load() {
        Map<String, String> params = new HashMap<>();
        // A missing userId is sent as an empty string.
        params.put("userId", userId == null ? "" : userId);
        params.put("month", month);
        RetrofitHelper.execute(ApiClient.getService().attenceClockRecordList(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                days.clear();
                try {
                    // The answer is an object whose days array holds one object per day, with
                    // date, dayOfWeek and records.
                    JSONArray array = new JSONObject(data).getJSONArray("days");
                    for (int i = 0; i < array.length(); i++) {
                        days.add(array.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recyclerView.refreshComplete();
            }
        });
    }

    private void openDay(JSONObject day) {
        Intent intent = new Intent(getContext(), CheckRecordDetailActivity.class);
        // Passes userId as it came in, so the detail screen shows the same user as this list.
        intent.putExtra("userId", userId);
        intent.putExtra("date", day.optString("date"));
        startActivity(intent);
    }

    private void showMonthPicker() {
        // The year column runs from thisYear - 2 to thisYear, which makes three entries.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<String> years = new ArrayList<>();
        for (int year = thisYear - YEARS_BACK; year <= thisYear; year++) {
            years.add(String.valueOf(year));
        }
        ArrayList<String> months = new ArrayList<>();
        // Month labels 1 to 12 without padding; the picker's month index is the month minus one.
        for (int m = 1; m <= 12; m++) {
            months.add(String.valueOf(m));
        }
        ArrayList<ArrayList<String>> monthColumn = new ArrayList<>();
        // One shared list of months forms the second column, and no third column is passed.
        monthColumn.add(months);
        OptionsPickerView<String> picker = new OptionsPickerView<>(this);
        picker.setTitle("选择月份");
        picker.setPicker(years, monthColumn, null, false);
        // Preselects the shown month: with thisYear Y and month (Y-1)-03, the year index is (Y-1)
        // - Y + 2 = 1 and the month index is 3 - 1 = 2.
        picker.setSelectOptions(Integer.parseInt(month.substring(0, 4)) - thisYear + YEARS_BACK,
                Integer.parseInt(month.substring(5, 7)) - 1, 0);
        picker.setOnoptionsSelectListener(CheckRecordOptionsListener.create(this));
        picker.show();
    }

    /**
     * Reverses the index mapping: year index 1 with thisYear Y gives Y - 1, and month index 2
     * gives month 3, shown as (Y-1)-03.
     */
    final void onMonthPicked(int yearIndex, int monthIndex, int unused) {
        int year = Calendar.getInstance().get(Calendar.YEAR) - YEARS_BACK + yearIndex;
        // %02d zero-pads the month, keeping the yyyy-MM form that showMonthPicker reads back by
        // position.
        month = String.format("%d-%02d", year, monthIndex + 1);
        tvMonth.setText(month);
        // Reloads the list through its refresh action with the new month.
        recyclerView.refresh();
    }
}
