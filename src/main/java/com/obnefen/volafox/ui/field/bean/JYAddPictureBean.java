/*
 * Field model for a picture input that holds a count cap and a pictureType. bindData reads both
 * from JSON and returns an unlinked PictureField. The two newInstance overloads set the base
 * fields with type "fieldPicture", link a new PictureField to this bean and set the cap to
 * JYAddAttachmentBean.MAX_COUNT_DEFAULT.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.PictureField;

import org.json.JSONObject;

public class JYAddPictureBean extends JYBaseFieldBean {


    /**
     * Named pictureType value; 0 is what the code uses when no type is given.
     */
    public final static int ONLY_CAMERA = 1;

    private int maxcount;
    private int pictureType=0;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        // No fallback is passed, so a missing "maxcount" yields 0 here, while newInstance sets 12.
        this.maxcount = json.optInt("maxcount");
        this.pictureType = json.optInt("pictureType", 0);
        return new PictureField();
    }

    public int getMaxcount() {
        return maxcount;
    }

    public int getPictureType() {
        return pictureType;
    }

    public BaseFieldView newInstance(String mFieldDisplayName, String mFiledName, boolean isRequired) {
        super.newBaseInstance(mFieldDisplayName, mFiledName, "fieldPicture", isRequired);
        PictureField baseFieldView = new PictureField();
        baseFieldView.setField(this);
        maxcount = JYAddAttachmentBean.MAX_COUNT_DEFAULT;
        pictureType=0;
        return baseFieldView;
    }

    /**
     * Same as the three-argument form, but pictureType comes from the caller instead of being
     * reset to 0.
     */
    public BaseFieldView newInstance(String mFieldDisplayName, String mFiledName, boolean isRequired,int pictureType) {
        super.newBaseInstance(mFieldDisplayName, mFiledName, "fieldPicture", isRequired);
        PictureField baseFieldView = new PictureField();
        baseFieldView.setField(this);
        maxcount = JYAddAttachmentBean.MAX_COUNT_DEFAULT;
        this.pictureType=pictureType;
        return baseFieldView;
    }

    public void setMaxcount(int maxcount) {
        this.maxcount = maxcount;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }
}
