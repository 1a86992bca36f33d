/*
 * Robolectric tests for the address and location fields. A region can be picked from a dialog
 * list. A place can come back from a map screen over ActionBus, or be found by a typed text
 * search. A check-in location is fixed when the field is created and can be replaced from a list
 * screen. Replies from other screens are posted straight onto ActionBus under the keys the fields
 * listen on. Submitted values are read under the field name, plus suffixes such as Provinces, Lat,
 * Lng and Mark.
 */
package com.obnefen.volafox.ui.field.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.AddressInfoBean;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.field.Fields;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.field.activity.SelectAddressActivity;
import com.obnefen.volafox.ui.field.activity.SignAddressListActivity;
import com.obnefen.volafox.ui.field.bean.JYSelectLocationBean;
import com.obnefen.volafox.ui.field.bean.JYTextAddressBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlaceFieldsTest {

    private final Fields form = new Fields();

    /**
     * Searches depth-first from view for the first TextView whose text equals text, and returns
     * null if there is none. It is used to find a dialog button by its label when no id is known.
     */
    private static View withText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled or spanned text matches as
        // well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a required fieldLocation descriptor. As the two tests use it, locationType 1 opens
     * the region list and locationType 2 opens the map screen.
     */
    private static String address(String name, int type) {
        return "{fieldType:'fieldLocation',fieldName:'" + name + "',displayName:'地址',isRequired:1,locationType:" + type + "}";
    }

    @Test
    public void aRegionIsPickedFromTheListThenDetailed() throws Exception {
        SelectAddressField address = form.add(new JYTextAddressBean(), address("addr", 1));
        assertNull(Fields.submit(address));
        assertEquals("请选择地址", Fields.toast());

        // fl_init opens the region dialog. Confirming it without touching the wheels keeps the
        // first entries, which are then submitted as province, city and district joined by dashes.
        address.view.findViewById(R.id.fl_init).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ((EditText) address.view.findViewById(R.id.et_input_detail)).setText("长安街1号");
        Map<String, String> values = Fields.submit(address);
        assertEquals("北京市-北京市-东城区", values.get("addrProvinces"));
        assertEquals("长安街1号", values.get("addr"));
    }

    @Test
    public void aPlaceComesFromTheMapScreenOrFromTypedText() throws Exception {
        SelectAddressField address = form.add(new JYTextAddressBean(), address("addr", 2));
        address.view.findViewById(R.id.fl_init).performClick();
        // With locationType 2, the same click starts SelectAddressActivity and passes the field
        // name, so the reply can be routed back to this field.
        Intent map = shadowOf(form.host).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("addr", map.getStringExtra("FIELD_NAME"));

        AddressInfoBean place = new AddressInfoBean();
        place.setPcdAppend("广东省-深圳市-福田区");
        place.setLat(22.5431);
        place.setLng(114.0579);
        place.setMarkAddress("福田区福中三路市民中心");
        // Stands in for the map screen's reply by posting on SELECT_SELECT_ADDRESS followed by the
        // field name, here addr.
        new ActionBus().post("SELECT_SELECT_ADDRESS" + "addr", place);
        ((EditText) address.view.findViewById(R.id.et_input_detail)).setText("B座");
        Map<String, String> values = Fields.submit(address);
        assertEquals("广东省-深圳市-福田区", values.get("addrProvinces"));
        assertEquals("22.5431", values.get("addrLat"));
        assertEquals("福田区福中三路市民中心", values.get("addrMark"));
        assertEquals("B座", values.get("addr"));

        // The text search completes asynchronously, so Screens.idle lets it finish before the
        // replaced region and longitude are read.
        address.searchAddressText("广东省深圳市南山区深南大道世界之窗");
        Screens.idle();
        values = Fields.submit(address);
        assertEquals("广东省-深圳市-南山区", values.get("addrProvinces"));
        assertEquals("113.9735", values.get("addrLng"));
    }

    @Test
    public void theCheckInPlaceIsFoundThenMayBeChanged() throws Exception {
        // Collects everything posted under this key. The first item is expected to be a latitude
        // and longitude pair held in a double[].
        List<Object> fixes = Screens.listen("ACTION_LAT_LNG_NEAR_CUSTOMER");
        LocationField place = form.add(new JYSelectLocationBean(), "{fieldType:'fieldLocationNew',fieldName:'sign',displayName:'签到地点'}");
        // Until a location fix arrives, the field shows a placeholder, and submit returns null
        // with a please-wait toast.
        assertEquals("正在定位...", place.getAddressText());
        assertNull(Fields.submit(place));
        assertEquals("正在定位您的地址，请稍等...", Fields.toast());

        Screens.idle();
        assertEquals(22.543096, ((double[]) fixes.get(0))[0], 1e-9);
        // The displayed text is the place name followed by its address in parentheses, while
        // submit splits them into sign and signMark.
        assertEquals("市民中心(福田区福中三路市民中心)", place.getAddressText());
        Map<String, String> values = Fields.submit(place);
        assertEquals("市民中心", values.get("sign"));
        assertEquals("广东-深圳-福田区", values.get("signProvinces"));
        assertEquals("福田区福中三路市民中心", values.get("signMark"));

        place.view.performClick();
        Intent list = shadowOf(form.host).getNextStartedActivity();
        assertEquals(SignAddressListActivity.class.getName(), list.getComponent().getClassName());
        PoiInfo library = new PoiInfo();
        library.name = "深圳图书馆";
        library.address = "福田区福中一路2001号";
        library.location = new LatLng(22.546497, 114.06088);
        // The list screen's choice is posted on ACTION_CLICK_LOCATION_ADDRESS_ plus the field
        // name. It replaces both the name and the coordinates.
        new ActionBus().post("ACTION_CLICK_LOCATION_ADDRESS_sign", library);
        values = Fields.submit(place);
        assertEquals("深圳图书馆", values.get("sign"));
        assertEquals("22.546497", values.get("signLat"));
    }
}
