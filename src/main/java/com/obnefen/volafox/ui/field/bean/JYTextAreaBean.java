/*
 * Describes a multi-line text field backed by TextAreaFieldView, holding one size value that
 * bindData reads from the JSON and newInstance takes as an argument under the type "fieldArea".
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.TextAreaFieldView;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述：文本域
 */
public class JYTextAreaBean extends JYBaseFieldBean {

    /**
     * 显示行数
     */
    private int textSize;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        // A missing textSize falls back to 50, while newInstance stores the given size as is.
        textSize = json.optInt("textSize", 50);
        return new TextAreaFieldView();
    }

    public int getTextSize() {
        return textSize;
    }

    public BaseFieldView newInstance(String displayName, String filedName, boolean isRequired, int size) {
        super.newBaseInstance(displayName, filedName, "fieldArea", isRequired);
        this.textSize = size;

        TextAreaFieldView field = new TextAreaFieldView();
        field.setField(this);

        return field;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
