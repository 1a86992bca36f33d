/*
 * Shows an address form field with two modes chosen by the bean's location type. Type 1 picks
 * province, city and district from a three-level list parsed from an asset file. Any other type
 * opens SelectAddressActivity and receives the chosen place through an ActionBus key built from
 * the field name. A forward geocoder and a reverse geocoder are created lazily to turn typed text
 * into coordinates and an address. All paths write into the shared fieldBean and switch the view
 * from the initial layout to the detail layout, and checkValues later reads fieldBean back out.
 */
package com.obnefen.volafox.ui.field.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.AddressInfoBean;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.field.activity.SelectAddressActivity;
import com.obnefen.volafox.ui.field.bean.JYTextAddressBean;
import com.obnefen.volafox.ui.field.callback.FieldListener;
import com.obnefen.volafox.ui.field.callback.FocusListener;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;
import com.obnefen.volafox.utils.location.GeoCoderHelper;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/** 
 * @ClassName: SelectAddressField 
 * @Description: 地址字段
 */
public class SelectAddressField extends BaseFieldView  implements FieldListener {

	/**
	 * The three lists run in parallel: provinceNames[i], cityNames[i][j] and areaNames[i][j][k]
	 * must stay aligned, because the picker's selected indexes are used directly on all three.
	 */
	private ArrayList<String> provinceNames = new ArrayList<String>();
	private ArrayList<ArrayList<String>> cityNames = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<ArrayList<ArrayList<String>>>();
	private  JYTextAddressBean fieldBean ;
	protected TextView tvName ;
	protected TextView tvNameSmall ;
	private LinearLayout addLayout ;//详细地址
	private FrameLayout initLayout ;
	private EditText etDetail ;
	private ActionBus dataLoader ;
	private TextView tvAddress;
	private FocusListener listener;
	private OptionsPickerView picker;//地址选择器
	
	/**
	 * Both geocoders are null until searchAddress creates them, and refresh sets them back to
	 * null.
	 */
	private  GeoCoderHelper geocoder ;
	private  GeoCoderHelper reverseGeocoder ;
	
	/**
	 * Checks the forward geocode result and passes its coordinates to the reverse geocoder, whose
	 * callback ends in handleReverseGeoResult.
	 */
	void handleGeoResult(GeoCodeResult result){
		if (result == null) {
			ToastUtils.showToast(context, "地址解析错误,请手动选择");
			return;
		}
		// reverseGeocoder is null after refresh, so a result that arrives late shows the toast and
		// stops here.
		if (reverseGeocoder == null || result.getLocation() == null) {
			ToastUtils.showToast(context, "地址解析错误,请手动选择");
			return;
		}

		Logger.debug("---------搜索地址结果----" + result.getAddress()
		 + "------" + result.getLocation().latitude + "-----" +
		 result.getLocation().longitude);
		reverseGeocoder.reverseGeoCode(new ReverseGeoCodeOption().location(result
				.getLocation()));
	}
	
	/**
	 * The builder always holds two dashes, so empty province, city and district strings give
	 * exactly "--". That case is the signal that nothing was resolved.
	 */
	private void handleReverseGeoResult(ReverseGeoCodeResult currentResult){
		StringBuilder builder = new StringBuilder();
		ReverseGeoCodeResult.AddressComponent comp = currentResult.getAddressDetail();
		builder.append(comp.province).append("-").append(comp.city).append("-").append(comp.district);
		// In list mode only the joined region text is kept. Coordinates and mark are left as they
		// were.
		if (fieldBean.getLocationType() == 1) {
			if (!builder.toString().equals("--")) {
				showDetail();
				tvAddress.setText(builder.toString());
				fieldBean.setProvinces(builder.toString());
			}
		} else {
			// The mark and the coordinates are updated only when an address came back. The
			// provinces value and the label are still overwritten, and the label can become empty.
			if (!StringUtils.isEmpty(currentResult.getAddress())) {
				fieldBean.setMark(currentResult.getAddress());
			}
			fieldBean.setProvinces(builder.toString());
			tvAddress.setText(currentResult.getAddress());
			if (!StringUtils.isEmpty(currentResult.getAddress())) {
				LatLng latlng = currentResult.getLocation();
				fieldBean.setLat(latlng.latitude);
				fieldBean.setLng(latlng.longitude);
				showDetail();
			}
		}
	}
	
