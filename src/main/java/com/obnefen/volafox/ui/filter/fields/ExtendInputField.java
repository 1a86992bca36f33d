/*
 * A text filter for a custom field that reuses TextInputField's input box but reports under the
 * fixed keys extendText, extendId and parentExtendId, with type "2".
 */
package com.obnefen.volafox.ui.filter.fields;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义字段：文本输入
 */
public class ExtendInputField extends TextInputField {

    private int itemId;
    private int parentId;

    public ExtendInputField(JSONObject jsonObject) {
        super(jsonObject);
        this.name = jsonObject.optString("name");
        this.itemId = jsonObject.optInt("id");
        this.parentId = jsonObject.optInt("parentId");
        // Gives key a fixed name so that fillParams can read the parent's output back out of a
        // scratch object.
        this.key = "ExtendInputValue";
    }

    @Override
    public boolean fillParams(JSONObject params) {
        JSONObject json = new JSONObject();
        boolean load = super.fillParams(json);
        String inputValue = json.optString("ExtendInputValue", "");
        if (TextUtils.isEmpty(inputValue)) {
            return load;
        } else {
            try {
                params.put("extendText", inputValue);
                params.put("extendId", itemId);
                params.put("parentExtendId", parentId);
                params.put("type", "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return load;
    }

}
