package com.obnefen.volafox.ui.field.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.field.callback.FieldItem;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the read-only detail fields: a field of a record shown by its title and value, built
 * from the same JSON as the form fields (displayName, fieldName, fieldType, fieldValue) or by a
 * screen from its own values. In a form (a read-only field of FieldFactory.parseFieldViews) it
 * adds what fillParams gives to the submitted values.
 */
public abstract class FieldBase implements FieldItem {

    /** Display mode: the field is only shown and adds nothing to a form's values. */
    public static final int MODE_SHOW_ONLY = 1;
    /** Display mode: the title row is hidden (the screen shows its own heading). */
    public static final int MODE_NO_TITLE = 8;

    protected Context activity;
    protected View view;
    protected TextView nameView;
    protected TextView valueView;
    protected String displayName = "";
    protected String fieldValue = "";
    protected String fieldType = "";
    protected String key = "";
    protected int mode;

    public FieldBase() {
    }

    /**
     * A structured value (a JSON array or object) is left to the field that reads it; the text
     * value is then "".
     */
    public FieldBase(JSONObject json) {
        displayName = json.optString("displayName");
        Object value = json.opt("fieldValue");
        fieldValue = value instanceof JSONArray || value instanceof JSONObject ? "" : json.optString("fieldValue");
        fieldType = json.optString("fieldType");
        key = json.optString("fieldName");
    }

    /**
     * Builds the field's view and adds it to layout: at index, or after the last child when index
     * is negative.
     */
    public abstract void addToLayout(LinearLayout layout, Context activity, int index);

    public void addToLayout(LinearLayout layout, Context activity) {
        addToLayout(layout, activity, -1);
    }

    @Override
    public void bindView(LinearLayout layout, Activity activity) {
        addToLayout(layout, activity, -1);
    }

    @Override
    public boolean checkValues(Map<String, String> values) {
        return fillParams(values);
    }

    /**
     * What a read-only field adds to a form's values; most add nothing.
     */
    public boolean fillParams(Map<String, String> params) {
        return true;
    }

    @Override
    public void refresh() {
        // a detail field registers nothing, so there is nothing to drop
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setDisplayMode(int mode) {
        this.mode = mode;
        showMode();
    }

    /**
     * The usual view: the title on the left, the value on the right.
     */
    protected View inflateRow(Context activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_detail_field, null);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        valueView = (TextView) view.findViewById(R.id.tv_value);
        nameView.setText(displayName);
        return view;
    }

    protected void attach(LinearLayout layout, int index) {
        if (index < 0) {
            layout.addView(view);
        } else {
            layout.addView(view, index);
        }
        showMode();
    }

    private void showMode() {
        if (nameView != null) {
            boolean noTitle = (mode & MODE_NO_TITLE) != 0 || TextUtils.isEmpty(displayName);
            nameView.setVisibility(noTitle ? View.GONE : View.VISIBLE);
        }
    }
}
