/*
 * Describes a single-choice field backed by RadioSelectView, holding a list of FlowOptionBean
 * options. bindData rebuilds that list from the JSON array under fieldValue, and newInstance swaps
 * in the caller's list. getOptions hands out the same list object, so changes made through either
 * side are seen by the other.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.ui.field.view.RadioSelectView;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：前台单选
 */
public class JYSelectRadioBean extends JYBaseFieldBean {

    /**
     * 单选选项
     */
    private ArrayList<FlowOptionBean> options = new ArrayList<FlowOptionBean>();

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        JSONArray array = json.optJSONArray("fieldValue");
        // The list is cleared first so that a repeat bind does not pile up options. If fieldValue
        // is missing or not an array, the list ends up empty. A list passed to newInstance or
        // setOptions is cleared by a later bind.
        options.clear();
        if (null != array) {
            for (int i = 0; i < array.length(); i++) {
                FlowOptionBean bean = new FlowOptionBean();
                JSONObject object = array.optJSONObject(i);
                bean.setId(object.optInt("id"));
                bean.setContent(object.optString("name"));
                // The default color string applies whenever textColor is missing or empty. An
                // isDefault of 1 marks the option as preselected, and anything else leaves it
                // unselected.
                String color = "#81D4FA";
                if (!StringUtils.isEmpty(object.optString("textColor"))) {
                    color = object.optString("textColor");
                }
                bean.setColor(color);
                bean.setSelect(object.optInt("isDefault") == 1);
                options.add(bean);
            }
        }

        return new RadioSelectView();
    }

    public ArrayList<FlowOptionBean> getOptions() {
        return options;
    }

    public BaseFieldView newInstance(String displayName, String filedName, boolean isRequired, ArrayList<FlowOptionBean> option) {
        super.newBaseInstance(displayName, filedName, "fieldRadio", isRequired);

        this.options = option;
        RadioSelectView field = new RadioSelectView();
        field.setField(this);

        return field;
    }

    public void setOptions(ArrayList<FlowOptionBean> options) {
        this.options = options;
    }
}
