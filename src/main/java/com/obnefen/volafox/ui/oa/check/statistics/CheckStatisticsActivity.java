/*
 * Shows a month's attendance counts by kind for the user, or for a chosen department or the whole
 * company when opened with admin. params() builds the month, deptId and isAdmin values, and both
 * the summary request and the per-kind detail request use them. The month picker, the department
 * picker and the two event-bus refresh events all end in recyclerView.refresh(), which is also
 * what triggers the first load. Tapping a kind loads its people into the people field and shows
 * them in a list dialog. Choosing an entry in that dialog uses the same index to open
 * CheckRecordActivity for that person and month.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤统计: a month's clock-ins counted by kind (normal, late, early, missed, outside) for the
 * user, or with "admin" for a department or the whole company. A kind lists its people; a person
 * opens their clock-in records of the month. Reloads when a clock-in or a record changed elsewhere.
 */
public class CheckStatisticsActivity extends JYActivity {

    /**
     * Same year window as the day picker: the year wheel ends at the current year, which sits at
     * index YEARS_BACK.
     */
    private static final int YEARS_BACK = 2;

    private TextView tvMonth;
    private TextView tvDept;
    private LRecyclerView recyclerView;

    private boolean admin;
    /**
     * This starts as the current month in yyyy-MM form, and that is the format sent as the "month"
     * parameter and passed on to CheckRecordActivity.
     */
    private String month = DateUtils.getCurrentTime("yyyy-MM");
    /**
     * An empty deptId goes with the "全公司" choice, which is index 0 of the department picker.
     */
    private String deptId = "";
    private final ArrayList<JSONObject> kinds = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;
    /**
     * Filled by showDeptPicker and read by onDeptPicked with an offset of one, so a department
     * choice depends on the picker having been shown first.
     */
    private List<JYDept> depts;
    /**
     * Holds the last detail response. onPersonChosen indexes it by dialog position, which works
     * because the dialog's names are built from it in the same order.
     */
    private JSONArray people = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_statistics);
        tvMonth = findView(R.id.tv_check_month);
        tvDept = findView(R.id.tv_check_dept);
        recyclerView = findView(R.id.recycler_view);
        setTitleText("考勤统计");
        admin = getIntent().getBooleanExtra("admin", false);
        tvMonth.setText(month);
        tvMonth.setOnClickListener(CheckStatisticsClickListener.create(this));
        // Without admin, the label shows the user's own name and gets no click listener, so deptId
        // stays empty.
        tvDept.setText(admin ? "全公司" : AppSettings.getUserInfo().getName());
        if (admin) {
            tvDept.setOnClickListener(CheckStatisticsDeptClickListener.create(this));
        }
        adapter = new CommonAdapter<JSONObject>(getContext(), R.layout.item_home_simple, kinds) {
            @Override
            protected void convert(ViewHolder holder, JSONObject item, int position) {
                holder.setText(R.id.tv_simple_title, item.optString("name"));
                holder.setText(R.id.tv_simple_subtitle, "");
                holder.setText(R.id.tv_simple_right, item.optInt("count") + "次");
            }
        };
        LRecyclerViewAdapter wrapper = new LRecyclerViewAdapter(adapter);
        // The click listener is attached to the wrapping adapter. The position it delivers is used
        // directly as an index into kinds in handleItemClick.
        wrapper.setOnItemClickListener(CheckStatisticsItemClickListener.create(this));
        recyclerView.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(this));
        recyclerView.setAdapter(wrapper);
        // Paging is off, so the whole statistics list arrives in one request.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnRefreshListener(this::loadStatistics);
        // Both events lead to onRecordsChanged, which ignores its payload and refreshes. A new
        // clock-in or a changed record therefore recounts the current month and department.
        eventBus.register("ACTION_REFRESH_CHECK_IN_ACTIVITY", CheckStatisticsRefreshCallback.create(this));
        eventBus.register("ACTION_REFRESH_DETAILS_ACTIVITYS", CheckStatisticsDetailsRefreshCallback.create(this));
        // The first statistics load goes through the refresh control instead of calling
        // loadStatistics directly.
        recyclerView.refresh();
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("month", month);
        params.put("deptId", deptId);
        // The admin flag is sent as "1" or "0".
        params.put("isAdmin", admin ? "1" : "0");
        return params;
    }

    private void loadStatistics() {
        RetrofitHelper.execute(ApiClient.getService().attenceStatistics(params()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Cleared before parsing so that a bad response shows an empty list instead of
                // stale counts.
                kinds.clear();
                try {
                    JSONArray array = new JSONObject(data).optJSONArray("statistics");
                    // A missing "statistics" array gives null, which the loop condition treats as
                    // empty.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        kinds.add(array.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                // refreshComplete is called on both success and error so that the pull-to-refresh
                // indicator always stops.
                recyclerView.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recyclerView.refreshComplete();
            }
        });
    }

    /** A kind was tapped: its people this month, each with their count. */
    final void handleItemClick(View view, int position) {
        // Starts from a fresh copy of the shared params and adds the tapped kind's "type".
        Map<String, String> params = params();
        params.put("type", kinds.get(position).optString("type"));
        // The name is read before the request starts and is used as the dialog title, so a refill
        // of kinds in the meantime cannot change it.
        final String kindName = kinds.get(position).optString("name");
        RetrofitHelper.execute(ApiClient.getService().attenceStatisticsDetail(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // If the response is not a JSON array, people is reset to empty and the dialog
                    // still opens, with no entries.
                    people = new JSONArray(data);
                } catch (JSONException e) {
                    people = new JSONArray();
                }
                String[] names = new String[people.length()];
                for (int i = 0; i < names.length; i++) {
                    JSONObject person = people.optJSONObject(i);
                    // Each entry reads as the name, two spaces, then the count, for example
                    // "userName  3次".
                    names[i] = person.optString("userName") + "  " + person.optInt("count") + "次";
                }
                DialogUtils.showListDialog(getContext(), kindName, names, CheckStatisticsDialogClickListener.create(CheckStatisticsActivity.this));
            }
        });
    }

    /** A person of a kind: their clock-ins of the month. */
    final void onPersonChosen(DialogInterface dialog, int which) {
        Intent intent = new Intent(getContext(), CheckRecordActivity.class);
        // which is the dialog position, and it indexes people because the dialog names were built
        // from it in the same order.
        intent.putExtra("userId", people.optJSONObject(which).optString("userId"));
        intent.putExtra("userName", people.optJSONObject(which).optString("userName"));
        // Passes the month currently shown, so the record screen opens on the same month as the
        // counts.
        intent.putExtra("month", month);
        startActivity(intent);
    }

    final void showMonthPicker(View view) {
        ArrayList<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years from thisYear - YEARS_BACK up to thisYear, so year index YEARS_BACK is the current
        // year.
        for (int year = thisYear - YEARS_BACK; year <= thisYear; year++) {
            years.add(String.valueOf(year));
        }
        ArrayList<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(String.valueOf(m));
        }
        // The twelve months are given once, as a single list inside a one-element outer list. The
        // third column is null and the linkage flag is false.
        ArrayList<ArrayList<String>> monthColumn = new ArrayList<>();
        monthColumn.add(months);
        OptionsPickerView<String> picker = new OptionsPickerView<>(this);
        picker.setTitle("选择月份");
        picker.setPicker(years, monthColumn, null, false);
        // The preselection is always the current year and month, not the month already chosen.
        // Calendar.MONTH is zero-based, so it matches the month index directly.
        picker.setSelectOptions(YEARS_BACK, Calendar.getInstance().get(Calendar.MONTH), 0);
        picker.setOnoptionsSelectListener(CheckStatisticsOptionsListener.create(this));
        picker.show();
    }

    final void onMonthPicked(int yearIndex, int monthIndex, int unused) {
        // Reverses the year index. With yearIndex 1 and monthIndex 10 this gives (thisYear - 1) +
        // "-11".
        int year = Calendar.getInstance().get(Calendar.YEAR) - YEARS_BACK + yearIndex;
        month = String.format("%d-%02d", year, monthIndex + 1);
        tvMonth.setText(month);
        recyclerView.refresh();
    }

    final void showDeptPicker(View view) {
        // The departments are read again from the local database each time the picker opens.
        depts = DBManager.queryAllDept();
        ArrayList<String> names = new ArrayList<>();
        // "全公司" takes index 0, which shifts every department one place to the right of its
        // position in depts.
        names.add("全公司");
        for (JYDept dept : depts) {
            names.add(dept.getDeptName());
        }
        OptionsPickerView<String> picker = new OptionsPickerView<>(this);
        picker.setTitle("选择部门");
        picker.setPicker(names, null, null, false);
        picker.setOnoptionsSelectListener(CheckStatisticsPickerListener.create(this));
        picker.show();
    }

    final void onDeptPicked(int index, int unused1, int unused2) {
        // Index 0 clears deptId. Any other index n takes department n - 1 from depts.
        deptId = index == 0 ? "" : String.valueOf(depts.get(index - 1).getDeptId());
        tvDept.setText(index == 0 ? "全公司" : depts.get(index - 1).getDeptName());
        recyclerView.refresh();
    }

    /**
     * The event payload is ignored, and any event leads to a full refresh.
     */
    final void onRecordsChanged(Object data) {
        recyclerView.refresh();
    }
}
