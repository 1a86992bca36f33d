/*
 * Lets the user choose a time filter: ten preset periods (ids 1 to 10), a custom entry (-1) and a
 * hidden row (-5) holding begin and end date pickers. onCreate reads the default preset id, and
 * setupDates builds the options, preselects one and attaches DateOptionAdapter. Row taps go to
 * onDateItemClick, which updates selectedBean and showCustomLayout and redraws. Begin or end taps
 * set selectingBeginDate and open a date dialog whose result is written into selectedBean. Confirm
 * checks a custom range and posts selectedBean on the event bus.
 */
package com.obnefen.volafox.ui.field.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.ui.field.bean.JYDateBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

public class SelectDateActivity extends JYActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_confirm)
    TextView ivConfirm;
    @BindView(R.id.recycle)
    RecyclerView recycle;

    private CommonAdapter<JYDateBean> adapter;
    private ArrayList<JYDateBean> dateOptions = new ArrayList<>();
    /**
     * Whether the -5 row shows its picker panel; only a tap on the -1 entry can turn it on.
     */
    boolean showCustomLayout = false;
    /**
     * Tells setDateText whether a picked date goes to the begin or the end field; it is set just
     * before each dialog opens.
     */
    boolean selectingBeginDate = false;
    private int year;
    private int month;
    private int day;
    /**
     * Id preselected when the intent has no SELECT_TYPE_DEFAULT extra; 3 is the "本周" preset.
     */
    private int defaultSelectType = 3;
    /**
     * The current choice, and the same object as its entry in dateOptions, so setting dates on it
     * changes that list entry. Stays null until a default matches or a row is tapped.
     */
    private JYDateBean selectedBean;

    @OnClick({R.id.iv_back, R.id.iv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_confirm:
                if (selectedBean == null) {
                    ToastUtils.showToastString(getContext(), "您还没有选择筛选时间");
                    return;
                }
                // Only the custom entry needs dates, and both must be set before they are
                // compared.
                if (selectedBean.getId() == -1) {
                    if (TextUtils.isEmpty(selectedBean.getBeginDate())) {
                        ToastUtils.showToastString(getContext(), "您还没有设置开始时间");
                        return;
                    }
                    if (TextUtils.isEmpty(selectedBean.getEndDate())) {
                        ToastUtils.showToastString(getContext(), "您还没有设置结束时间");
                        return;
                    }
                    // The strings are compared character by character, which matches date order
                    // only when both use the same fixed-width format.
                    if (selectedBean.getBeginDate().compareTo(selectedBean.getEndDate()) > 0) {
                        ToastUtils.showToastString(getContext(), "开始时间不能大于结束时间");
                        return;
                    }
                }

                // Presets are posted with just the id and name set here; the custom entry also
                // carries its begin and end strings.
                eventBus.post("ACTION_SELECT_DATE_TO_ACTIVITY", selectedBean);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_date);
        defaultSelectType = getIntent().getIntExtra("SELECT_TYPE_DEFAULT", 3);
        setupDates();
    }

    private void setupDates() {
        tvTitle.setText("时间");
        dateOptions.clear();

        dateOptions.add(new JYDateBean(1, "今天", false));
        dateOptions.add(new JYDateBean(2, "昨天", false));
        dateOptions.add(new JYDateBean(3, "本周", false));
        dateOptions.add(new JYDateBean(4, "本月", false));
        dateOptions.add(new JYDateBean(5, "本季度", false));
        dateOptions.add(new JYDateBean(6, "今年", false));
        dateOptions.add(new JYDateBean(7, "上周", false));
        dateOptions.add(new JYDateBean(8, "上月", false));
        dateOptions.add(new JYDateBean(9, "过去7天", false));
        dateOptions.add(new JYDateBean(10, "过去30天", false));

        // -1 is the tappable custom entry and -5 is the picker row placed right after it, built
        // with the extra true flag.
        dateOptions.add(new JYDateBean(-1, "自定义", false));
        dateOptions.add(new JYDateBean(-5, "自定义", false, true));

        // 根据默认选项id， 设置默认选项
        selectById(defaultSelectType);

        // Built after the preselection, so the first draw already shows the default tick.
        adapter = new DateOptionAdapter();
        adapter.setOnItemClickListener(SelectDateItemClickListener.create(this));
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
    }

    void onDateItemClick(View v, RecyclerView.ViewHolder holder, JYDateBean data, int position) {

        if (data.getId() == -5) { // 自定义默认条目 不响应点击
            return;
        }

        // Tapping the custom entry again hides the panel but keeps custom selected; tapping any
        // preset hides it.
        if (data.getId() == -1) {
            showCustomLayout = !showCustomLayout ? true : false;
        } else {
            showCustomLayout = false;
        }

        selectedBean = data;
        refreshChecks();
    }

    /**
     * Skips the custom entry and stops at the first id match; an id with no match leaves
     * selectedBean null, which confirm then reports.
     */
    private void selectById(int id) {
        for (int i = 0; i < dateOptions.size(); i++) {
            if (dateOptions.get(i).getId() == -1) {
                continue;
            }
            if (dateOptions.get(i).getId() == id) {
                selectedBean = dateOptions.get(i);
                dateOptions.get(i).setCheck(true);
                break;
            }
        }
    }

    /**
     * Needs selectedBean to be non-null, so it is called only after a tap has set it.
     */
    private void refreshChecks() {
        for (JYDateBean bean : dateOptions) {
            if (selectedBean.getId() == bean.getId()) {
                selectedBean.setCheck(true);
            } else {
                bean.setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The dialog always opens on today's date, not on the last date picked.
     */
    private void showDatePicker(TextView selectedDateTextView) {
        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        day = DateUtils.getDay();

        DialogUtils.showDateDialog(getContext(),
                (pickedYear, pickedMonth, pickedDay) -> setDateText(selectedDateTextView, pickedYear, pickedMonth, pickedDay),
                year, month, day);
    }

    private void setDateText(TextView selectedDateTextView, int year, int month, int day) {
        // The picker's month is 0-based, e.g. month 0 becomes 1.
        this.year = year;
        this.month = month + 1;
        this.day = day;
        // The view shows "/" as separator while the bean stores "-"; bindItem turns the stored
        // form back into "/".
        selectedDateTextView.setText(DateUtils.formatDate(this.year, this.month, this.day, "/"));
        // The picker panel is visible only while the custom entry is selected, so selectedBean
        // here is the -1 entry.
        if (selectingBeginDate) {
            selectedBean.setBeginDate(DateUtils.formatDate(this.year, this.month, this.day, "-"));
        } else {
            selectedBean.setEndDate(DateUtils.formatDate(this.year, this.month, this.day, "-"));
        }
    }

    /**
     * The rows of the options: a preset with its tick, or (-5) the custom begin/end pickers.
     */
    final class DateOptionAdapter extends CommonAdapter<JYDateBean> {
        /**
         * Passes dateOptions itself, so the changes made by refreshChecks show after
         * notifyDataSetChanged.
         */
        DateOptionAdapter() {
            super(getContext(), R.layout.item_select_date, dateOptions);
        }

        @Override
        protected void convert(ViewHolder holder, JYDateBean item, int position) {
            bindItem(holder, item, position);
        }

        protected void bindItem(ViewHolder holder, JYDateBean item, int position) {
            LinearLayout llItemLayout = (LinearLayout) holder.getView(R.id.ll_item_layout);
            LinearLayout ll_custom_layout = (LinearLayout) holder.getView(R.id.ll_custom_layout);
            // The -5 row hides the normal name and tick layout and shows the picker panel only
            // while showCustomLayout is true.
            if (item.getId() == -5) {
                llItemLayout.setVisibility(View.GONE);

                if (showCustomLayout) {
                    ll_custom_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_custom_layout.setVisibility(View.GONE);
                }

                TextView tvBeginDate = (TextView) holder.getView(R.id.tv_begin_date);
                TextView tvEndDate = (TextView) holder.getView(R.id.tv_end_date);


                // The begin text comes from a date already set on the custom selection, or else
                // from the SELECT_TYPE_CUSTOM_STARTDATE extra as given.
                if (selectedBean != null && selectedBean.getId() == -1 && !TextUtils.isEmpty(selectedBean.getBeginDate())) {
                    tvBeginDate.setText(selectedBean.getBeginDate().replace("-", "/"));
                } else if (getIntent().hasExtra("SELECT_TYPE_CUSTOM_STARTDATE")) {
                    String beginDate = getIntent().getStringExtra("SELECT_TYPE_CUSTOM_STARTDATE");
                    tvBeginDate.setText(beginDate);
                }
                if (selectedBean != null && selectedBean.getId() == -1 && !TextUtils.isEmpty(selectedBean.getEndDate())) {
                    tvEndDate.setText(selectedBean.getEndDate().replace("-", "/"));
                } else if (getIntent().hasExtra("SELECT_TYPE_CUSTOM_ENDDATE")) {
                    String endDate = getIntent().getStringExtra("SELECT_TYPE_CUSTOM_ENDDATE");
                    tvEndDate.setText(endDate);
                }

                // The listeners are rebuilt on every bind with this row's TextView, so the picked
                // date lands in the view that was tapped.
                tvBeginDate.setOnClickListener(SelectDateBeginClickListener.create(this, tvBeginDate));
                tvEndDate.setOnClickListener(SelectDateEndClickListener.create(this, tvEndDate));

            } else {
                llItemLayout.setVisibility(View.VISIBLE);
                ll_custom_layout.setVisibility(View.GONE);

                holder.setText(R.id.tv_name, item.getName());
                ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
                // Unchecked rows clear the drawable instead of showing an empty box.
                if (item.isCheck()) {
                    ivSelect.setImageResource(R.drawable.home_plan_add_checked);
                } else {
                    ivSelect.setImageDrawable(null);
                }
            }
        }

        /**
         * The flag must be set before the dialog opens, because setDateText reads it when the date
         * comes back.
         */
        final void onBeginDateClick(TextView tvDate, View v) {
            selectingBeginDate = true;
            showDatePicker(tvDate);
        }

        final void onEndDateClick(TextView tvDate, View v) {
            selectingBeginDate = false;
            showDatePicker(tvDate);
        }
    }
}
