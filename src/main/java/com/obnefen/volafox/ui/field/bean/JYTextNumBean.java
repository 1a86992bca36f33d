/*
 * Describes an integer field backed by NumberFieldView, holding a size value that bindData reads
 * from the JSON and newInstance takes as an argument under the type "fieldInt".
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.NumberFieldView;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述：数字
 */
public class JYTextNumBean extends JYBaseFieldBean {

    /**
     * 设置字符显示的个数
     */
    private int textSize;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        // A missing textSize falls back to 50, while newInstance stores the given size unchanged,
        // even 0.
        textSize = json.optInt("textSize", 50);
        return new NumberFieldView();
    }



    public int getTextSize() {
        return textSize;
    }

    public BaseFieldView newInstance(String displayName, String filedName, boolean isRequired, int size) {
        super.newBaseInstance(displayName, filedName, "fieldInt", isRequired);
        this.textSize = size;
        NumberFieldView field = new NumberFieldView();
        field.setField(this);
        return field;
    }


    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
