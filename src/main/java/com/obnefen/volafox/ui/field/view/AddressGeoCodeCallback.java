/*
 * Geocode callback that passes each GeoCodeResult from GeoCoderHelper to the SelectAddressField's
 * handleGeoResult. Because of this, the helper only depends on the GeoCodeCallback interface and
 * not on the field type.
 */
package com.obnefen.volafox.ui.field.view;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.obnefen.volafox.utils.location.GeoCoderHelper;

final class AddressGeoCodeCallback implements GeoCoderHelper.GeoCodeCallback {
    private final SelectAddressField field;

    private AddressGeoCodeCallback(SelectAddressField selectAddressField) {
        this.field = selectAddressField;
    }

    public static GeoCoderHelper.GeoCodeCallback create(SelectAddressField selectAddressField) {
        return new AddressGeoCodeCallback(selectAddressField);
    }

    @Override
    public void onGeoCode(GeoCodeResult geoCodeResult) {
        this.field.handleGeoResult(geoCodeResult);
    }
}
