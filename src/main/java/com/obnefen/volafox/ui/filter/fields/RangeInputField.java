/*
 * Filters by a numeric range typed into min and max boxes, which are inflated from the stub on the
 * first expand. Until then, fillParams and reset do nothing. Every text change in either box
 * rebuilds the summary. fillParams rejects a max below min and otherwise writes
 * {"gte":min,"lte":max} as a JSON string under key.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.plusreduce.MineTextWatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 范围输入框
 */
public class RangeInputField extends FilterItem {
    private LinearLayout rangeContainer;
    private EditText minInput;
    private EditText maxInput;

    public RangeInputField(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Runs once, from expand while rangeContainer is null, because the stub cannot be inflated
     * twice. Each watcher refreshes the summary after MineTextWatcher's own handling has run.
     */
    private void initViews() {
        viewStub.inflate();
        rangeContainer = (LinearLayout) rootView.findViewById(R.id.lin_container);
        minInput = (EditText) rootView.findViewById(R.id.et_min);
        maxInput = (EditText) rootView.findViewById(R.id.et_max);
        minInput.setHint("最小值");
        maxInput.setHint("最大值");
        minInput.addTextChangedListener(new MineTextWatcher(minInput) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                refreshSummary("");
            }
        });
        maxInput.addTextChangedListener(new MineTextWatcher(maxInput) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                refreshSummary("");
            }
        });
    }

    @Override
    protected void toggle() {
        if (rangeContainer == null || rangeContainer.getVisibility() == View.GONE) {
            expand();
        } else {
            collapse();
        }
    }

    @Override
    protected void initLayout(LinearLayout rootView) {
        viewStub.setLayoutResource(R.layout.filter_input_section_layout);
    }

    @Override
    protected void refreshSummary(String summary) {
        String min = minInput.getText().toString();
        String max = maxInput.getText().toString();

        String result = "";
        if (!StringUtils.isEmpty(min) && StringUtils.isEmpty(max)) {
            result = "≥" + min;
        } else if (!StringUtils.isEmpty(max) && StringUtils.isEmpty(min)) {
            result = "≤" + max;
        } else if (!StringUtils.isEmpty(min) && !StringUtils.isEmpty(max)) {
            result = min + "至" + max;
        }

        valueView.setText(result);
    }

    @Override
    public boolean fillParams(JSONObject params) {
        if (rangeContainer == null) {
            return true;
        }
        String max = maxInput.getText().toString();
        String min = minInput.getText().toString();

        if (StringUtils.isEmpty(max) && StringUtils.isEmpty(min)) {
            return true;
        }

        if (!StringUtils.isEmpty(max) && !StringUtils.isEmpty(min) && isLessThan(max, min)) {
            ToastUtils.showToastString(context, name + "的最大值必须大于最小值");
            return false;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("gte", min);
            obj.put("lte", max);
            params.put(key, obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Compares numerically, so isLessThan("9", "10") is true where a string compare would say
     * false. If either side does not parse, it returns false and fillParams accepts the pair.
     */
    private static boolean isLessThan(String a, String b) {
        try {
            return Double.parseDouble(a) < Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void expand() {
        if (rangeContainer == null) {
            initViews();
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_filter_arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        valueView.setCompoundDrawables(null, null, drawable, null);
        rangeContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void collapse() {
        rangeContainer.setVisibility(View.GONE);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_filter_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        valueView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void reset() {
        if (rangeContainer == null) {
            return;
        }
        minInput.setText("");
        maxInput.setText("");
    }
}
