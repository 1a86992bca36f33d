/*
 * A saved, often-used filter: an id, a display name, the filter definition as a JSON string, the
 * business it belongs to, and two flags. JsonToBean builds one from a server object. The
 * Parcelable pair writeToParcel/CREATOR moves it between Android components, and both halves must
 * handle the six fields in the same order.
 */
package com.obnefen.volafox.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 常用筛选信息
 */
public class OftenFilterBean implements Parcelable {
    /**
     * Reads fields back in exactly the order writeToParcel writes them: id, name, filterJson,
     * isDefault, isSelect, businessId. Changing one side without the other mixes up the values.
     */
    public static final Creator<OftenFilterBean> CREATOR = new Creator<OftenFilterBean>() {
        @Override
        public OftenFilterBean createFromParcel(Parcel source) {
            OftenFilterBean bean = new OftenFilterBean();
            bean.setId(source.readInt());
            bean.setName(source.readString());
            bean.setFilterJson(source.readString());
            bean.setDefault(source.readByte() != 0);
            bean.setSelect(source.readByte() != 0);
            bean.setBusinessId(source.readInt());
            return bean;
        }

        @Override
        public OftenFilterBean[] newArray(int size) {
            return new OftenFilterBean[size];
        }
    };
    private int businessId;//业务id
    private String filterJson;
    private int id;//常用筛选id
    private boolean isDefault = false;//是否设为默认
    /**
     * Local state only. JsonToBean leaves it false, but the parcel carries it, so a selection
     * survives being passed between components.
     */
    private boolean isSelect = false;//是否是本次使用的，非接口返回字段
    private String name;//常用筛选名称

    /**
     * Maps server keys onto fields: "queryName" to name and "filters" to filterJson. isSelect is
     * not touched.
     */
    public static OftenFilterBean JsonToBean(JSONObject object) {
        OftenFilterBean bean = new OftenFilterBean();
        bean.setId(object.optInt("id"));
        bean.setName(object.optString("queryName"));
        // Only the value 1 sets the flag; 0, 2 or a missing key all give false.
        bean.setDefault(object.optInt("isDefault", 0) == 1);
        bean.setFilterJson(object.optString("filters"));
        bean.setBusinessId(object.optInt("businessId"));
        return bean;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getFilterJson() {
        return filterJson;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setFilterJson(String filterJson) {
        this.filterJson = filterJson;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(filterJson);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(businessId);
    }
}
