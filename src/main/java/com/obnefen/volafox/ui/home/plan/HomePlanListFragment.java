/*
 * Lists the plans of one date and holds a form that adds a plan to that date. date starts as today
 * and changes through showDate. loadPlans fetches planList for it and refills the adapter, and
 * saving or deleting a plan calls AppConfig.forceRefreshHome and reloads after success. Repeat and
 * reminder choices come back from two picker activities through onActivityResult into repeatMap
 * and warnTime, which savePlan merges into its request.
 */
package com.obnefen.volafox.ui.home.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.home.bean.HomePlanBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The plans of one day, and the form that adds one: its content, time, repeat
 * (SelectPlanRepeatTypeActivity) and reminder (SelectPlanWarnTimeActivity). A tap on a plan
 * offers to delete it.
 */
public class HomePlanListFragment extends JYFragment {

    /**
     * These request codes tell the two picker results apart in onActivityResult.
     */
    private static final int REQUEST_REPEAT = 999;
    private static final int REQUEST_WARN = 998;

    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private View layoutAdd;
    private EditText etContent;
    private EditText etTime;
    private TextView tvRepeat;
    private TextView tvWarn;

    /**
     * The day the list shows, in the yyyy-MM-dd form DateUtils.getNowDate gives. It is sent by the
     * list, save and delete calls.
     */
    private String date = DateUtils.getNowDate();
    private final ArrayList<HomePlanBean> plans = new ArrayList<>();
    private CommonAdapter<HomePlanBean> adapter;
    /**
     * Parameters from the repeat picker, including showText. The map is sent back to the picker
     * and copied into each save request. It stays empty until a choice is made, and savePlan then
     * fills in defaults.
     */
    private HashMap<String, String> repeatMap = new HashMap<>();
    /**
     * -1 until a reminder is picked, and sent as "-1" in that case.
     */
    private int warnTime = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_plan_list;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        recyclerView = findView(view, R.id.recycler_plan);
        tvEmpty = findView(view, R.id.tv_plan_empty);
        layoutAdd = findView(view, R.id.layout_plan_add);
        etContent = findView(view, R.id.et_plan_content);
        etTime = findView(view, R.id.et_plan_time);
        tvRepeat = findView(view, R.id.tv_plan_repeat);
        tvWarn = findView(view, R.id.tv_plan_warn);
        adapter = new CommonAdapter<HomePlanBean>(getActivity(), R.layout.item_home_simple, plans) {
            @Override
            protected void convert(ViewHolder holder, HomePlanBean item, int position) {
                holder.setText(R.id.tv_simple_title, item.getContent());
                // The subtitle joins the repeat summary and the reminder text with two spaces. The
                // plan's time of day goes on the right.
                holder.setText(R.id.tv_simple_subtitle, item.getShowText() + "  " + item.getWarnText());
                holder.setText(R.id.tv_simple_right, item.getPlanTime());
            }
        };
        adapter.setOnItemClickListener(HomePlanItemClickListener.create(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The add toggle, repeat label, reminder label and save button share one listener object.
        // onPlanViewClick tells them apart by view id.
        View.OnClickListener clickListener = HomePlanClickListener.create(this);
        view.findViewById(R.id.tv_plan_add).setOnClickListener(clickListener);
        tvRepeat.setOnClickListener(clickListener);
        tvWarn.setOnClickListener(clickListener);
        view.findViewById(R.id.btn_plan_save).setOnClickListener(clickListener);
        // The first load uses whatever date holds at this point, today unless showDate ran
        // earlier.
        loadPlans();
    }

    /** Shows the plans of another day (yyyy-MM-dd). */
    void showDate(String date) {
        this.date = date;
        loadPlans();
    }

    private void loadPlans() {
        // planList replies with a JSON string, which is parsed into HomePlanBean rows. The rows
        // replace the list only on success.
        RetrofitHelper.execute(ApiClient.getService().planList(date), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                plans.clear();
                plans.addAll(JsonUtils.parseList(data, HomePlanBean.class));
                adapter.notifyDataSetChanged();
                // The empty label shows when the day has no plans.
                tvEmpty.setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    final void onPlanViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_plan_add:
                // The add button toggles the form open and closed.
                layoutAdd.setVisibility(layoutAdd.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_plan_repeat:
                Intent repeatIntent = new Intent(getActivity(), SelectPlanRepeatTypeActivity.class);
                // The current repeat choice goes to the picker with the request.
                repeatIntent.putExtra("repeatMap", repeatMap);
                startActivityForResult(repeatIntent, REQUEST_REPEAT);
                break;
            case R.id.tv_plan_warn:
                // The reminder picker gets no extras. Its result replaces warnTime and the label.
                startActivityForResult(new Intent(getActivity(), SelectPlanWarnTimeActivity.class), REQUEST_WARN);
                break;
            case R.id.btn_plan_save:
                savePlan();
                break;
        }
    }

    final void onPlanItemClick(View view, RecyclerView.ViewHolder holder, final HomePlanBean plan, int position) {
        // The dialog title is the plan's time and its message is the content plus a question.
        // Confirming deletes the plan by its dataId, with the constant 1 and the currently shown
        // date.
        DialogUtils.showConfirmDialog(getActivity(), plan.getPlanTime(), plan.getContent() + "\n\n删除此日程？",
                (dialog, which) -> RetrofitHelper.execute(ApiClient.getService().planDeletePlan(plan.getDataId(), 1, date),
                        new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtils.showToastString(getActivity(), "已删除");
                                // The home page is told to refresh before this day's list is
                                // reloaded.
                                AppConfig.forceRefreshHome();
                                loadPlans();
                            }
                        }));
    }

    private void savePlan() {
        // The content is trimmed, so text made only of spaces counts as empty and blocks the save.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastString(getActivity(), "请输入日程内容");
            return;
        }
        // A copy is used so the keys added below do not enter repeatMap, which is reused for the
        // next plan and passed to the picker.
        HashMap<String, String> params = new HashMap<>(repeatMap);
        params.put("content", content);
        params.put("planDate", date);
        // The time field is not checked, so an empty field is sent as "".
        params.put("planTime", etTime.getText().toString().trim());
        // warnText is taken from the label as shown, whatever was last returned by the picker.
        params.put("warnTime", warnTime + "");
        params.put("warnText", tvWarn.getText().toString());
        // When no repeat has been picked, as on a fresh form, the request gets repeatType "-1" and
        // showText "不重复".
        if (!params.containsKey("repeatType")) {
            params.put("repeatType", "-1");
            params.put("showText", "不重复");
        }
        RetrofitHelper.execute(ApiClient.getService().planSavePlanInfo(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastString(getActivity(), "保存成功");
                // After saving, only the content is cleared and the form hidden. The time, repeat
                // and reminder choices stay for the next plan.
                etContent.setText("");
                layoutAdd.setVisibility(View.GONE);
                AppConfig.forceRefreshHome();
                loadPlans();
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no Intent, leaves the current choices unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_REPEAT) {
            // The returned map replaces the whole previous repeat choice, and its showText becomes
            // the label.
            repeatMap = (HashMap<String, String>) data.getSerializableExtra("repeatMap");
            tvRepeat.setText(repeatMap.get("showText"));
        } else if (requestCode == REQUEST_WARN) {
            // A result without a warnTime extra resets it to -1.
            warnTime = data.getIntExtra("warnTime", -1);
            tvWarn.setText(data.getStringExtra("warnText"));
        }
    }
}
