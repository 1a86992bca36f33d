package com.obnefen.volafox.utils.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The geocoding stand-in's rules, through the helper the fields use (places.txt). */
@RunWith(RobolectricTestRunner.class)
public class GeoCoderHelperTest {

    private GeoCodeResult found;
    private ReverseGeoCodeResult named;

    private GeoCodeResult geoCode(String city, String address) {
        found = null;
        new GeoCoderHelper(result -> found = result).geoCode(new GeoCodeOption().city(city).address(address));
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    @Test
    public void anAddressFindsThePlaceItNamesElseItsDistrictWithinTheCity() {
        assertEquals(113.9735, geoCode("", "广东省深圳市南山区深南大道世界之窗").getLocation().longitude, 1e-9);
        // no place named: the first place of the district named
        assertEquals(114.1187, geoCode("", "广东省深圳市罗湖区某某路1号").getLocation().longitude, 1e-9);
        assertEquals(116.3975, geoCode("北京", "天安门").getLocation().longitude, 1e-9);
        assertNull(geoCode("深圳", "天安门").getLocation());
        assertNull(geoCode("", "火星基地").getLocation());
    }

    @Test
    public void aPointIsNamedByTheNearestPlaceWithThePlacesAroundItNearestFirst() {
        new GeoCoderHelper(22.5450, 114.0600, result -> named = result);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("福田区", named.getAddressDetail().district);
        assertEquals("广东省深圳市福田区福中一路", named.getAddress());
        List<String> around = new ArrayList<>();
        for (PoiInfo poi : named.getPoiList()) {
            around.add(poi.name);
        }
        assertEquals(List.of("深圳图书馆", "市民中心", "深圳会展中心", "莲花山公园", "华强北步行街"), around);

        named = null;
        new GeoCoderHelper(0, 0, result -> named = result);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(named);
    }
}
