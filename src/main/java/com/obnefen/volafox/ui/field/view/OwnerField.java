/*
 * Owner (responsible person) field that keeps a list of contacts. initOptions seeds it from the
 * first entry of the field's JSON value, or from the logged-in user when that value is empty,
 * locks editing for data level 1 or for level 2 without a real department, and registers for the
 * person-selection event. showPicker opens SelectPersonActivity limited by contactFilter,
 * department or data level, and the chosen set comes back through handleContactsSelected.
 * checkValues submits the contacts' user ids joined by commas under the field name.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Intent;

import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.bean.JYSelectOwnerBean;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 所属人(责任人)字段控件
 */
public class OwnerField extends SelectField {

	private ArrayList<JYContact> contacts = new ArrayList<>();
	// 选择人员时的联系人筛选条件
	private String contactFilter = "";
	private ActionBus eventBus;

	@Override
	public void refresh() {
		super.refresh();
		if (eventBus != null) {
			eventBus.clear();
		}
	}

	public void setContactFilter(String contactFilter) {
		((JYSelectOwnerBean)field).setDataLever(4);
		this.contactFilter = contactFilter;
	}

	/**
	 * The people the picker may offer when the owner is limited by permission (data level 4);
	 * set before the bean is attached, so it does not touch the bean.
	 */
	public void setOwnerId(String ownerId) {
		// Unlike setContactFilter, this leaves the data level unchanged, yet a non-empty value
		// still sends showPicker into the filtered branch.
		this.contactFilter = ownerId;
	}

	public void addContact(String  id,String name){
		// Replaces any earlier selection, so after this call the field holds exactly one contact.
		contacts.clear();
		JYContact contact = new JYContact();
		contact.setUserId(id);
		contact.setUserName(name);
		contacts.add(contact);
		setValue(contact.getUserName());
	}


	public ArrayList<JYContact> getContacts() {
		return contacts;
	}

	/**
	 * 检验表单正确性
	 */
	@Override
	public boolean checkValues(Map<String, String> values) {
		//--------------------是否已填检验--------------------
		if (field.isRequired()) {
			// A required field fails with a prompt naming the field when no contact is held.
			if (contacts.size() < 1) {
				ToastUtils.showToastString(context, "请选择" + field.getDisplayName());
				return false;
			}
		}
		//--------------------------其他----------------------------
		if (contacts != null && contacts.size() > 0) {
			try {
				StringBuilder owners = new StringBuilder();
				for (JYContact contact : contacts) {
					owners.append(contact.getUserId() + ",");
				}
				// Removes the trailing comma, e.g. ids a and b build "a,b," and then "a,b".
				owners.deleteCharAt(owners.lastIndexOf(","));

				values.put(field.getFiledName(), owners.toString());
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void initOptions() {
		JYSelectOwnerBean select = (JYSelectOwnerBean) field;

		// One contact object is reused through the loop and later supplies the displayed name.
		JYContact contact = new JYContact();

		if (!StringUtils.isEmpty(select.getFieldValue())) {
			try {
				JSONArray owners = new JSONArray(select.getFieldValue());
				for (int i = 0; i < owners.length(); i++) {
					// Each pass clears the list and re-adds index 0, so for any non-empty array
					// contacts ends with one entry, taken from the first element.
					contacts.clear();
					// 只取第一个
					contact.setUserId(owners.optJSONObject(0).optString("id"));
					contact.setUserName(owners.optJSONObject(0).optString("name"));
					contact.setHeadImageUrl(owners.optJSONObject(0).optString("avatar"));
					contacts.add(contact);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// With no stored value, the logged-in user becomes the default owner.
			UserInfo user = AppSettings.getUserInfo();
			contacts.clear();
			contact.setUserId(user.getUserId());
			contact.setUserName(user.getName());
			contacts.add(contact);
		}

		// Editing is locked for data level 1, and for level 2 when deptId is empty or "0"; for
		// example level 2 with deptId "0" also loses the picker arrow.
		if (select.getDataLever() == 1 || (select.getDataLever() == 2 && (StringUtils
				.isEmpty(select.getDeptId()) || "0".equals(select.getDeptId())))) {
			editable = false;
			selectView.setCompoundDrawables(null, null, null, null);
		}
		setValue(contact.getUserName());

		this.eventBus = new ActionBus();
		// The event key includes the field name, so several owner fields on one form each receive
		// only their own selection.
		this.eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_" + this.field.getFiledName(), ContactSelectAdapter.create(this));
	}

	/**
	 * 点击后弹出Picker
	 */
	@Override
	public void showPicker() {
		JYSelectOwnerBean select = (JYSelectOwnerBean) field;

		//指定联系人筛选
		if (!StringUtils.isEmpty(contactFilter)) {
			Intent intent = new Intent(context, SelectPersonActivity.class);
			intent.putExtra("TYPE_FIELD_NAME", select.getFiledName());
			intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
			intent.putExtra("ADDRESS_SELECTED_PERSON", contacts);
			intent.putExtra("ADDRESS_SELECT_IN_CONTACT", contactFilter);
			context.startActivity(intent);

		} else {
			// Levels other than 2, 3 and 4 open nothing; level 4 reaches this switch only with an
			// empty filter, so it always shows the prompt to choose a customer first.
			switch (select.getDataLever()) {
				case 3:
					Intent intent = new Intent(context, SelectPersonActivity.class);
					intent.putExtra("TYPE_FIELD_NAME", select.getFiledName());
					intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
					intent.putExtra("ADDRESS_SELECTED_PERSON", contacts);
					context.startActivity(intent);
					break;
				case 2:
					// Level 2 opens the picker only for a real department, limited to that
					// department.
					if (!StringUtils.isEmpty(select.getDeptId()) && !"0".equals(select.getDeptId())) {
						Intent intent2 = new Intent(context, SelectPersonActivity.class);
						intent2.putExtra("TYPE_FIELD_NAME", select.getFiledName());
						intent2.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
						intent2.putExtra("ADDRESS_SELECT_PERSON_INDEPT", select.getDeptId());
						intent2.putExtra("ADDRESS_SELECTED_PERSON", contacts);
						context.startActivity(intent2);
					}
					break;
				case 4:
					Logger.debug(contactFilter);
					if (StringUtils.isEmpty(contactFilter)) {
						ToastUtils.showToast(context, "请先选择客户");
					} else {
						Intent intent2 = new Intent(context, SelectPersonActivity.class);
						intent2.putExtra("TYPE_FIELD_NAME", select.getFiledName());
						intent2.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
						intent2.putExtra("ADDRESS_SELECTED_PERSON", contacts);
						intent2.putExtra("ADDRESS_SELECT_IN_CONTACT", contactFilter);
						context.startActivity(intent2);
					}
					break;
			}
		}
	}

	void handleContactsSelected(Object o) {
		contacts.clear();
		// The posted value must be a HashSet of JYContact; the set's iteration order decides which
		// contact comes first.
		HashSet<JYContact> set = (HashSet<JYContact>) o;
		for (JYContact contact : set) {
			contacts.add(contact);
		}

		if (contacts != null) {
			// One contact shows its name and more show the count, e.g. three contacts show 3个; the
			// text is set directly rather than through setValue.
			selectView.setText(contacts.size() == 1 ? contacts.get(0).getUserName() : contacts.size() + "个");
		}
	}

}
