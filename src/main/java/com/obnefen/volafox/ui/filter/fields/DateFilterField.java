/*
 * Presents a date filter: a three-column grid of preset date options read from the JSON "options"
 * array, plus a start/end date pair for the option whose id is "-1". The grid and both date views
 * are inflated lazily on the first expand, so fillParams and reset treat a null contentLayout as
 * "never opened" and do nothing. Grid taps and picked dates come back through small listener
 * classes into onItemSelected, onStartDateSet and onEndDateSet. Each of these updates the shared
 * selectedDate copy and the summary text, and fillParams later validates that copy and writes it
 * under key as a JSON string.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.filter.bean.FilterDateBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.utils.number.NumberUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DateFilterField extends FilterItem {

    /**
     * Field-by-field copy of the chosen option, so custom dates typed later change only this copy
     * and never the option list; null means nothing is selected.
     */
    private FilterDateBean selectedDate = null;
    private RecyclerView recyclerView;
    private CommonAdapter<FilterDateBean> adapter;
    /**
     * Parsed once in the constructor and handed to the adapter; each bean's state (1 selected, 0
     * not) is what convert turns into the selected look.
     */
    private ArrayList<FilterDateBean> options;
    private LinearLayout customRangeContainer;
    private TextView startDateView;
    private TextView endDateView;
    private LinearLayout contentLayout;

    public DateFilterField(JSONObject json) {
        super(json);
        options = JsonUtils.parseList(json.optString("options"), FilterDateBean.class);
    }

    /**
     * Opens the picker preset to today; Date.getYear counts years from 1900, hence the addition,
     * while the month stays zero-based, which is why onEndDateSet adds 1 when formatting.
     */
    void showEndDatePicker(View button) {
        Date date = new Date();
        DialogUtils.showDatePicker(date.getYear() + 1900, date.getMonth(), date.getDate(), ((FragmentActivity) context).getSupportFragmentManager(),
                EndDateSetListener.create(this));
    }

    /**
     * Single-choice toggle: the tapped item's old state is read before every item is cleared.
     * Tapping the selected option therefore deselects it and sets selectedDate to null, while
     * tapping another option selects only that one.
     */
    void onItemSelected(View v, RecyclerView.ViewHolder holder, FilterDateBean data, int position) {
        int oldSelected = data.getState();
        for (FilterDateBean bean : options) {
            bean.setState(0);
        }
        if (oldSelected == 0) {
            data.setState(1);
            selectedDate = new FilterDateBean();
            selectedDate.setId(data.getId());
            selectedDate.setName(data.getName());
            selectedDate.setEndDate(data.getEndDate());
            selectedDate.setStartDate(data.getStartDate());
        } else {
            selectedDate = null;
        }
        adapter.notifyDataSetChanged();
        refreshSummary("");
        // 选项 id 为 "-1" 时需手动选择起止日期
        if ("-1".equals(data.getId())) {
            customRangeContainer.setVisibility(View.VISIBLE);
        } else {
            customRangeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored unless the custom option is the current selection. The month is shifted from
     * zero-based to one-based, and the date is written as year-month-day. The text shown is read
     * back into selectedDate, so the view and the copy hold the same string.
     */
    void onEndDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (selectedDate != null && "-1".equals(selectedDate.getId())) {
            endDateView.setText(year + "-" + NumberUtils.padTwoDigits(monthOfYear + 1) + "-" + NumberUtils.padTwoDigits(dayOfMonth));
            selectedDate.setEndDate(endDateView.getText().toString());
            refreshSummary("");
        }
    }

    final void showStartDatePicker(View button) {
        Date date = new Date();
        DialogUtils.showDatePicker(date.getYear() + 1900, date.getMonth(), date.getDate(), ((FragmentActivity) context).getSupportFragmentManager(),
                StartDateSetListener.create(this));
    }

    /**
     * Same as onEndDateSet, but for the start view and the startDate of the copy.
     */
    final void onStartDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (selectedDate != null && "-1".equals(selectedDate.getId())) {
            startDateView.setText(year + "-" + NumberUtils.padTwoDigits(monthOfYear + 1) + "-" + NumberUtils.padTwoDigits(dayOfMonth));
            selectedDate.setStartDate(startDateView.getText().toString());
            refreshSummary("");
        }
    }

    /**
     * Runs once, from expand while contentLayout is null, because a ViewStub cannot be inflated a
     * second time. The custom range row starts hidden until onItemSelected sees the "-1" option.
     */
    private void initViews() {
        viewStub.inflate();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.lin);
        customRangeContainer = (LinearLayout) rootView.findViewById(R.id.lin_container);
        startDateView = (TextView) rootView.findViewById(R.id.et_min);
        endDateView = (TextView) rootView.findViewById(R.id.et_max);
        customRangeContainer.setVisibility(View.GONE);
        startDateView.setHint("开始时间");
        endDateView.setHint("结束时间");
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CommonAdapter<FilterDateBean>(context, R.layout.item_filter_checked_layout, options) {
            @Override
            protected void convert(ViewHolder holder, FilterDateBean item, int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_name);
                textView.setText(item.getName());
                // Turns state 1 into the view's selected flag, so the item layout can show the
                // chosen option differently.
                if (item.getState() == 1) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(DateItemClickListener.create(this));
        startDateView.setOnClickListener(StartDateClickListener.create(this));
        endDateView.setOnClickListener(EndDateClickListener.create(this));
    }

    @Override
    protected void toggle() {
        // A null contentLayout means the views were never inflated, so the first toggle always
        // expands.
        if (contentLayout == null || contentLayout.getVisibility() == View.GONE) {
            expand();
        } else {
            collapse();
        }
    }

    @Override
    protected void initLayout(LinearLayout rootView) {
        viewStub.setLayoutResource(R.layout.filter_date_field_layout);
    }

    @Override
    protected void refreshSummary(String summary) {
        if (selectedDate != null) {
            valueView.setText(selectedDate.getName());
        } else {
            valueView.setText("");
        }
    }

    @Override
    public boolean fillParams(JSONObject params) {
        if (contentLayout == null || selectedDate == null) {
            return true;
        }
        if ("-1".equals(selectedDate.getId())) {
            if (StringUtils.isEmpty(selectedDate.getStartDate())) {
                ToastUtils.showToastString(context, "请输入" + name + "的开始时间");
                return false;
            }
            if (StringUtils.isEmpty(selectedDate.getEndDate())) {
                ToastUtils.showToastString(context, "请输入" + name + "的结束时间");
                return false;
            }
            // Compares the strings as text, which matches date order for same-width year-month-day
            // strings; equal dates pass.
            if (selectedDate.getEndDate().compareTo(selectedDate.getStartDate()) < 0) {
                ToastUtils.showToastString(context, name + "的结束时间必须大于开始时间");
                return false;
            }
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("gte", selectedDate.getStartDate());
            obj.put("lte", selectedDate.getEndDate());
            obj.put("type", selectedDate.getId());
            // Stored as a JSON string such as {"gte":start,"lte":end,"type":id}, not as a nested
            // object.
            params.put(key, obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void expand() {
        // setBounds is required because setCompoundDrawables uses the bounds exactly as they are
        // set, unlike the WithIntrinsicBounds variant.
        if (contentLayout == null) {
            initViews();
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_filter_arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        valueView.setCompoundDrawables(null, null, drawable, null);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void collapse() {
        // Expects the views to exist; toggle only calls it when contentLayout is visible.
        contentLayout.setVisibility(View.GONE);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_filter_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        valueView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void reset() {
        // Before the first expand no selection can exist, so there is nothing to clear. After
        // that, the texts, the copy and every option's state are cleared and the grid is redrawn.
        if (contentLayout == null) {
            return;
        }
        valueView.setText("");
        startDateView.setText("");
        endDateView.setText("");
        selectedDate = null;
        for (FilterDateBean bean : options) {
            bean.setState(0);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
