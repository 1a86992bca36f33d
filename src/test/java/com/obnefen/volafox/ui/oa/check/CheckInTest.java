/*
 * Tests the clock-in screen opened from the index tab. It covers clocking in and out inside an
 * attendance range, the Wi-Fi route when out of range, and an outside clock-in with place, text
 * and camera picture. Tests set the position LocationClient reports through the KEY_LOCATION
 * system property, and one forces a German default locale, so backHome resets both after each
 * test. MediaStoreProvider is registered under the media store authority so the camera flow gets a
 * file Uri back.
 */
package com.obnefen.volafox.ui.oa.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;


import com.baidu.location.LocationClient;
import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalTime;
import java.util.Locale;

/** Clocking in and out where the setting allows, and outside clock-ins with a picture. */
public class CheckInTest extends AppTestBase {

    /** The media store, which hands a camera the file to write (it stays a file here). */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Answers every call, whatever the method name, with a file Uri for the path passed as
         * arg, put under Intent.EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining provider operations only return null or zero.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The default locale as it was when this test instance was made, restored after each test.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * Screens of earlier tests are never destroyed: their receivers stay on the app-wide bus (a
     * picture field would take this test's photo), and a click they left pending keeps
     * ButterKnife's clicks shut.
     */
    @After
    public void backHome() {
        // Clearing both keeps the next test from inheriting this test's coordinates and comma
        // decimals.
        System.clearProperty(LocationClient.KEY_LOCATION);
        Locale.setDefault(locale);
    }

    /** Opens the clock-in screen as the index tab's attendance row does. */
    private CheckInActivity openFromIndex(String account, String password) throws Exception {
        MainActivity main = signIn(account, password);
        // The row must exist and be shown before it is clicked, because the index header arrives
        // with the index data.
        idleUntil(() -> main.findViewById(R.id.lin_check) != null && main.findViewById(R.id.lin_check).isShown());
        main.findViewById(R.id.lin_check).performClick();
        CheckInActivity check = open(CheckInActivity.class, nextStarted(main));
        // The current-date text being filled marks the clock-in screen as loaded.
        idleUntil(() -> !text(check.getWindow().getDecorView(), R.id.tv_current_date).isEmpty());
        return check;
    }

    private static String status(CheckInActivity check) {
        return text(check.getWindow().getDecorView(), R.id.tv_empty_des);
    }

    private static View clock(CheckInActivity check, String name) {
        // find returns null when the record is absent, so clock returns null too rather than
        // calling row on it. Callers wait on that null.
        View found = find(check.findViewById(R.id.recycle), name);
        return found == null ? null : row(found);
    }

    @Test
    public void inRangeOfTheOfficeOneClocksInThenOut() throws Exception {
        CheckInActivity check = openFromIndex("zhangsan", "123456");
        // No location property is set in this test, and the status must name the office range.
        idleUntil(() -> status(check).equals("已进入考勤范围：市民中心"));
        assertEquals("标准班  上班 09:00 - 下班 18:00", text(check.getWindow().getDecorView(), R.id.tv_check_time));

        View button = check.findViewById(R.id.tv_check_button);
        // The expected kind comes from the wall clock: before 09:01 the clock-in is on time (正常),
        // later it is late (迟到). So 08:59 gives 正常 and 09:05 gives 迟到.
        String in = LocalTime.now().isBefore(LocalTime.of(9, 1)) ? "正常" : "迟到";
        button.performClick();
        idleUntil(() -> clock(check, "上班打卡") != null);
        assertEquals(in, text(clock(check, "上班打卡"), R.id.tv_clock_kind));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上班打卡成功"));
        // Once clocked in, the same button turns into the clock-out button.
        assertEquals("下班打卡", text(check.getWindow().getDecorView(), R.id.tv_check_button));

        // Before 18:00 the clock-out is early (早退), and from 18:00 on it is 正常. So 17:30 gives 早退.
        String out = LocalTime.now().isBefore(LocalTime.of(18, 0)) ? "早退" : "正常";
        button.performClick();
        idleUntil(() -> clock(check, "下班打卡") != null);
        assertEquals(out, text(clock(check, "下班打卡"), R.id.tv_clock_kind));
        // a second clock-out replaces the first
        button.performClick();
        // One toast per tap makes three, and after the third tap the list still holds two records:
        // the clock-in and a single clock-out.
        idleUntil(() -> ShadowToast.shownToastCount() == 3);
        settle();
        assertEquals(2, ((RecyclerView) check.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }

    @Test
    public void outOfRangeOnlyAnOfficeWifiLetsOneClockIn() throws Exception {
        // These coordinates put the position outside every office range.
        System.setProperty(LocationClient.KEY_LOCATION, "39.9087,116.3975");
        CheckInActivity check = openFromIndex("wangwu", "111111");
        idleUntil(() -> status(check).startsWith("当前不在考勤范围内"));
        // the button stays tappable and asks for an outside clock-in
        shadowOf((View) check.findViewById(R.id.tv_check_button)).checkedPerformClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前不在考勤范围内，是否外勤打卡？"));
        confirm();
        Intent outside = nextStarted(check);
        assertEquals(CheckOutSideActivity.class.getName(), outside.getComponent().getClassName());
        // Out of range, the outside clock-in screen is started with isPhoto set to 1.
        assertEquals(1, outside.getIntExtra("isPhoto", 0));

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("office-5G");
        shadowOf(wifi).setBSSID("A0:B1:C2:D3:E4:F5");
        // The phone is joined to a Wi-Fi whose name and BSSID the setting lists. Relocating then
        // brings the screen into range under the Wi-Fi's name.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        check.findViewById(R.id.tv_check_relocate).performClick();
        idleUntil(() -> status(check).equals("已进入考勤范围：office-5G"));
        check.findViewById(R.id.tv_check_button).performClick();
        idleUntil(() -> clock(check, "上班打卡") != null);
    }

    @Test
    public void anOutsideClockInKeepsItsPlacePictureAndCopy() throws Exception {
        System.setProperty(LocationClient.KEY_LOCATION, "22.5403,113.9545");
        Locale.setDefault(Locale.GERMANY); // a phone that writes decimals with a comma
        // Registering the provider under MediaStore.AUTHORITY routes the app's media store calls
        // to MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        CheckInActivity check = openFromIndex("lisi", "654321");
        check.findViewById(R.id.tv_tab_outside).performClick();
        check.findViewById(R.id.tv_outside_button).performClick();
        CheckOutSideActivity outside = open(CheckOutSideActivity.class, nextStarted(check));
        // The place name appears once the set coordinates have been resolved.
        idleUntil(() -> text(outside.getWindow().getDecorView(), R.id.tv_select).contains("深圳科技园"));
        ((EditText) outside.findViewById(R.id.et_input)).setText("拜访客户");

        outside.findViewById(R.id.ib_add_picture).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(outside).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is never run. The test writes a JPEG where EXTRA_OUTPUT points, creating the
        // parent folders first.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no Intent, so the picture exists only in the output file written
        // above.
        shadowOf(outside).receiveResult(camera.intent, Activity.RESULT_OK, null);
        RecyclerView pictures = outside.findViewById(R.id.recycle_picture);
        // The test waits for exactly one picture cell whose view_layer has gone, before
        // submitting.
        idleUntil(() -> pictures.getChildCount() == 1 && pictures.getChildAt(0).findViewById(R.id.view_layer).getVisibility() == View.GONE);

        find(outside, "提交").performClick();
        idleUntil(outside::isFinishing);
        assertEquals("外勤打卡成功", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> clock(check, "外勤打卡") != null);

        clock(check, "外勤打卡").findViewById(R.id.tv_clock_detail).performClick();
        CheckOutDetailActivity detail = open(CheckOutDetailActivity.class, nextStarted(check));
        idleUntil(() -> find(detail, "拜访客户") != null);
        assertNotNull(find(detail, "张三"));
        // The detail must list exactly the one picture that was taken.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recycle_picture)).getAdapter().getItemCount());
        // the place on the map is the one picked
        View place = find(detail, "打卡地址");
        // The address label has no listener of its own, so the loop climbs parents to the nearest
        // view that has one.
        while (!place.hasOnClickListeners()) {
            place = (View) place.getParent();
        }
        place.performClick();
        confirm();
        // The geo Uri must carry the coordinates set above with dots as decimal separators, even
        // under the German locale.
        assertTrue(nextStarted(detail).getData().toString().startsWith("geo:22.5403,113.9545?"));
    }
}
