/*
 * Lets the user pick a check-in point and radius on a Baidu map, then posts the result on the
 * event bus and closes. The chosen point is kept in the latitude and longitude fields. These are
 * updated from the launching intent, from a location fix in onLocationReceived, from map drags in
 * mapStatusListener, from reverse-geocode results and from search results in onActivityResult. A
 * finished drag redraws the marker and circle through drawRange and asks GeoCoderHelper for the
 * address; onReverseGeoCodeResult then fills both labels. onRangeSelected redraws the circle for a
 * picked radius, and saveResult packs the radius, labels and rounded coordinates into a
 * CheckAddressBean.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CheckAddressBean;
import com.obnefen.volafox.ui.field.activity.SearchAddressActivity;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.location.GeoCoderHelper;
import com.obnefen.volafox.utils.location.LocationHelper;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 考勤地址设置-新增地址(Activity)
 */
public class SettingCheckAddressActivity extends JYActivity {

	/**
	 * Filled in by SettingCheckAddressActivity_ViewBinding, so these fields must stay non-private;
	 * they are null after unbind.
	 */
	@BindView(R.id.mapView)
	MapView mapView;
	@BindView(R.id.btn_location)
	ImageView btnLocation;
	@BindView(R.id.btn_expand)
	ImageView btnExpand;
	@BindView(R.id.btn_unexpand)
	ImageView btnUnExpand;
	@BindView(R.id.tv_location)
	TextView tvLocation;
	@BindView(R.id.btn_sure)
	Button btnSure;
	@BindView(R.id.tv_mark_address)
	TextView tvMarkAddress;

	/**
	 * The current point; -1 (a missing extra) and 0 both mean no position in onCreate and initMap,
	 * while moveToMarker rejects only -1.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;
	private BaiduMap baiduMap;
	/**
	 * drawRange clears the map and re-adds the marker, so this reference is replaced on every
	 * redraw.
	 */
	private Marker marker = null;
	private OverlayOptions rangeCircle; // 范围

	private LocationHelper locationHelper;
	private GeoCoderHelper geoCoderHelper;
	private BitmapDescriptor markerIcon = null;
	 
