/*
 * Runs the attendance clock screen. loadToday fetches today's data, and showToday stores it, fills
 * the date, shift and record list, picks clock-in or clock-out from the records and calls
 * updateRange. updateRange sets inRangeName by checking the last location fix against the set
 * addresses, then the connected Wi-Fi against the set Wi-Fis, and marks the clock button. A click
 * in range posts a signed clock request; out of range it leads to CheckOutSideActivity. A
 * successful clock posts ACTION_REFRESH_CHECK_IN_ACTIVITY, the event this screen registers for,
 * and onRefresh reloads today.
 */
package com.obnefen.volafox.ui.oa.check;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.oa.check.setting.CheckSettingActivity;
import com.obnefen.volafox.ui.oa.check.statistics.CheckRecordActivity;
import com.obnefen.volafox.ui.oa.check.statistics.CheckStatisticsActivity;
import com.obnefen.volafox.utils.NetworkUtils;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.device.DeviceUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.encrypt.EncryptUtils;
import com.obnefen.volafox.utils.location.LocationHelper;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤打卡: today's shift and clock-ins, and the clock button. One may clock in or out when the
 * location fix lies within the range of one of the set addresses, or the phone is on one of the
 * office Wi-Fis; out of range the button offers an outside clock-in (外勤打卡, on its own page too).
 * The server judges on time, late or early. Without an attendance setting the screen says so.
 */
