/*
 * Form field for choosing a customer: showPicker opens NearCustomerActivity with the stored
 * coordinates and the current text, and the pick comes back through an ActionBus event that
 * initOptions registers. initOptions must therefore run before setValue, which posts each new
 * value, two seconds later, on the same bus as a watermark company name. checkValues writes the
 * shown name under the field name and the linked customer id under "customerId".
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Intent;

import com.obnefen.volafox.bean.NearCustomerBean;
import com.obnefen.volafox.bean.WatermarkBean;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.visit.record.NearCustomerActivity;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

/**
 *客户选择字段
 */
public class CustomerField extends SelectField {
	private ActionBus eventBus;
	private String customerId;
	private double latitude;// 纬度
	private double longitude;// 经度
	private String customerName="";

	@Override
	public void refresh() {
		super.refresh();
		if (eventBus != null) {
			eventBus.clear();
		}
	}
	@Override
	public void setValue(CharSequence value) {
		super.setValue(value);
		WatermarkBean bean =new WatermarkBean();
		bean.setCompany((String) value);
		// eventBus is not null-checked here, unlike in refresh, so setValue relies on initOptions
		// having created the bus.
		eventBus.postDelayed("FIELD_SELECT_VISIT_WATERMARK",bean, 2000L);
	}


	public void setCustomer(String id, String name, double lat, double lng) {
		customerId = id;
		customerName = name;
		latitude = lat;
		longitude = lng;
		setValue(name);
	}

	/**
	 * 设置是否可编辑
	 */
	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		if (!editable)
			selectView.setCompoundDrawables(null, null, null, null);
	}


	/**
	 * 检验正确性
	 */
	@Override
	public boolean checkValues(Map<String, String> values) {
		//--------------------是否已填检验--------------------
		if (!validate()) {
			return false;
		}


		//--------------------------其他--------------------------
		if (!StringUtils.isEmpty(selectView.getText().toString())) {
			values.put(field.getFiledName(), selectView.getText().toString());
			// The id is written only when a name is shown, so an empty field sends neither key.
			if (!StringUtils.isEmpty(customerId)) {
				values.put("customerId", customerId);// 客户联动ID
			}
		}

		return true;
	}

	@Override
	public void initOptions() {

		eventBus = new ActionBus();
		//处理附近客户的选择
		eventBus.register("ACTION_NEAR_CUSTOMER_NAME",CustomerNameAdapter.create(this));
	}

	@Override
	public void showPicker() {
		if (editable) {
			Intent intent = new Intent(context, NearCustomerActivity.class);
			intent.putExtra("lat", latitude);
			intent.putExtra("lng", longitude);
			intent.putExtra("customerName", selectView.getText().toString());
			context.startActivity(intent);
		}
	}

	/**
	 * Receives the value posted with the near-customer event; it must be a NearCustomerBean or the
	 * cast fails.
	 */
	void handleCustomerSelected(Object o) {
		NearCustomerBean bean = (NearCustomerBean) o;
		setValue(bean.getCustomerName());
		// The id is stored after setValue, so the watermark post carries only the customer name.
		customerId = bean.getId();
	}

}
