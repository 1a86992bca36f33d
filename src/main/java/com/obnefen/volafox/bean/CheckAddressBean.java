package com.obnefen.volafox.bean;

/**
 * An attendance address: a point on the map (lat, lon), its name and address, and the range in
 * metres around it within which one may clock in. The settings send it to the server as is.
 */
public class CheckAddressBean {

    private int range;
    private String addressName;
    private double lat;
    private double lon;
    private String poiAddress;

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }
}
