/*
 * Shows one person's clock-in records for a single day and lets the user switch to another day.
 * The person and day come from the intent, and load() asks for that day's records using userId and
 * date. It writes two header lines from the response and refills the list, whose rows come from
 * CheckInActivity.bindClock. showDatePicker builds the year, month and day wheels and preselects
 * the current date. onDatePicked turns three wheel indexes back into a date string and calls
 * load() again. The date field is read by load(), showDatePicker and onDatePicked, and it must
 * stay in the form yyyy-MM-dd.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.content.Intent;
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
import com.obnefen.volafox.ui.oa.check.CheckInActivity;
import com.obnefen.volafox.ui.oa.check.CheckOutDetailActivity;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A person's clock-ins of one day (extras userId, date): the shift, then each clock-in with its
 * time, kind and place; an outside one opens its details. The date above picks another day.
 */
public class CheckRecordDetailActivity extends JYActivity {

    /**
     * The picker offers this many years before the current one, so the year wheel has YEARS_BACK +
     * 1 entries and index YEARS_BACK is the current year. In year Y the wheel reads Y-2, Y-1, Y.
     */
    private static final int YEARS_BACK = 2;

    private TextView tvDate;
    private TextView tvCase;
    private String userId;
    private String date;
    /**
     * The adapter is built on this same list instance, so load() clears it and refills it in place
     * instead of replacing it. Replacing the list would leave the adapter showing the old one.
     */
    private final ArrayList<JSONObject> clocks = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_record_detail);
        setTitleText("打卡详情");
        userId = getIntent().getStringExtra("userId");
        date = getIntent().getStringExtra("date");
        tvDate = findView(R.id.tv_record_date);
        tvCase = findView(R.id.tv_record_case);
        tvDate.setOnClickListener(CheckRecordDetailClickListener.create(this));
        // Each row is filled from the raw record JSON by CheckInActivity.bindClock, so this screen
        // and the clock-in screen lay out a record the same way.
        adapter = new CommonAdapter<JSONObject>(getContext(), R.layout.item_check_clock, clocks) {
            @Override
            protected void convert(ViewHolder holder, JSONObject clock, int position) {
                CheckInActivity.bindClock(holder, clock);
            }
        };
        // A tap passes the row's JSON to openClock, and only outside records with an id do
        // anything.
        adapter.setOnItemClickListener((view, holder, clock, position) -> openClock(clock));
        RecyclerView list = findView(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The first load uses the intent's date. After that the header date text comes only from
        // the server response.
        load();
    }

    private void load() {
        Map<String, String> params = new HashMap<>();
        // A missing userId is sent as an empty string. The date is sent exactly as it is stored.
        params.put("userId", userId == null ? "" : userId);
        params.put("date", date);
        RetrofitHelper.execute(ApiClient.getService().attenceClockRecordList(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The list is cleared before parsing so that a bad or partial response cannot
                // leave the previous day's rows on screen.
                clocks.clear();
                try {
                    JSONObject day = new JSONObject(data);
                    tvDate.setText(day.optString("date") + " " + day.optString("dayOfWeek"));
                    tvCase.setText(day.optString("userName") + "  " + day.optString("caseName") + "  上班 "
                            + day.optString("workTime") + " - 下班 " + day.optString("offTime"));
                    // If "records" is missing, getJSONArray throws JSONException. The header lines
                    // set above stay, and the list stays empty.
                    JSONArray records = day.getJSONArray("records");
                    for (int i = 0; i < records.length(); i++) {
                        clocks.add(records.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs outside the try block, so the list redraws even when parsing failed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void openClock(JSONObject clock) {
        // Only a record flagged isOutside == 1 with a positive recordId opens
        // CheckOutDetailActivity. Any other tap does nothing.
        if (clock.optInt("isOutside") == 1 && clock.optInt("recordId") > 0) {
            Intent intent = new Intent(getContext(), CheckOutDetailActivity.class);
            intent.putExtra("recordId", clock.optInt("recordId"));
            startActivity(intent);
        }
    }

    /** Year, month and day wheels, the days those of the month turned to. */
    final void showDatePicker(View view) {
        // The years run from thisYear - YEARS_BACK up to thisYear. months and days hold one nested
        // list per year, and each month inside a year has its own list of days.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<String> years = new ArrayList<>();
        ArrayList<ArrayList<String>> months = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int year = thisYear - YEARS_BACK; year <= thisYear; year++) {
            years.add(String.valueOf(year));
            ArrayList<String> yearMonths = new ArrayList<>();
            ArrayList<ArrayList<String>> yearDays = new ArrayList<>();
            for (int month = 0; month < 12; month++) {
                yearMonths.add(String.valueOf(month + 1));
                // Setting the 1st of the month before calling getActualMaximum gives that month's
                // real length, for example 29 for February in a leap year. One Calendar is reused
                // for every month.
                calendar.set(year, month, 1);
                ArrayList<String> monthDays = new ArrayList<>();
                for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                    monthDays.add(String.valueOf(day));
                }
                yearDays.add(monthDays);
            }
            months.add(yearMonths);
            days.add(yearDays);
        }
        OptionsPickerView<String> picker = new OptionsPickerView<>(this);
        picker.setTitle("选择日期");
        picker.setPicker(years, months, days, true);
        // The preselected wheel positions are parsed from the characters of date. For a date of
        // "Y-03-15" in the current year Y, the indexes are 2 - 0 = 2 for the year, 3 - 1 = 2 for
        // the month and 15 - 1 = 14 for the day.
        picker.setSelectOptions(Integer.parseInt(date.substring(0, 4)) - thisYear + YEARS_BACK,
                Integer.parseInt(date.substring(5, 7)) - 1, Integer.parseInt(date.substring(8, 10)) - 1);
        picker.setOnoptionsSelectListener(CheckRecordDetailOptionsListener.create(this));
        picker.show();
    }

    final void onDatePicked(int yearIndex, int monthIndex, int dayIndex) {
        // This reverses the year index mapping of showDatePicker. Index 0 is thisYear - YEARS_BACK
        // and index YEARS_BACK is thisYear.
        int year = Calendar.getInstance().get(Calendar.YEAR) - YEARS_BACK + yearIndex;
        // Month and day are zero-padded so the string keeps the fixed positions that
        // showDatePicker parses. With indexes (2, 0, 4) the result is "thisYear-01-05".
        date = String.format("%d-%02d-%02d", year, monthIndex + 1, dayIndex + 1);
        load();
    }
}
