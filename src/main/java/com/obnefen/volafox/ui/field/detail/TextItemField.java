package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;

/**
 * A titled text with an optional remark in red under the value (e.g. "更换了手机" beside a
 * check-in time). The value may be set after the field is shown.
 */
public class TextItemField extends FieldBase {

    private String tip;

    public TextItemField(String title, String value, String tip) {
        this.displayName = title;
        this.fieldValue = value;
        this.tip = tip;
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        inflateRow(activity);
        valueView.setText(fieldValue);
        TextView tipView = (TextView) view.findViewById(R.id.tv_tip);
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        }
        attach(layout, index);
    }

    public void setValue(String value) {
        fieldValue = value;
        if (valueView != null) {
            valueView.setText(value);
        }
    }
}