public class CheckInActivity extends JYActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.tv_current_date)
    TextView tvCurrentDate;
    @BindView(R.id.tv_current_weekday)
    TextView tvCurrentWeekday;
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
    @BindView(R.id.tv_not_setting)
    TextView tvNotSetting;
    @BindView(R.id.tv_setting_alright)
    TextView tvSettingAlright;
    @BindView(R.id.lin_not_setting)
    LinearLayout linNotSetting;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.rl_check)
    RelativeLayout rlCheck;
    @BindView(R.id.tv_empty_des)
    TextView tvEmptyDes;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.viewpager)
    ViewPager vpCheck;
    @BindView(R.id.top_lay)
    RelativeLayout topLay;

    /**
     * The clockType values sent to and read back from the server; a record with clockType 1 means
     * the day already has its clock-in.
     */
    private static final int CLOCK_IN = 1;
    private static final int CLOCK_OUT = 2;

    /**
     * Not annotation-bound: the tabs are found in onCreate and the clock button inside the first
     * pager page.
     */
    private TextView tvTabOffice;
    private TextView tvTabOutside;
    private TextView tvCheckButton;

    private LocationHelper locationHelper;
    /** Today as the server answered it; null until it has. */
    private JSONObject today;
    /**
     * The adapter's backing list, refilled in place by showToday.
     */
    private final ArrayList<JSONObject> clocks = new ArrayList<>();
    private ClockAdapter adapter;
    /**
     * Items for the top-right menu popup, replaced on each load of today and empty until the first
     * reply.
     */
    private List<FunctionBean> functions = new ArrayList<>();

    /**
     * False until a fix arrives and again after a location error; while false, address matching is
     * skipped and lat and lng are sent empty.
     */
    private boolean located = false;
    private double latitude;
    private double longitude;
    /**
     * The last fix's address text, sent with a clock and shown when out of range.
     */
    private String address = "";
    /** The address or Wi-Fi that puts the user in range; null when out of range. */
    private String inRangeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        tvTabOffice = findView(R.id.tv_tab_office);
        tvTabOutside = findView(R.id.tv_tab_outside);
        tvTabOffice.setOnClickListener(CheckInClickAdapter.create(this));
        tvTabOutside.setOnClickListener(CheckInClickAdapter.create(this));
        adapter = new ClockAdapter(this, clocks);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        setupPager();
        eventBus.register("ACTION_REFRESH_CHECK_IN_ACTIVITY", CheckInActionAdapter.create(this));
        locationHelper = new LocationHelper(this, CheckInLocationListener.create(this), CheckInErrorListener.create(this));
        // Until a location fix arrives, the range check can only match a Wi-Fi.
        loadToday();
    }

    /** Two pages: the clock button with the relocation link, and the outside clock-in. */
    private void setupPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View officePage = inflater.inflate(R.layout.item_check_in_office, vpCheck, false);
        View outsidePage = inflater.inflate(R.layout.item_check_in_outside, vpCheck, false);
        // The button lives in the pager's first page, so it is looked up in officePage; showToday
        // and updateRange use it, which is why setupPager runs before loadToday.
        tvCheckButton = findView(officePage, R.id.tv_check_button);
        tvCheckButton.setOnClickListener(CheckInClockClickAdapter.create(this));
        findView(outsidePage, R.id.tv_outside_button).setOnClickListener(CheckInOutsideClickAdapter.create(this));
        findView(officePage, R.id.tv_check_relocate).setOnClickListener(CheckInRelocateClickAdapter.create(this));
        // Both pages are inflated once and reused: instantiateItem adds the same view each time
        // and destroyItem removes it, so listeners and texts survive paging.
        final View[] pages = {officePage, outsidePage};
        vpCheck.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key, since instantiateItem returns the view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpCheck.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes as well as with tab taps.
                tvTabOffice.setSelected(position == 0);
                tvTabOutside.setSelected(position == 1);
            }
        });
        tvTabOffice.setSelected(true);
    }

    private void loadToday() {
        // No parameters are sent.
        RetrofitHelper.execute(ApiClient.getService().attence(new HashMap<String, String>()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Parse failures are only logged, so the screen keeps whatever it showed
                    // before.
                    showToday(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showToday(JSONObject json) throws JSONException {
        // Stored before any view work, so updateRange and openOutside see the new day even if
        // parsing below throws part way.
        today = json;
        tvCurrentDate.setText(json.optString("nowDate"));
        tvCurrentWeekday.setText(json.optString("dayOfWeek"));
        // isSet 1 shows the clock area; any other value shows the not-set notice.
        boolean isSet = json.optInt("isSet") == 1;
        linNotSetting.setVisibility(isSet ? View.GONE : View.VISIBLE);
        rlCheck.setVisibility(isSet ? View.VISIBLE : View.GONE);
        // With caseName "A", workTime "09:00" and offTime "18:00" this reads "A  上班 09:00 - 下班
        // 18:00".
        tvCheckTime.setText(isSet ? json.optString("caseName") + "  上班 " + json.optString("workTime")
                + " - 下班 " + json.optString("offTime") : "");
        clocks.clear();
        JSONArray records = json.optJSONArray("records");
        for (int i = 0; records != null && i < records.length(); i++) {
            clocks.add(records.getJSONObject(i));
        }
        adapter.notifyDataSetChanged();
        // The functions array is turned back into text and parsed into FunctionBean items for the
        // menu.
        functions = JsonUtils.parseList(json.optJSONArray("functions").toString(), FunctionBean.class);
        // The label follows clockType, so it switches to clock-out as soon as a clock-in record is
        // present.
        tvCheckButton.setText(clockType() == CLOCK_IN ? "上班打卡" : "下班打卡");
        // Rechecks range against the newly loaded addresses and Wi-Fis using the last known fix.
        updateRange();
    }

    /** A clock-out once the day has its clock-in, else a clock-in. */
    private int clockType() {
        // Only clockType matters here; with no records, or only clock-outs, the next clock is a
        // clock-in.
        for (JSONObject clock : clocks) {
            if (clock.optInt("clockType") == CLOCK_IN) {
                return CLOCK_OUT;
            }
        }
        return CLOCK_IN;
    }

    /** In range: within the range of a set address, else on a set Wi-Fi. */
    private void updateRange() {
        // Reset first, so a failed or changed check never keeps an old match.
        inRangeName = null;
        // Before today arrives there is nothing to compare, and the button state is left as it
        // was.
        if (today == null) {
            return;
        }
        JSONArray addresses = today.optJSONArray("addresses");
        float[] distance = new float[1];
        // Runs only with a fix. The first address whose distance in metres is within its range
        // wins: 180 m against range 200 matches, 250 m does not.
        for (int i = 0; located && i < addresses.length(); i++) {
            JSONObject place = addresses.optJSONObject(i);
            Location.distanceBetween(latitude, longitude, place.optDouble("lat"), place.optDouble("lon"), distance);
            if (distance[0] <= place.optInt("range")) {
                inRangeName = place.optString("addressName");
                break;
            }
        }
        // Wi-Fi is tried only when no address matched; the second entry of the returned array is
        // compared, ignoring case, with each set wifiMac.
        String[] wifi = NetworkUtils.getConnectedWifi(this);
        JSONArray wifis = today.optJSONArray("wifis");
        for (int i = 0; inRangeName == null && wifi != null && i < wifis.length(); i++) {
            if (wifi[1].equalsIgnoreCase(wifis.optJSONObject(i).optString("wifiMac"))) {
                inRangeName = wifis.optJSONObject(i).optString("wifiName");
            }
        }
        // activated gives the button its in-range look; the click handler itself reads
        // inRangeName.
        tvCheckButton.setActivated(inRangeName != null);
        if (inRangeName != null) {
            tvEmptyDes.setText("已进入考勤范围：" + inRangeName);
        } else if (located) {
            tvEmptyDes.setText("当前不在考勤范围内：" + address);
        }
    }

    /**
     * Stores the fix and reruns the range check at once, so the button follows each new position.
     */
    final void onLocated(double latitude, double longitude, BDLocation location) {
        located = true;
        this.latitude = latitude;
        this.longitude = longitude;
        address = location.getAddrStr();
        updateRange();
    }

    /**
     * Clearing located drops address matching, but Wi-Fi matching still runs in updateRange; the
     * message is set first, and updateRange leaves it when nothing matches.
     */
    final void onLocateError(int code, String message) {
        located = false;
        tvEmptyDes.setText(message);
        updateRange();
    }

    final void onRelocateClick(View view) {
        // Stays until the next fix or location error replaces it.
        tvEmptyDes.setText("正在定位...");
        locationHelper.start();
    }

    final void onTabClick(View view) {
        vpCheck.setCurrentItem(view.getId() == R.id.tv_tab_outside ? 1 : 0);
    }

    /** The clock button: clocks in or out in range; out of range it offers an outside clock-in. */
    final void onClockClick(View view) {
        // Out of range nothing is sent; the dialog offers the outside clock-in instead.
        if (inRangeName == null) {
            DialogUtils.showConfirmDialog(getContext(), null, "当前不在考勤范围内，是否外勤打卡？",
                    CheckInDialogClickListener.create(this));
            return;
        }
        // One timestamp string serves both the signature and the request, so the two match
        // exactly.
        String time = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        // Locale.US keeps a dot as the decimal separator, so 31.2304 becomes "31.230400"; without
        // a fix both values are empty strings.
        String lat = located ? String.format(Locale.US, "%.6f", latitude) : "";
        String lng = located ? String.format(Locale.US, "%.6f", longitude) : "";
        String[] wifi = NetworkUtils.getConnectedWifi(this);
        String deviceId = DeviceUtils.getDeviceId(JYApplication.getInstance());
        // Signature over user, position, device and current time, as for outside clock-ins
        String encodeData = EncryptUtils.encrypt(AppSettings.getUserInfo().getUserId() + lat + lng + deviceId
                + NetworkUtils.getIdentifier() + time);
        // The lat, lng, deviceId and timestamp sent here are the same strings that went into
        // encodeData.
        Map<String, String> params = new HashMap<>();
        // Recomputed from the current records at the moment of the tap.
        params.put("clockType", String.valueOf(clockType()));
        params.put("timestamp", time);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("address", address);
        // Sent as an empty string when no Wi-Fi is connected.
        params.put("wifiMac", wifi == null ? "" : wifi[1]);
        params.put("deviceId", deviceId);
        params.put("encodeData", encodeData);
        RetrofitHelper.execute(ApiClient.getService().attenceClock(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject record = new JSONObject(response);
                    ToastUtils.showToastString(getApplicationContext(), record.optString("clockName") + "成功 "
                            + record.optString("time") + " " + record.optString("typeName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posted even if the reply could not be parsed, so listeners reload today and
                // showToday recomputes the button label.
                eventBus.post("ACTION_REFRESH_CHECK_IN_ACTIVITY", true);
            }
        });
    }

    final void onOutsideConfirm(DialogInterface dialog, int which) {
        openOutside();
    }

    final void onOutsideClick(View view) {
        openOutside();
    }

    private void openOutside() {
        Intent intent = new Intent(getContext(), CheckOutSideActivity.class);
        // Passes today's isPhoto to the outside page, or 0 before today has loaded.
        intent.putExtra("isPhoto", today == null ? 0 : today.optInt("isPhoto"));
        startActivity(intent);
    }

    /** A clock-in was made here or outside: today again. */
    final void onRefresh(Object value) {
        // Reloads today; the range check reruns at the end of showToday.
        loadToday();
    }

    @OnClick({R.id.iv_back, R.id.tv_menu, R.id.iv_menu, R.id.tv_setting_alright})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                startActivity(new Intent(getContext(), CheckRecordActivity.class));
                break;
            case R.id.iv_menu:
                // Built from functions as last loaded, so before the first reply the popup has no
                // items.
                JYMenuPopWindow window = new JYMenuPopWindow(getContext(), functions);
                window.setOnItemClick(CheckInMenuItemClickListener.create(this, window));
                window.showPopupWindow(topLay);
                break;
            case R.id.tv_setting_alright:
                // Lets the user load today again from the not-set notice.
                loadToday();
                break;
        }
    }

    final void onMenuItemClick(JYMenuPopWindow window, AdapterView<?> parent, View view, int position, long id) {
        window.dismiss();
        FunctionBean function = (FunctionBean) parent.getItemAtPosition(position);
        // The constant is compared first, so a null funKey matches nothing instead of throwing.
        if ("statistics".equals(function.getFunKey())) {
            startActivity(new Intent(getContext(), CheckStatisticsActivity.class));
        } else if ("setting".equals(function.getFunKey())) {
            startActivity(new Intent(getContext(), CheckSettingActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Location updates stop when the screen is destroyed.
        locationHelper.stop();
        super.onDestroy();
    }

    /** Today's clock-ins; an outside one opens its details. */
    static class ClockAdapter extends CommonAdapter<JSONObject> {

        ClockAdapter(Context context, ArrayList<JSONObject> clocks) {
            super(context, R.layout.item_check_clock, clocks);
        }

        @Override
        protected void convert(ViewHolder holder, JSONObject clock, int position) {
            bindClock(holder, clock);
            View detail = holder.getView(R.id.tv_clock_detail);
            // The row's JSON rides on the view as its tag, so the shared click handling knows
            // which record was tapped.
            detail.setTag(clock);
            detail.setOnClickListener(CheckInMenuClickListener.create(this));
        }

        void handleClick(View view) {
            // The record comes from the tag set in convert; bindClock shows this link only when
            // isOutside is 1 and recordId is above 0.
            JSONObject clock = (JSONObject) view.getTag();
            Intent intent = new Intent(mContext, CheckOutDetailActivity.class);
            intent.putExtra("recordId", clock.optInt("recordId"));
            mContext.startActivity(intent);
        }
    }

    /** Fills a row of item_check_clock; the details link shows on outside clock-ins. */
    public static void bindClock(ViewHolder holder, JSONObject clock) {
        holder.setText(R.id.tv_clock_name, clock.optString("clockName"));
        holder.setText(R.id.tv_clock_time, clock.optString("time"));
        // In the colour below, types 1 and 5 get the ordinary grey, and every other type,
        // including a missing one read as 0, gets the abnormal colour.
        holder.setText(R.id.tv_clock_kind, clock.optString("typeName"));
        ((TextView) holder.getView(R.id.tv_clock_kind)).setTextColor(holder.getConvertView().getResources()
                .getColor(clock.optInt("type") == 1 || clock.optInt("type") == 5 ? R.color.font_color_gray : R.color.check_kind_abnormal));
        holder.setText(R.id.tv_clock_address, clock.optString("address"));
        // isOutside 1 with recordId 0 still hides the link, since there is no record to open.
        holder.setVisible(R.id.tv_clock_detail, clock.optInt("isOutside") == 1 && clock.optInt("recordId") > 0);
    }
}