	private String district = "";
	private String address = "";
	/**
	 * One-shot flags consumed by onLocationReceived: needLocate recenters on the next fix,
	 * searchPending opens the address search once.
	 */
	private boolean needLocate = false;
	private boolean searchPending = false;
	private String city = "";
	 
	
	/**
	 * Radius in meters for both the drawn circle and the saved bean.
	 */
	private int range = 50; //记录当前所选的范围,半径范围，默认50
	private CheckAddressBean checkAddressBean = new CheckAddressBean(); //返回的地址数据
	private OptionsPickerView pickerView; //范围选择器
	/**
	 * Picker entries kept as digit strings so onRangeSelected can parse them.
	 */
	private ArrayList<String> rangeList = new ArrayList<>();//地址范围List

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_check_address);
		setTitleText("添加考勤地址");
		Intent intent = getIntent();
		// The extras must be read before initMap, because initMap draws the initial range only
		// when it finds a valid point.
		latitude = intent.getDoubleExtra("latitude", -1);
		longitude = intent.getDoubleExtra("longitude", -1);
		address = intent.getStringExtra("address");
		Logger.info(latitude + "-----" + longitude + "----" + address + "-------------------");
		initMap();
		// Zero coordinates also count as unset, and isSearch is only read in that case, so a
		// supplied position never opens the search.
		if ((latitude == -1 || longitude == -1) || (latitude == 0 || longitude == 0)) {
			needLocate = true;
			searchPending = getIntent().getBooleanExtra("isSearch", false);
		} else {
			moveToMarker();
		}
		// Built with the starting coordinates, which may be -1; later lookups pass their own
		// location to reverseGeoCode.
		geoCoderHelper = new GeoCoderHelper(latitude, longitude,
				SettingCheckAddressReverseGeoListener.create(this));
		locationHelper = new LocationHelper(this, SettingCheckAddressLocationListener.create(this));
		 
		//查找列表，地址范围的list
		try {
			// Each entry loses its 米 suffix, so "100米" becomes "100"; on a JSONException the list
			// keeps only the entries added so far.
			JSONArray jsonarray = new JSONArray(getIntent().getStringExtra("SEARCH_RANGELIST"));
			for (int i = 0; i < jsonarray.length(); i++) {
				rangeList.add(jsonarray.getString(i).replace("米", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 接收定位信息返回
	 */
	void onLocationReceived(double latitude, double longitude,
			BDLocation location) {

		Logger.debug(latitude + "----" + longitude + "---" + location.getCity());
		// 接收定位信息返回
		city = location.getCity();// 记录城市
		// 搜索
		if (!TextUtils.isEmpty(address) && searchPending) {
			// The flag is cleared before launching so later fixes do not reopen the search; if the
			// fix has no city, a fixed default city is sent instead.
			searchPending = false;
			Intent intent = new Intent(SettingCheckAddressActivity.this,
					SearchAddressActivity.class);
			intent.putExtra("address", address);
			if (TextUtils.isEmpty(city)) {
				city = "深圳";
			}
			intent.putExtra("city", city);
			startActivityForResult(intent, 1);
		}
		// 移动到定位位置
		if (needLocate) {
			// Consumed at once, so only the first fix after a request moves the map and later
			// fixes do not undo a drag.
			needLocate = false;
			this.latitude = latitude;
			this.longitude = longitude;
			LatLng latlng = new LatLng(latitude, longitude);

			if (marker != null) {
				marker.setPosition(latlng);
			}

			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(latlng);
			// initMap normally sets baiduMap already; if it is still null, this fix only fetches
			// the map and draws nothing.
			if (baiduMap == null) {
				baiduMap = mapView.getMap();
			} else {
				drawRange(latlng, range); // 画范围
				baiduMap.animateMapStatus(mapStatusUpdate);
				moveToMarker();
				// The labels update later, when the answer reaches onReverseGeoCodeResult.
				geoCoderHelper.reverseGeoCode(new ReverseGeoCodeOption()
						.location(new LatLng(this.latitude, this.longitude)));
			}
		}

	}

	/**
	 * 保存结果
	 */
	void saveResult(int options1, int option2, int options3) {

		checkAddressBean.setRange(range); //范围
		checkAddressBean.setAddressName(tvMarkAddress.getText().toString()); //地址名称
		// Locale.US keeps a dot as the decimal separator so parseDouble succeeds; 12.3456789
		// becomes "12.345679" and then 12.345679.
		checkAddressBean.setLat(Double.parseDouble(String.format(Locale.US, "%.6f",latitude))); //纬度
		checkAddressBean.setLon(Double.parseDouble(String.format(Locale.US, "%.6f",longitude)));
		checkAddressBean.setPoiAddress(tvLocation.getText().toString()); //详细地址

		// The activity finishes right after posting, so listeners for this event get the only copy
		// of the result.
		eventBus.post("ACTION_CHECK_ADDRESS_RESULT", checkAddressBean);
		finish();
	}

	/**
	 * 画出范围
	 */
	private void drawRange(LatLng latlng, int range) {
		// Clearing removes every overlay, so the marker and circle are both rebuilt here.
		baiduMap.clear();

		marker = null;
		if (marker == null) {
			MarkerOptions option = new MarkerOptions().position(latlng).icon(
					markerIcon);
			marker = (Marker) baiduMap.addOverlay(option);
		}

		// The circle uses range as its radius in meters; fill and stroke share one colour, and the
		// fill has a lower alpha.
		rangeCircle = new CircleOptions().fillColor(0x4C4FC3F7).center(latlng)
				.stroke(new Stroke(3, 0xFF4FC3F7)).radius(range);
		baiduMap.addOverlay(rangeCircle);

	}

	/**
	 * @desc 地址结果,反向地理编码完成时调用
	 */
	void onReverseGeoCodeResult(ReverseGeoCodeResult result) {

		ReverseGeoCodeResult.AddressComponent addressDetail = result
				.getAddressDetail();
		List<PoiInfo> poiList = result.getPoiList();

		// The first POI name becomes the label; if there are no POIs, a fixed placeholder is
		// shown.
		if (poiList != null && poiList.size() > 0) {
			tvMarkAddress.setText(poiList.get(0).name);
		} else {
			tvMarkAddress.setText("当前标记地址");
		}

		// The geocoder's location replaces the chosen point, so the saved coordinates match the
		// address shown.
		longitude = result.getLocation().longitude;
		latitude = result.getLocation().latitude;
		// With no formatted address, the raw "(lat,lon)" pair is shown instead.
		tvLocation.setText(StringUtils.isEmpty(result.getAddress()) ? "("
				+ latitude + "," + longitude + ")" : result.getAddress());

		if (!StringUtils.isEmpty(addressDetail.province)
				&& !StringUtils.isEmpty(addressDetail.city)) {
			// Province and city each lose their last character before joining, so "ab", "cd" and
			// district "e" give "a-c-e".
			district = addressDetail.province.substring(0,
					addressDetail.province.length() - 1)
					+ "-"
					+ addressDetail.city.substring(0,
							addressDetail.city.length() - 1)
					+ "-" + addressDetail.district;
		}
		// city is overwritten even when the result has none; it is what the search screen
		// receives.
		city = addressDetail.city;
	}

	@OnClick({ R.id.btn_location, R.id.btn_expand, R.id.btn_unexpand,
			R.id.iv_search, R.id.btn_sure })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_search:
			Intent intent = new Intent(SettingCheckAddressActivity.this,
					SearchAddressActivity.class);
			intent.putExtra("city", city);
			// Uses the same request code 1 as the search in onLocationReceived, and
			// onActivityResult does not tell the two apart.
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_location:
			locationHelper.start();
			// Makes the next fix move the marker and the map to the device position.
			needLocate = true;
			break;
		case R.id.btn_expand:
			// 地图放大
			if (getZoomLevel() < maxZoomLevel) {
				baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
				btnUnExpand.setEnabled(true);
			} else {
				btnExpand.setEnabled(false);
			}
			break;

		case R.id.btn_unexpand:
			// 地图缩小
			if (getZoomLevel() > minZoomLevel) {
				baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
				btnExpand.setEnabled(true);
			} else {
				btnUnExpand.setEnabled(false);
			}
			break;

		case R.id.btn_sure:
			// The picker is built once on the first tap and reused; only rangeList fills a column.
			if (pickerView != null) {
				pickerView.show();
			} else {
				// 条件选择器
				pickerView = new OptionsPickerView(getContext());
				pickerView.setOnoptionsSelectListener(SettingCheckAddressOptionsSelectListener.create(this)); // 选中事件回调
				pickerView.setScrollSelectListener(SettingCheckAddressScrollSelectListener.create(this));  //滑屏事件回调
				pickerView.setTitle("考勤范围(米)");
				pickerView.setPicker(rangeList, null, null, false, true);
				pickerView.setCyclic(false, false, false);
				pickerView.setCancelable(true);
				pickerView.show();
			}

			break;
		}
	}

	private void initMap() {
		markerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_check_location_range);

		baiduMap = mapView.getMap();

		baiduMap.setMyLocationEnabled(true);

		mapView.showZoomControls(false);

		//初始位置
		LatLng latlng = new LatLng(22.549355, 114.066150);
		// A fixed starting view at zoom 18, shown until a supplied or located point replaces it.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, 18));
		MarkerOptions option = new MarkerOptions().position(latlng).icon(
				markerIcon);
		marker = (Marker) baiduMap.addOverlay(option);
		// From here on, every pan or zoom rewrites latitude and longitude through
		// mapStatusListener.
		baiduMap.setOnMapStatusChangeListener(mapStatusListener); //地图拖动的监听
		if (!(latitude == -1 || longitude == -1)
				&& !(latitude == 0 || longitude == 0)) {
			LatLng latlngInit = new LatLng(latitude, longitude);
			drawRange(latlngInit, range);
			marker.setPosition(latlngInit);
			// 移动相对中心
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(latlngInit);
			baiduMap.animateMapStatus(mapStatusUpdate);
			moveToMarker();
		}
	}

	/**
	 * 进行一次位移
	 */
	private void moveToMarker() {
		// Only -1 is rejected; the marker and camera move, but the circle is not redrawn.
		if (!(latitude == -1 || longitude == -1)) {
			LatLng latlng = new LatLng(latitude, longitude);
			marker.setPosition(latlng);
			// 移动相对中心
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(latlng);
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	private float maxZoomLevel;
	private float minZoomLevel;

	/**
	 * Also caches the map's zoom limits in maxZoomLevel and minZoomLevel, which onClick reads, so
	 * call this before using them.
	 */
	public float getZoomLevel() {
		maxZoomLevel = baiduMap.getMaxZoomLevel();
		minZoomLevel = baiduMap.getMinZoomLevel();
		float currentZoomLev = baiduMap.getMapStatus().zoom;
		return currentZoomLev;
	}
	 

	/**
	 * 地图拖动监听
	 */
	BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
		/**
		 * 地图状态开始改变
		 */
		public void onMapStatusChangeStart(MapStatus status, int what) {
		}

		/**
		 * 地图状态变化中
		 *
		 * @param status
		 *            当前地图状态
		 */
		public void onMapStatusChange(MapStatus status) {
			// Keeps the marker under the map centre while the gesture runs; the circle and address
			// wait until it finishes.
			LatLng target = status.target;
			//记录拖动到位置的经纬度
			latitude = target.latitude;
			longitude = target.longitude;
			LatLng latlng = new LatLng(latitude, longitude);
			if (marker != null) {
				marker.setPosition(latlng);
			}
		}

		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus) {
		}

		/**
		 * 地图状态改变结束
		 * 
		 * @param status
		 *            地图状态改变结束后的地图状态
		 */
		public void onMapStatusChangeFinish(MapStatus status) {
			// The final centre becomes the chosen point: the range is redrawn there and a reverse
			// geocode is requested.
			LatLng target = status.target;
			//记录拖动到位置的经纬度
			latitude = target.latitude;
			longitude = target.longitude;
			LatLng latlng = new LatLng(latitude, longitude);
			if (marker == null) {
				MarkerOptions option = new MarkerOptions().position(latlng)
						.icon(markerIcon);
				marker = (Marker) baiduMap.addOverlay(option);
				marker.setIcon(markerIcon);
			} else {
				marker.setPosition(latlng);
			}
			drawRange(latlng, range); //画出范围
			geoCoderHelper.reverseGeoCode(new ReverseGeoCodeOption()
					.location(new LatLng(latitude, longitude)));
		}
	};
	
	// 条件选中结果回调
	final void onRangeSelected(int index) {
		// index is the picker row, so "100" gives a 100 m circle; a non-numeric entry throws
		// NumberFormatException.
		range = Integer.parseInt(rangeList.get(index));
		drawRange(new LatLng(latitude, longitude), range);
	}

	/**
	 * 推荐搜索添加到新增地址成功返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked; missing coordinates become -1, which moveToMarker skips, and
		// a result with no data leaves recentering to the next fix.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				latitude = data.getDoubleExtra("latitude", -1);
				longitude = data.getDoubleExtra("longitude", -1);
				//移动marker到搜索出来的位置
				moveToMarker();
			} else {
				needLocate = true;
			}
		}
	}
	
	@Override
	protected void onPause() {
		// The MapView must get the activity's pause, resume and destroy calls forwarded.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location updates and the my-location layer are stopped before the MapView is destroyed.
		locationHelper.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null; 
		super.onDestroy();
	}
 
	

}
