/*
 * Describes an address field backed by SelectAddressField, holding a display type plus latitude,
 * longitude, region text and a note. Only locationType comes from the JSON or from newInstance,
 * which uses the type "fieldLocation". The other four values are filled only through their setters
 * and appear in toString.
 */
package com.obnefen.volafox.ui.field.bean;

import com.obnefen.volafox.ui.field.view.SelectAddressField;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 描述：文本类型
 */
public class JYTextAddressBean extends JYBaseFieldBean {

    /**
     * 展示类型
     */
    private int locationType;

    /**
     * These start at 0.0 and null and are never read in bindData, so a freshly bound bean reports
     * lat 0.0 and a null mark.
     */
    private double lat;
    private double lng;
    private String provinces;
    private String mark;

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);
        locationType = json.optInt("locationType");
        return new SelectAddressField();
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getMark() {
        return mark;
    }

    public String getProvinces() {
        return provinces;
    }

    public BaseFieldView newInstance(String displayName, String key, boolean isRequired, int locationType) {

        super.newBaseInstance(displayName, key, "fieldLocation", isRequired);

        this.locationType = locationType;
        SelectAddressField addressField = new SelectAddressField();
        addressField.setField(this);
        return addressField;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    @Override
    public String toString() {
        // Null strings print as null inside the quotes, e.g. provinces='null' for a bean whose
        // setters were never called.
        return "JYTextAddressBean{" +
                "locationType=" + locationType +
                ", lat=" + lat +
                ", lng=" + lng +
                ", provinces='" + provinces + '\'' +
                ", mark='" + mark + '\'' +
                '}';
    }
}