	/**
	 * The payload must be an AddressInfoBean, or the cast throws. The call reveals the detail
	 * layout and moves focus to the detail input.
	 */
	private void applyAddressBean(Object data){
		AddressInfoBean selectInfo = (AddressInfoBean) data;
		fieldBean.setProvinces(selectInfo.getPcdAppend());
		fieldBean.setLat(selectInfo.getLat());
		fieldBean.setLng(selectInfo.getLng());
		fieldBean.setMark(selectInfo.getMarkAddress());
		tvAddress.setText(selectInfo.getMarkAddress());
		initLayout.setVisibility(View.GONE);
		addLayout.setVisibility(View.VISIBLE);
		etDetail.requestFocus();
	}
	/**
	 * The query text is copied into the detail input before any geocoding starts.
	 */
	private void searchAddress(String cityAddress) {
		Logger.debug("---------搜索地址----" + cityAddress);
		etDetail.setText(cityAddress);
		if(reverseGeocoder == null){
			// The coordinates given at construction are placeholders. Each later reverse query
			// passes its own location.
			reverseGeocoder = new GeoCoderHelper(0.0, 0.0, new GeoCoderHelper.ReverseGeoCodeCallback(){

				@Override
				public void onReverseGeoCode(ReverseGeoCodeResult result) {
					handleReverseGeoResult(result);
				}
				
			});
		}
	
		if(geocoder == null){
			geocoder = new GeoCoderHelper(AddressGeoCodeCallback.create(this));
		}
		// The empty city lets the geocoder search by the address text alone.
		geocoder.geoCode(new GeoCodeOption().city("").address(cityAddress));
	}

	/**
	 * 选择或添加地址，根据业务类型确定
	 */
	final void onSelectClick(View v){
		// Tapping the address label and tapping the initial layout lead to the same action.
		showSelectOrAddress();
	
	}
	/*
	 * 选择或添加地址
	 */
	final void onInitClick(View v) {
		showSelectOrAddress();
	}
	
	private void loadAreaData(){
		// The parsed lists work as a cache. Once all three are non-empty, later taps skip reading
		// the asset and go straight to the picker.
		if(provinceNames.size() > 0 && cityNames.size() > 0 && areaNames.size() > 0){
			
			showPicker();
			return;
		}
		provinceNames.clear();
		cityNames.clear();
		areaNames.clear();
		// When the asset cannot be read this returns "", which makes the JSONArray constructor
		// throw. The catch below then leaves the lists empty and the picker still opens.
		String jsonStr = readAreaAsset();
		try {
			JSONArray jsonArray = new JSONArray(jsonStr);
			JSONObject addressObj;
			JSONObject cityObj ;
			ArrayList<String> cityNameArray ;//暂存城市
			ArrayList<ArrayList<String>> areaNameArray ;//暂存地区
			String provinceName ;
			JSONArray cityArray ;
			String cityName;
			ArrayList<String> areaName;
			JSONArray areaArray;
			// Expected shape: an array of provinces, each with "name" and a "city" array, each
			// city with "name" and an "area" array of strings. For example, a province with two
			// cities adds one name, a list of two city names and two area lists.
			for(int i=0 ; i<jsonArray.length() ; i++){
				addressObj = jsonArray.optJSONObject(i);
				cityNameArray = new ArrayList<String>();
				areaNameArray = new ArrayList<ArrayList<String>>();
				provinceName = addressObj.optString("name");

				cityArray = addressObj.optJSONArray("city");
				for(int j=0 ; j<cityArray.length() ; j++){
					areaName = new ArrayList<String>();
					cityObj = cityArray.optJSONObject(j);
					cityName = cityObj.optString("name");
					areaArray = cityObj.optJSONArray("area");
					for(int k=0 ; k<areaArray.length() ; k++){
						areaName.add(areaArray.getString(k));
					}
					cityNameArray.add(cityName);
					areaNameArray.add(areaName);
				}
				
				provinceNames.add(provinceName);
				cityNames.add(cityNameArray);
				areaNames.add(areaNameArray);
				
				
			}
		} catch (JSONException e) {
			// On a parse error, any provinces already added stay in the lists, so the picker can
			// open with partial data.
			e.printStackTrace();
		}
		showPicker();
		
	}
	
