package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;

import org.json.JSONObject;

/**
 * A rich-text value (HTML) shown formatted beside its title. The detail screen gives it the
 * record's id (setDataId) before showing it.
 */
public class RichTextField extends FieldBase {

    private String dataId = "";

    public RichTextField(JSONObject json) {
        super(json);
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        inflateRow(activity);
        valueView.setText(Html.fromHtml(fieldValue));
        attach(layout, index);
    }
}
