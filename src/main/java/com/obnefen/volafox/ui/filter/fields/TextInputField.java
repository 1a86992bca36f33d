/*
 * A plain text filter: a single EditText is inflated from the stub on the first expand. Its
 * current text is mirrored into the summary row and sent as params[key] when it is non-empty.
 * Before that first expand inputView is null, and toggle, fillParams and reset each treat that as
 * a collapsed, empty field.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.plusreduce.MineTextWatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本输入字段
 */
public class TextInputField extends FilterItem {

    private EditText inputView;

    public TextInputField(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void toggle() {
        if (inputView == null || inputView.getVisibility() == View.GONE) {
            expand();
        } else {
            collapse();
        }
    }

    @Override
    protected void initLayout(LinearLayout rootView) {
        viewStub.setLayoutResource(R.layout.filter_input_view_layout);
    }

    @Override
    protected void refreshSummary(String summary) {
        valueView.setText(summary);
    }

    @Override
    public boolean fillParams(JSONObject params) {
        if (inputView == null) {
            return true;
        }
        String value = inputView.getText().toString();
        if (!StringUtils.isEmpty(value)) {
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void expand() {
        if (inputView == null) {
            viewStub.inflate();
            inputView = (EditText) rootView.findViewById(R.id.tv_input_view);
            inputView.setHint("请输入" + name);
            inputView.addTextChangedListener(new MineTextWatcher(inputView) {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    refreshSummary(inputView.getText().toString());
                }
            });
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_filter_arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        valueView.setCompoundDrawables(null, null, drawable, null);
        inputView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void collapse() {
        inputView.setVisibility(View.GONE);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_filter_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        valueView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void reset() {
        if (inputView != null) {
            inputView.setText("");
        }
    }
}
