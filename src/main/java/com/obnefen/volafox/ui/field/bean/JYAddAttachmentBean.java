/*
 * Field model for an attachment input with a cap on how many items it takes. bindData fills it
 * from server JSON and returns a new AttachmentField that is not linked to this bean. newInstance
 * builds it from code with type "fieldAttachment", links a new view to this bean and resets the
 * cap to MAX_COUNT_DEFAULT.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.AttachmentField;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

public class JYAddAttachmentBean extends JYBaseFieldBean {


    /**
     * Cap used when the JSON has no "maxcount" and whenever newInstance runs; JYAddPictureBean
     * reuses it.
     */
    public static final int MAX_COUNT_DEFAULT = 12;

    private int maxcount;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        this.maxcount = json.optInt("maxcount",MAX_COUNT_DEFAULT);
        return new AttachmentField();
    }

    public int getMaxcount() {
        return maxcount;
    }

    public BaseFieldView newInstance(String mFieldDisplayName,String mFiledName,boolean isRequired) {
        super.newBaseInstance(mFieldDisplayName, mFiledName, "fieldAttachment", isRequired);
        AttachmentField baseFieldView = new AttachmentField();
        baseFieldView.setField(this);
        maxcount = MAX_COUNT_DEFAULT;
        return baseFieldView;
    }

    public void setMaxcount(int maxcount) {
        this.maxcount = maxcount;
    }
}
