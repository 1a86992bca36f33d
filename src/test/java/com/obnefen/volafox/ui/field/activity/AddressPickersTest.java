/*
 * Runs the address, place-search and sign-in place screens under Robolectric without the server
 * base. The open helper builds each screen from an intent aimed at its class, and the loaded
 * helper idles the main looper until a list fills. Each test then taps a row and reads the answer
 * from an ActionBus post, keyed by the field name, or from the screen's result intent. The
 * expected addresses and coordinates come from the location and geocoding data that the screens
 * receive under test.
 */
package com.obnefen.volafox.ui.field.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.AddressInfoBean;
import com.obnefen.volafox.ui.field.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The map, search and sign-in place screens of the address and location fields, over the
 * location and geocoding stand-ins (the device stands at the Civic Center in Shenzhen).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressPickersTest {

    /**
     * setClass replaces any component on the passed intent, so callers only add extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static RecyclerView loaded(Activity screen, int list) {
        RecyclerView places = screen.findViewById(list);
        // The loop stops after 100 idle passes, so a list that never fills comes back empty
        // instead of hanging, and the test's own assertions then fail.
        for (int i = 0; i < 100 && places.getAdapter().getItemCount() == 0; i++) {
            Screens.idle();
        }
        return places;
    }

    @Test
    public void theMapScreenAnswersTheChosenPlaceNearTheFix() {
        // The action is the prefix joined to the FIELD_NAME value, so only posts for this field
        // are collected.
        List<Object> posts = Screens.listen("SELECT_SELECT_ADDRESS" + "address");
        SelectAddressActivity screen = open(SelectAddressActivity.class, new Intent().putExtra("FIELD_NAME", "address"));
        RecyclerView places = loaded(screen, R.id.rv_select_address);
        Screens.tapRow(places, 2); // the fix's address, 市民中心, then 深圳图书馆
        screen.findViewById(R.id.btn_select_address_confirm).performClick();
        Screens.idle();

        AddressInfoBean info = (AddressInfoBean) posts.get(0);
        assertEquals("广东省-深圳市-福田区", info.getPcdAppend());
        assertEquals("福田区福中一路2001号", info.getMarkAddress());
        // Latitude is compared within 1e-6 to allow for rounding in doubles.
        assertEquals(22.546497, info.getLat(), 1e-6);
    }

    @Test
    public void aSearchedAddressReturnsItsPoint() {
        SearchAddressActivity screen = open(SearchAddressActivity.class,
                new Intent().putExtra("address", "深圳图书馆").putExtra("city", "深圳"));
        Screens.tapRow(loaded(screen, R.id.rv_search_address), 0);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(22.546497, result.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(114.06088, result.getDoubleExtra("longitude", 0), 1e-6);

        // A place with no search hits: after idling, the empty text is visible in place of rows.
        screen = open(SearchAddressActivity.class, new Intent().putExtra("address", "火星基地").putExtra("city", "深圳"));
        Screens.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_search_address_empty).getVisibility());
    }

    @Test
    public void theSignInListMarksTheShownPlaceAndAnswersTheTappedOne() {
        List<Object> posts = Screens.listen("ACTION_CLICK_LOCATION_ADDRESS_" + "signPlace");
        SignAddressListActivity screen = open(SignAddressListActivity.class, new Intent()
                .putExtra("FIELD_NAME", "signPlace").putExtra("ADDRESS", "深圳图书馆(福田区福中一路2001号)"));
        RecyclerView places = loaded(screen, R.id.rv_sign_address);
        // The check mark follows the ADDRESS extra, which matches row 1, not a tapped row.
        assertEquals(View.VISIBLE, Screens.row(places, 1).findViewById(R.id.iv_place_check).getVisibility());
        assertEquals(View.GONE, Screens.row(places, 0).findViewById(R.id.iv_place_check).getVisibility());

        Screens.tapRow(places, 0);
        assertEquals("市民中心", ((PoiInfo) posts.get(0)).name);
        // Answering the tap also finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
