/*
 * Sign-in address field: initOptions shows a placeholder and starts a LocationHelper whose fixes
 * reach handleLocation, which stores the coordinates, broadcasts them for nearby-customer lookup
 * and starts a reverse geocode. handleReverseGeocode then builds the province-city-district string
 * and the address through setAddress. The user can instead pick a nearby place in
 * SignAddressListActivity, which comes back through an ActionBus event keyed by the field name.
 * checkValues refuses to submit while the placeholder is shown, then writes the address,
 * coordinates, region and remark under keys derived from the field name.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.bean.WatermarkBean;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.field.activity.SignAddressListActivity;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.location.GeoCoderHelper;
import com.obnefen.volafox.utils.location.LocationHelper;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 签到地址选择字段(拜访外勤)
 */
public class LocationField extends SelectField {

	/**
	 * Reused buffer for "province-city-district"; each rebuild clears it with setLength(0) first,
	 * so results never pile up.
	 */
	private StringBuilder provinces = new StringBuilder();
	private double longitude;// 经度
	private double latitude;// 纬度
	private String mark = "";// 签到备注信息
	private String addressText = "";//签到地点
	LocationHelper locationHelper;
	GeoCoderHelper geocoder;
	ActionBus eventBus;


	@Override
	public void refresh() {
		super.refresh();
		// locationHelper and eventBus are not null-checked, so refresh relies on initOptions
		// having run.
		locationHelper.stop();
		eventBus.clear();
	}

	@Override
	public void setValue(CharSequence value) {
		super.setValue(value);
		WatermarkBean bean =new WatermarkBean();
		bean.setLocation((String) value);
		// The displayed text is also sent, two seconds later, as the watermark location; this
		// needs eventBus to exist already.
		eventBus.postDelayed("FIELD_SELECT_VISIT_WATERMARK",bean, 2000L);
	}


	/**
	 * 检验表单数据正确性
	 */
	@Override
	public boolean checkValues(Map<String, String> values) {
		//--------------------是否已填检验--------------------
		if (!validate()) {
			return false;
		}
		// The placeholder counts as not yet located, so this string must match the one set in
		// initOptions.
		if (StringUtils.isEmpty(selectView.getText().toString()) || "正在定位...".equals(selectView.getText().toString())) {
			ToastUtils.showToastString(context, "正在定位您的地址，请稍等...");
			return false;
		}

		values.put(field.getFiledName(), addressText);// 签到地址
		// Keys are the field name plus a suffix, e.g. a field named sign gives signLat, signLng,
		// signProvinces and signMark.
		values.put(field.getFiledName() + "Lat", "" + latitude);
		values.put(field.getFiledName() + "Lng", "" + longitude);
		values.put(field.getFiledName() + "Provinces", provinces.toString());
		values.put(field.getFiledName() + "Mark", mark);// 备注信息
		return true;
	}


	@Override
	public void initOptions() {
		// The bus is created before the first setValue, because setValue posts to it.
		eventBus = new ActionBus();
		setValue("正在定位...");
		locationHelper = new LocationHelper(context, LocationCallbackAdapter.create(this));
		//处理附近地点的选择
		eventBus.register("ACTION_CLICK_LOCATION_ADDRESS_"+field.getFiledName(), PoiSelectAdapter.create(this));
	}

	@Override
	public void showPicker() {
		Intent intent = new Intent(context, SignAddressListActivity.class);
		intent.putExtra("FIELD_NAME", field.getFiledName());
		intent.putExtra("ADDRESS", selectView.getText().toString());
		context.startActivity(intent);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Returns the displayed text, which may be the placeholder or the combined "name(remark)"
	 * form, not the addressText field.
	 */
	public String getAddressText() {
		return selectView.getText().toString();
	}

	void handleLocation(double latitude, double longitude, BDLocation location) {
		this.longitude = longitude;
		this.latitude = latitude;
		eventBus.post("ACTION_LAT_LNG_NEAR_CUSTOMER", new double[]{latitude, longitude});
		Logger.debug(latitude + "----" + longitude + "---"
				+ location.getAddrStr() + "-----" + (location.getAddress() == null ? "" : location.getAddress().address + "---" + location.getAddress().province + "-" + location.getAddress().city + "-" + location.getAddress().district));
		geocoder = new GeoCoderHelper(latitude, longitude, GeocodeCallbackAdapter.create(this, location));
	}

	void handleReverseGeocode(BDLocation location, ReverseGeoCodeResult result) {
		ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
		List<PoiInfo> poiList = result.getPoiList();
		if (poiList != null && poiList.size() > 0) {
			// Drops the last character of the province and city names; the district is kept whole.
			String province = addressDetail.province.substring(0, addressDetail.province.length() - 1);
			String city = addressDetail.city.substring(0, addressDetail.city.length() - 1);
			String district = addressDetail.district;
			provinces.setLength(0);
			provinces.append(province).append("-").append(city).append("-").append(district);
			// Only the first point of interest is used: its address becomes the remark and its
			// name the place; the coordinates stay those of the device fix.
			setAddress(poiList.get(0).address, poiList.get(0).name);
		} else {
			String address = "";
			if (location.getAddress() != null) {
				String province = location.getAddress().province;
				String city = location.getAddress().city;
				String district = location.getAddress().district;
				provinces.setLength(0);
				provinces.append(province).append("-").append(city).append("-").append(district);
				address = location.getAddress().address;
			}
			// With no point of interest, the located street address is passed as the place with an
			// empty remark, so setAddress moves it into the remark.
			setAddress("", address);
		}
	}

	void handlePoiSelected(Object o) {
		if (o != null) {
			PoiInfo poiInfo = (PoiInfo) o;
			String mark = poiInfo.address;
			String addressText = poiInfo.name;
			// A picked place replaces the located coordinates, so checkValues submits the place's
			// position rather than the device fix.
			latitude = poiInfo.location.latitude;
			longitude = poiInfo.location.longitude;
			setAddress(mark, addressText);
		}
	}

	/**
	 * Example: ("", "Main St") becomes remark "Main St" with an empty place and shows Main St;
	 * ("Road 5", "Cafe") shows Cafe(Road 5); with both empty the previous value stays shown.
	 */
	private void setAddress(String mark, String addressText) {
		mark = TextUtils.isEmpty(mark) ? "" : mark;
		addressText = StringUtils.isEmpty(addressText) ? "" : addressText;
		if (StringUtils.isEmpty(mark) && StringUtils.isEmpty(addressText)) {
			return;
		}
		if (TextUtils.isEmpty(mark) && !TextUtils.isEmpty(addressText)) {
			mark = addressText;
			addressText = "";
		}
		this.mark = mark;
		this.addressText = addressText;
		if (TextUtils.isEmpty(addressText)) {
			setValue(mark);
		} else {
			setValue(addressText + "(" + mark + ")");
		}
	}

}
