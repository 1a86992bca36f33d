/*
 * A plain holder with no logic: each field is read and written through its getter and setter, and
 * the coordinates stay 0.0 until they are set.
 */
package com.obnefen.volafox.bean;

/**
 * An address picked on the map: "province-city-district", the point, and the marked address.
 */
public class AddressInfoBean {

    private String pcdAppend;
    private double lat;
    private double lng;
    private String markAddress;

    public String getPcdAppend() {
        return pcdAppend;
    }

    public void setPcdAppend(String pcdAppend) {
        this.pcdAppend = pcdAppend;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getMarkAddress() {
        return markAddress;
    }

    public void setMarkAddress(String markAddress) {
        this.markAddress = markAddress;
    }
}
