package com.obnefen.volafox.bean;

import android.text.TextUtils;

/**
 * What a visit photo is stamped with besides the time: the customer's company and the place.
 * The form's fields each send the part they know.
 */
public class WatermarkBean {

    private String company;
    private String location;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** Takes over the parts the other bean has. */
    public void filter(WatermarkBean other) {
        if (!TextUtils.isEmpty(other.company)) {
            company = other.company;
        }
        if (!TextUtils.isEmpty(other.location)) {
            location = other.location;
        }
    }

    @Override
    public String toString() {
        return "WatermarkBean{company=" + company + ", location=" + location + "}";
    }
}
