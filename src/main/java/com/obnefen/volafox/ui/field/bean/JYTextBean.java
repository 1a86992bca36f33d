/*
 * Describes a single-line text field backed by TextFieldView, holding a size value and a hint.
 * bindData reads both from the JSON. The four-argument newInstance forwards to the five-argument
 * one with an empty hint, and that one sets both values under "fieldText" and attaches this bean
 * to the view.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.TextFieldView;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述：文本
 */
public class JYTextBean extends JYBaseFieldBean {

    /**
     * 设置字符显示的个数
     */
    private int textSize;

    /**
     * 提示文本
     */
    private String hint;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        // A missing textSize gives 50 and a missing hint gives an empty string, so getHint does
        // not return null after a bind.
        textSize = json.optInt("textSize",50);
        hint = json.optString("hint", "");
        return new TextFieldView();
    }

    public String getHint() {
        return hint;
    }

    public int getTextSize() {
        return textSize;
    }

    public BaseFieldView newInstance(String displayName, String filedName, boolean isRequired, int size) {
        return newInstance(displayName, filedName, isRequired, size, "");
    }

    public BaseFieldView newInstance(String displayName, String filedName, boolean isRequired, int size, String hint) {
        super.newBaseInstance(displayName, filedName, "fieldText", isRequired);
        this.textSize = size;
        this.hint = hint;

        TextFieldView field = new TextFieldView();
        field.setField(this);

        return field;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
