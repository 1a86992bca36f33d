/*
 * Field model for a multi-select check box list. bindData rebuilds the option list from the
 * fieldValue array and returns an unlinked CheckBoxField. newInstance takes its option list from
 * the caller and links a new view to this bean.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.CheckBoxField;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JYSelectCheckBoxBean extends JYBaseFieldBean {

    private ArrayList<FlowOptionBean> options= new ArrayList<>();


    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        JSONArray array=json.optJSONArray("fieldValue");
        // Cleared first so that repeated binds do not stack duplicate options.
        options.clear();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                FlowOptionBean bean=new FlowOptionBean();
                JSONObject object=array.optJSONObject(i);
                bean.setId(object.optInt("id"));
                bean.setContent(object.optString("name"));
                // Fallback colour, kept when textColor is missing or empty.
                String textColor="#81D4FA";
                if (!StringUtils.isEmpty(object.optString("textColor"))){
                    textColor=object.optString("textColor");
                }
                bean.setColor(textColor);
                // An option starts selected only when isDefault is exactly 1.
                bean.setSelect(object.optInt("isDefault")==1);
                options.add(bean);
            }
        }
        return new CheckBoxField();
    }

    public ArrayList<FlowOptionBean> getOptions() {
        return options;
    }

    public BaseFieldView newInstance(String mFieldDisplayName, String mFiledName, boolean isRequired,ArrayList<FlowOptionBean> mOptions) {
        super.newBaseInstance(mFieldDisplayName, mFiledName, "fieldCheckBox", isRequired);
        // Keeps the caller's list object rather than a copy, so a later bindData call clears that
        // same list.
        this.options=mOptions;
        CheckBoxField baseFieldView = new CheckBoxField();
        baseFieldView.setField(this);
        return baseFieldView;
    }

    public void setOptions(ArrayList<FlowOptionBean> options) {
        this.options = options;
    }
}
