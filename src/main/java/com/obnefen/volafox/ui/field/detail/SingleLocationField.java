/*
 * Shows one place as its address in a detail row. When the field is built with TYPE_MAP, a tap on
 * the row opens the place in a location dialog. The JSON constructor reads fieldValue as an object
 * of address, lat and lng and always uses TYPE_MAP. The other constructor takes every value
 * directly. addToLayout builds the row through inflateRow, fills in the address and hands the row
 * to attach at the given index.
 */
package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.widget.LinearLayout;

import com.obnefen.volafox.utils.dialog.DialogUtils;

import org.json.JSONObject;

/**
 * One place (a check-in's, a single-location field's: {address, lat, lng}) shown by its address.
 * With type TYPE_MAP a tap shows it on the map.
 */
public class SingleLocationField extends FieldBase {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_MAP = 1;

    private final int type;
    private double lat;
    private double lng;

    public SingleLocationField(JSONObject json) {
        super(json);
        // The JSON form always gets the tap-to-map behaviour, so TYPE_TEXT is reachable only
        // through the second constructor.
        type = TYPE_MAP;
        JSONObject value = json.optJSONObject("fieldValue");
        if (value != null) {
            fieldValue = value.optString("address");
            // A missing lat or lng becomes 0. When fieldValue is not an object, both coordinates
            // stay 0 and the address is not read here.
            lat = value.optDouble("lat", 0);
            lng = value.optDouble("lng", 0);
        }
    }

    public SingleLocationField(String title, int type, String address, double lat, double lng) {
        this.displayName = title;
        this.type = type;
        this.fieldValue = address;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        inflateRow(activity);
        valueView.setText(fieldValue);
        if (type == TYPE_MAP) {
            // The lambda reads fieldValue, lat and lng at tap time, not when the row is built.
            view.setOnClickListener(v -> DialogUtils.showLocation(activity, fieldValue, lat, lng));
        }
        attach(layout, index);
    }
}
