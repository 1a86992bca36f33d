package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.widget.LinearLayout;

import org.json.JSONObject;

/**
 * A detail field shown as plain text: every field type without a view of its own (text, numbers,
 * money, dates, ...), or a title and value a screen gives.
 */
public class DefaultField extends FieldBase {

    public DefaultField(JSONObject json) {
        super(json);
    }

    public DefaultField(String displayName, String fieldValue, String fieldType) {
        this.displayName = displayName;
        this.fieldValue = fieldValue;
        this.fieldType = fieldType;
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        inflateRow(activity);
        valueView.setText(fieldValue);
        attach(layout, index);
    }
}
