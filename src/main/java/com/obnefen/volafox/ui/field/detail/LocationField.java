package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.obnefen.volafox.utils.dialog.DialogUtils;

import org.json.JSONObject;

/**
 * An address (the value of the address form field: provinces, mark, address, lat, lng) as
 * "province-city-district", then the place and the detail; when it has a position a tap shows it.
 */
public class LocationField extends FieldBase {

    private String provinces = "";
    private String mark = "";
    private String address = "";
    private double lat;
    private double lng;

    public LocationField(JSONObject json) {
        super(json);
        JSONObject value = json.optJSONObject("fieldValue");
        if (value != null) {
            provinces = value.optString("provinces");
            mark = value.optString("mark");
            address = value.optString("address");
            lat = value.optDouble("lat", 0);
            lng = value.optDouble("lng", 0);
        }
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        inflateRow(activity);
        StringBuilder text = new StringBuilder(provinces);
        for (String part : new String[]{mark, address}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        valueView.setText(text);
        if (lat != 0 && lng != 0) {
            String place = TextUtils.isEmpty(mark) ? text.toString() : mark;
            view.setOnClickListener(v -> DialogUtils.showLocation(activity, place, lat, lng));
        }
        attach(layout, index);
    }
}
