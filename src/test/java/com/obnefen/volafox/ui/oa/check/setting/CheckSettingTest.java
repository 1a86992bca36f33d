/*
 * Tests the attendance setting an admin opens from the clock-in screen's menu. It covers changing
 * the shift, replacing an address with one picked on the map together with its range, and choosing
 * office Wi-Fis. After each save it checks that the clock-in screen applies the new setting.
 * openSetting stores that clock-in screen in check before opening the setting, so a test can read
 * its status once the setting finishes. backHome clears the location property after each test.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;


import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.check.CheckInActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;


/** The attendance setting: the shift, the addresses set on the map with their range, the office Wi-Fis. */
public class CheckSettingTest extends AppTestBase {

    /**
     * The clock-in screen the setting was opened from. openSetting sets it, and the tests read its
     * status after saving.
     */
    private CheckInActivity check;

    /**
     * Screens of earlier tests are never destroyed: their receivers stay on the app-wide bus (a
     * picture field would take this test's photo), and a click they left pending keeps
     * ButterKnife's clicks shut.
     */
    @After
    public void backHome() {
        System.clearProperty(LocationClient.KEY_LOCATION);
    }

    /** Opens the setting from the clock-in screen's menu, as an admin does. */
    private CheckSettingActivity openSetting() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        // The clock-in screen is opened from the attendance business type's list Intent, not from
        // the index row.
        check = open(CheckInActivity.class, JYBusinessType.getListIntent(main, JYBusinessType.OA_ATTENDANCE.getBusinessType()));
        idleUntil(() -> !text(check.getWindow().getDecorView(), R.id.tv_current_date).isEmpty());
        check.findViewById(R.id.iv_menu).performClick();
        // The menu is a PopupWindow, so it is reached through the application's shadow rather than
        // the activity's views.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_menu);
        // Menu position 1 is the setting entry, and performItemClick accepts a null view here.
        menu.performItemClick(null, 1, 1);
        CheckSettingActivity setting = open(CheckSettingActivity.class, nextStarted(check));
        idleUntil(() -> !text(setting.getWindow().getDecorView(), R.id.tv_check_case).isEmpty());
        return setting;
    }

    private static String status(CheckInActivity check) {
        return text(check.getWindow().getDecorView(), R.id.tv_empty_des);
    }

    /**
     * Makes the WifiManager report a connection with this SSID and BSSID.
     */
    private static void wifi(String name, String mac) {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(name);
        shadowOf(wifi).setBSSID(mac);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /**
     * Searches the view tree depth first for the first NumberPicker, used to reach the range wheel
     * inside the dialog, and returns null if there is none.
     */
    private static NumberPicker wheel(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            NumberPicker found = child instanceof NumberPicker ? (NumberPicker) child
                    : child instanceof ViewGroup ? wheel((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anAddressSetOnTheMapWithItsRangeAndAShiftAreWhereAndWhenOneClocksIn() throws Exception {
        CheckSettingActivity setting = openSetting();
        assertEquals("标准班", text(setting.getWindow().getDecorView(), R.id.tv_check_case));

        setting.findViewById(R.id.rl_check_case).performClick();
        CheckCaseListActivity cases = open(CheckCaseListActivity.class, nextStarted(setting));
        row(find(cases, "弹性班")).performClick();
        idle();
        // Picking a shift in the list returns straight to the setting and updates its shift text.
        assertEquals("弹性班", text(setting.getWindow().getDecorView(), R.id.tv_check_case));

        // The existing address row is deleted before a new one is added.
        row(find(setting, "市民中心")).findViewById(R.id.iv_setting_delete).performClick();
        idle();
        assertNull(find(setting, "市民中心"));

        setting.findViewById(R.id.tv_add_check_address).performClick();
        SettingCheckAddressActivity map = open(SettingCheckAddressActivity.class, nextStarted(setting));
        // The map first marks the place of the current location, which is the same place just
        // deleted.
        idleUntil(() -> "市民中心".equals(text(map.getWindow().getDecorView(), R.id.tv_mark_address)));
        settle();
        // zoomed in as far as it goes and back out, it zooms in again
        View zoomIn = map.findViewById(R.id.btn_expand);
        // Zoom-in is clicked until it disables itself at the top level, and one zoom-out must
        // enable it again.
        while (zoomIn.isEnabled()) {
            zoomIn.performClick();
            idle();
        }
        map.findViewById(R.id.btn_unexpand).performClick();
        idle();
        assertTrue(zoomIn.isEnabled());
        // the map dragged to the library
        map.mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(22.546497, 114.06088)));
        idleUntil(() -> "深圳图书馆".equals(text(map.getWindow().getDecorView(), R.id.tv_mark_address)));
        map.findViewById(R.id.btn_sure).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Wheel value 3 is picked in the range dialog, which the row then shows as a range of 500
        // m.
        wheel((ViewGroup) picker.getWindow().getDecorView()).setValue(3);
        find(picker.getWindow().getDecorView(), "确定").performClick();
        idleUntil(map::isFinishing);
        idleUntil(() -> find(setting, "深圳图书馆") != null);
        assertEquals("广东省深圳市福田区福中一路  范围500米", text(row(find(setting, "深圳图书馆")), R.id.tv_setting_subtitle));

        find(setting, "保存").performClick();
        idleUntil(setting::isFinishing);
        // the fix at the Civic Center lies within 500 m of the library
        idleUntil(() -> status(check).equals("已进入考勤范围：深圳图书馆"));
        // The shift chosen earlier is now shown with its own hours, 10:00 to 19:00.
        assertEquals("弹性班  上班 10:00 - 下班 19:00", text(check.getWindow().getDecorView(), R.id.tv_check_time));
    }

    @Test
    public void theOfficeWifisChosenAreTheOnesThatCount() throws Exception {
        // A location value of "none" gives no position, so only Wi-Fi can decide the range.
        System.setProperty(LocationClient.KEY_LOCATION, "none");
        // The phone is on a network named home, which is not yet an office Wi-Fi.
        wifi("home", "11:22:33:44:55:66");
        CheckSettingActivity setting = openSetting();
        setting.findViewById(R.id.tv_add_check_wifi).performClick();
        OfficeWifiListActivity list = open(OfficeWifiListActivity.class, nextStarted(setting));
        idleUntil(() -> find(list, "office-guest") != null);
        // The list opens with the setting's office network ticked and the guest network not.
        assertEquals("已选", text(row(find(list, "office-5G")), R.id.tv_simple_right));
        assertEquals("", text(row(find(list, "office-guest")), R.id.tv_simple_right));

        // Tapping a row toggles its tick, so office-5G is taken off, as the check on the setting
        // below confirms.
        row(find(list, "office-5G")).performClick();
        idle();
        row(find(list, "office-guest")).performClick();
        idle();
        // The current-Wi-Fi button adds the connected network and ticks it.
        list.findViewById(R.id.tv_current_wifi).performClick();
        idle();
        assertEquals("已选", text(row(find(list, "home")), R.id.tv_simple_right));

        list.findViewById(R.id.tv_add_wifi).performClick();
        AddCheckWifiActivity add = open(AddCheckWifiActivity.class, nextStarted(list));
        type(add, R.id.et_wifi_name, "meeting");
        type(add, R.id.et_wifi_mac, "A0-B1");
        add.findViewById(R.id.btn_wifi_sure).performClick();
        // A MAC address with only two groups joined by a dash is refused with a toast naming the
        // expected form.
        assertEquals("请输入正确的MAC地址，如 a0:b1:c2:d3:e4:f5", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_wifi_mac, "A0:B1:C2:D3:E4:F7");
        add.findViewById(R.id.btn_wifi_sure).performClick();
        idle();
        // An accepted MAC address is stored in lower case.
        assertEquals("a0:b1:c2:d3:e4:f7", text(row(find(list, "meeting")), R.id.tv_simple_subtitle));
        // a refresh keeps the Wi-Fis added here, ticked
        ((LRecyclerView) list.findViewById(R.id.recycler_view)).refresh();
        settle();
        assertEquals("已选", text(row(find(list, "meeting")), R.id.tv_simple_right));

        find(list, "确定").performClick();
        idle();
        // Confirming carries the chosen Wi-Fis back to the setting, and the unticked office-5G is
        // no longer listed.
        assertNull(find(setting, "office-5G"));
        find(setting, "保存").performClick();
        idleUntil(setting::isFinishing);
        // no location fix: only the Wi-Fi the phone is on can put it in range
        idleUntil(() -> status(check).equals("已进入考勤范围：home"));
    }
}
