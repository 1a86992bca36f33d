/*
 * Describes a person picker backed by PersonSelectView, holding whether one or many people may be
 * picked and which kind of list to choose from. bindData derives the single-select flag from the
 * JSON. newInstance takes both settings as arguments, uses the type "fieldPerson" and attaches
 * this bean to the new view.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.view.PersonSelectView;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述：人员选择（通讯录，项目组）
 */
public class JYSelectPersonBean extends JYBaseFieldBean {

    /**
     * 是否单选
     */
    private boolean isSingeSelect;

    /**
     * 项目组过滤
     */
    private int selectType = SelectPersonActivity.TYPE_PERSON;

    /**
     * selectType is not read from JSON, so it keeps TYPE_PERSON unless newInstance or the setter
     * changes it.
     */
    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        // The flag is inverted from isMmultiple: 0 means single select, while 1, any other number
        // or a missing key (default 1) means multiple select.
        isSingeSelect = json.optInt("isMmultiple", 1) == 0;
        return new PersonSelectView();
    }

    public int getSelectType() {
        return selectType;
    }

    public boolean isSingeSelect() {
        return isSingeSelect;
    }

    public BaseFieldView newInstance(String displayName, String filedName, boolean isRequired, boolean isSingeSelect, int selectType) {

        super.newBaseInstance(displayName, filedName, "fieldPerson", isRequired);

        this.selectType = selectType;
        this.isSingeSelect = isSingeSelect;

        PersonSelectView personSelectView = new PersonSelectView();
        personSelectView.setField(this);
        return personSelectView;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setSingeSelect(boolean singeSelect) {
        isSingeSelect = singeSelect;
    }
}