	/**
	 * A new picker is built on every call. It does not wrap around on any of the three wheels and
	 * starts on the first entry of each.
	 */
	private void showPicker(){
		picker = new OptionsPickerView(context);
		picker.setPicker(provinceNames, cityNames, areaNames, true);
		picker.setTitle("选择城市");
		picker.setCyclic(false, false, false);
		picker.setCancelable(true);
		picker.setSelectOptions(0,0,0);
		
		picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			
			@Override
			public void onOptionsSelect(int options1, int options2, int options3) {
				StringBuffer tx = new StringBuffer();
				//返回的分别是三个级别的选中位置
				tx.append(provinceNames.get(options1)+"-") ;
				// A city named "--" is left out of the text. For example, picks "P", "--" and "A"
				// give "P-A" instead of "P---A".
				if(!cityNames.get(options1).get(options2).equals("--")){
					tx.append(cityNames.get(options1).get(options2)+"-") ;
				}
				tx.append(areaNames.get(options1).get(options2).get(options3));
				tvAddress.setText(tx.toString());
				//更新地区信息
				fieldBean.setProvinces(tx.toString());
				// Picking from the list sets only the label and provinces. It does not touch the
				// coordinates or the mark.
				initLayout.setVisibility(View.GONE);
				
				addLayout.setVisibility(View.VISIBLE);
			}
		});
		
		picker.show();
	}
	/**
	 * Reads the whole "area.txt" asset and decodes it as UTF-8. Any failure returns "".
	 */
	private String readAreaAsset(){
		String text = "" ;
		InputStream stream = null;
		try {
			stream = context.getResources().getAssets().open("area.txt");
			byte[] buffer = new byte[2048];
			int len = 0;
			// collect all bytes first so multi-byte characters are not split between reads
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			while ((len = stream.read(buffer)) != -1){
				out.write(buffer, 0, len);
			}
			text = out.toString("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			text = "";
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return text;
	}
	
	/**
	 * Destroying and nulling both geocoders means the next searchAddress creates new ones.
	 */
	@Override
	public void refresh() {
		super.refresh();
		if(geocoder != null) {
			geocoder.destroy();
			geocoder = null;
		}
		if(reverseGeocoder != null) {
			reverseGeocoder.destroy();
			reverseGeocoder = null;
		}

	}
	
	
	@Override
	public void render(LinearLayout parentLayout,Context context, int index) {
		// field must be a JYTextAddressBean, or this cast throws before anything is inflated.
		this.fieldBean = (JYTextAddressBean)field;
		this.context = context ;
		 view = View.inflate(context,
				R.layout.item_address_field, null);
		 tvName = (TextView) view.findViewById(R.id.tv_name);
		 tvNameSmall = (TextView) view.findViewById(R.id.tv_name_small);
		 tvAddress = (TextView) view.findViewById(R.id.tv_select_address);//选择的地址
		 etDetail = (EditText) view.findViewById(R.id.et_input_detail);
		 addLayout = (LinearLayout) view.findViewById(R.id.lin_add) ;
		 initLayout = (FrameLayout) view.findViewById(R.id.fl_init) ;
		
		 tvName.setText(fieldBean.getDisplayName());
		 tvNameSmall.setText(fieldBean.getDisplayName());
		 // The required marker is a compound drawable already set in the layout, so optional
		 // fields just remove it.
		 if (!field.isRequired()) {
			tvName.setCompoundDrawables(null, null, null, null);
			tvNameSmall.setCompoundDrawables(null, null, null, null);
		 }
		
		 // Only list mode shows the linkage icon at the end of the address label.
		 if (fieldBean.getLocationType() == 1) {
			Drawable drawable = this.context.getResources().getDrawable(R.drawable.icon_address_linkage);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvAddress.setCompoundDrawables(null, null, drawable, null);
		}

		initLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onInitClick(v);
			}
		});

		tvAddress.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onSelectClick(v);
			}
		});

	     // A negative index appends the view to the end of parentLayout. Any other index inserts
	     // it at that position.
	     if(index < 0){
	    	parentLayout.addView(view);
	     }else{
	    	parentLayout.addView(view,index);
	     }
	     
	     // A stored value is a JSON object with the keys provinces, lat, lng, mark and address.
	     if(!StringUtils.isEmpty(field.getFieldValue())){
	    		try {
					JSONObject obj = new JSONObject(field.getFieldValue());
					fieldBean.setProvinces(obj.optString("provinces"));
					fieldBean.setLat(obj.optDouble("lat"));
					fieldBean.setLng(obj.optDouble("lng"));
					fieldBean.setMark(obj.optString("mark"));
					// Both coordinates must be non-zero for the detail layout to show. A saved
					// list-mode address with no coordinates stays on the initial layout.
					if(fieldBean.getLng() != 0 && fieldBean.getLat() != 0){
						//不为0时才显示详细地址
						initLayout.setVisibility(View.GONE);
						addLayout.setVisibility(View.VISIBLE);
					}
					if(fieldBean.getLocationType() == 1){
						tvAddress.setText(obj.optString("provinces"));
					}else{
						tvAddress.setText(obj.optString("mark"));
					}
					// If the chosen key is empty, a placeholder prompt is shown. A non-empty label
					// also makes validate pass.
					if(TextUtils.isEmpty(tvAddress.getText().toString())){
						tvAddress.setText("未能获取地址信息，请调整定位");
					}
					etDetail.setText(obj.optString("address"));
					etDetail.setSelection(etDetail.getText().length());
				} catch (JSONException e) {
					e.printStackTrace();
				}
	     }
	    
	    etDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(listener != null){
					listener.onFocusChanged(etDetail, hasFocus);
				}
				
			}
		});
	    dataLoader = new ActionBus();
	    // The key joins a fixed prefix with the same field name that showSelectOrAddress sends as
	    // the FIELD_NAME extra.
	    dataLoader.register("SELECT_SELECT_ADDRESS"+field.getFiledName(), new Action1() {
			@Override
			public void call(Object data) {
	    		 applyAddressBean(data);
			}
		});
	}

	@Override
	public void setListener(FocusListener listener) {
		this.listener = listener;
	}
	

	
	/**
	 * 根据输入的文本搜索关键字
	 * @param text
	 */
	public void searchAddressText(CharSequence text){
		// text must be a String instance. Any other CharSequence type throws ClassCastException at
		// this cast.
		searchAddress((String) text);
	}
	
	
	/**
	 * 检查值是否合法
	 */
	@Override
	public boolean checkValues(Map<String, String> data) {
		// Valid input with an empty label returns true and writes nothing, and so does any
		// location type other than 1 or 2.
		if(validate()){
			if(!StringUtils.isEmpty(tvAddress.getText())){
				// Map mode sends five entries: the name plus Provinces, Lat, Lng and Mark
				// suffixes, with the detail text under the bare name. Coordinates become strings
				// through concatenation, for example 0.0 becomes "0.0".
				if (fieldBean.getLocationType() == 2) {
					data.put(field.getFiledName()+"Provinces", fieldBean.getProvinces() );
					data.put(field.getFiledName()+"Lat", fieldBean.getLat() + "");
					data.put(field.getFiledName()+"Lng", fieldBean.getLng() + "");
					data.put(field.getFiledName()+"Mark", fieldBean.getMark());
					
					data.put(field.getFiledName() ,etDetail.getText().toString() );
				} else if (fieldBean.getLocationType() == 1) {
					// List mode sends only the region text and the detail text.
					data.put(field.getFiledName()+"Provinces", fieldBean.getProvinces() );
					data.put(field.getFiledName() ,etDetail.getText().toString() );
				}
            }
			return true;
		}
		return false;
	}

	@Override
	public String getKey() {
		// The key is the free-text detail, not the selected region.
		return etDetail.getText().toString();
	}

	/**
	 * 定位选择或添加地址
	 */
	public void showSelectOrAddress() {
		// context must be an Activity, or the cast throws before either branch runs.
		KeyboardUtils.hideKeyboard((Activity) context);
		if (fieldBean.getLocationType() == 1) {
			loadAreaData();
		} else {

			// The current coordinates and mark are sent so the selection screen can start from the
			// saved place.
			Intent intent = new Intent(context,
					SelectAddressActivity.class);
			intent.putExtra("FIELD_NAME", field.getFiledName());
			intent.putExtra("latitude", fieldBean.getLat());
			intent.putExtra("longitude", fieldBean.getLng());
			intent.putExtra("address", fieldBean.getMark());
			context.startActivity(intent);
		}
	}
	
	/**
	 * Checks the label, not fieldBean. The placeholder text set in render therefore counts as a
	 * value.
	 */
	public boolean validate(){
		if(field.isRequired() && (StringUtils.isEmpty(tvAddress.getText().toString()))){
				ToastUtils.showToastString(context, "请选择"+field.getDisplayName());
				return false;
		}
		return true;
	}

	public void showDetail() {
		// Both layouts are null until render runs, so an early geocode result does nothing here.
		if (initLayout != null && addLayout != null) {
			initLayout.setVisibility(View.GONE);
			addLayout.setVisibility(View.VISIBLE);
		}
	}


}
