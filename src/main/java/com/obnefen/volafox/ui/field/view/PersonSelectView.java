/*
 * Form field that lets the user pick people and departments, shows them in a horizontal list and
 * writes their ids into request parameters. render builds the view and seeds the lists from
 * contacts set earlier and from the field's saved JSON value. It also wires the add button to the
 * picker and registers a bus callback. Picker results arrive through PersonSelectCallback into
 * applySelectResult, and removals come from ContactAdapter. contacts, depts and contactItems are
 * shared with ContactAdapter and must stay aligned, with every contact listed before every
 * department in contactItems.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.HashAddressBean;
import com.obnefen.volafox.bean.ShowContactBean;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.bean.JYSelectPersonBean;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonSelectView extends BaseFieldView {

    private TextView nameView;
    private TextView addButton;
    private RecyclerView recyclerView;
    /**
     * Assigned only in initAdapter, always to a ContactAdapter, which calls notifyDataSetChanged
     * on it after removing an item.
     */
    CommonAdapter<ShowContactBean> adapter;
    /**
     * Selected people, in the same order as the leading type 1 entries of contactItems;
     * checkValues sends their user ids.
     */
    ArrayList<JYContact> contacts;
    /**
     * Selected departments, matching the type 2 entries that follow the contacts in contactItems;
     * reset to empty on every render.
     */
    ArrayList<JYDept> depts;
    //用于展示选择人员后带回的数据，包含了部门和人员
    ArrayList<ShowContactBean> contactItems;
    /**
     * Background palette for department badges, filled in initAdapter and indexed by row position
     * in ContactAdapter.
     */
    String[] colors;
    private ActionBus actionBus;
    /**
     * Passed unchanged to the picker screen; it stays empty unless setSelectInContact is called.
     */
    private String selectInContact = "";

    /**
     * The current contacts and depts lists go to the picker as extras. Nothing is read back here,
     * because results return through the action bus key registered in render.
     */
    void startSelectActivity(JYSelectPersonBean bean, View v) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("ADDRESS_SELECT_TYPE", bean.getSelectType());
        intent.putExtra("TYPE_FIELD_NAME", bean.getFiledName());
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", bean.isSingeSelect());
        intent.putExtra("ADDRESS_SELECTED_PERSON", contacts);
        intent.putExtra("ADDRESS_SELECTED_DEPTS", depts);
        intent.putExtra("ADDRESS_SELECT_IN_CONTACT", selectInContact);
        context.startActivity(intent);
    }

    /**
     * Applies a picker result, and the select type decides the payload. TYPE_PERSON brings a
     * HashSet of contacts, TYPE_DEPT a HashSet of departments, and TYPE_PERSON_AND_DEPT a
     * HashAddressBean with both. Each case replaces the lists it receives rather than merging
     * into them.
     */
    void applySelectResult(JYSelectPersonBean bean, Object o) {
        // Each case clears contactItems and rebuilds it only from the sets it receives.
        switch (bean.getSelectType()) {
            case SelectPersonActivity.TYPE_PERSON:
                contacts.clear();
                contactItems.clear();
                HashSet<JYContact> o1 = (HashSet<JYContact>) o;
                for (JYContact jyContact : o1) {
                    contacts.add(jyContact);
                    contactItems.add(new ShowContactBean( jyContact));
                }
                break;
            case SelectPersonActivity.TYPE_DEPT:
                depts.clear();
                contactItems.clear();
                HashSet<JYDept> depts1 = (HashSet<JYDept>) o;
                for (JYDept jyDept : depts1) {
                    depts.add(jyDept);
                    contactItems.add(new ShowContactBean( jyDept));
                }
                break;
            case SelectPersonActivity.TYPE_PERSON_AND_DEPT:
                HashAddressBean bean1 = (HashAddressBean) o;
                contacts.clear();
                contactItems.clear();
                // People are added before departments, which keeps the contacts-first order that
                // ContactAdapter's index arithmetic relies on. Order within each set follows
                // HashSet iteration, not the order in which items were picked.
                for (JYContact jyContact : bean1.getContactSet()) {
                    contacts.add(jyContact);
                    contactItems.add(new ShowContactBean( jyContact));
                }
                depts.clear();
                for (JYDept jyDept : bean1.getDeptSet()) {
                    depts.add(jyDept);
                    contactItems.add(new ShowContactBean( jyDept));
                }
                break;
        }
        // A select type that matches no case leaves the lists unchanged but still refreshes the
        // adapter.
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        // Eight colors; ContactAdapter picks one by row position modulo this length.
        colors = new String[]{"#EF9A9A",
                "#90CAF9",
                "#80DEEA",
                "#A5D6A7",
                "#E6EE9C",
                "#FFCC80",
                "#FF8A65",
                "#BCAAA4"
        };
        // contactItems must already exist when this runs; render creates it before calling here.
        adapter = new ContactAdapter(this, context, R.layout.item_add_person_sub, contactItems);
        recyclerView.setAdapter(adapter);
        // Horizontal and not reversed, so the items run along a single row in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }


    @Override
    public void refresh() {
        // actionBus is created in render, so render must have run before refresh is called.
        super.refresh();
        actionBus.clear();
    }

    @Override
    public void render(LinearLayout container, Context context, int index) {
        JYSelectPersonBean bean = (JYSelectPersonBean) field;
        this.context = context;
        // depts and contactItems start empty on every render, while contacts is kept so that a
        // list given through setContacts is shown.
        depts = new ArrayList<>();
        contactItems = new ArrayList<>();
        if (contacts == null){
            contacts = new ArrayList<>();
        } else {
            for (JYContact jyContact : contacts) {
                contactItems.add(new ShowContactBean(jyContact));
            }
        }
        // The saved value is a JSON array of objects with name, id and avatar keys. Each object
        // becomes a contact appended after any preset contacts, so
        // [{"name":"A","id":"5","avatar":""}] adds one contact with user id 5.
        String json = field.getFieldValue();
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JYContact c = new JYContact();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    c.setUserName(jsonObject.optString("name"));
                    c.setUserId(jsonObject.optString("id"));
                    c.setHeadImageUrl(jsonObject.optString("avatar"));
                    contacts.add(c);
                    contactItems.add( new ShowContactBean(c));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        view = View.inflate(context, R.layout.item_add_person_field, null);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        String name = this.field.getDisplayName();
        nameView.setText(name);
        // Fields that are not required lose the label's compound drawables.
        if (!this.field.isRequired()) {
            nameView.setCompoundDrawables(null, null, null, null);
        }
        // An empty display name hides the label.
        if (TextUtils.isEmpty(name)) {
            nameView.setVisibility(View.GONE);
        }
        addButton = (TextView) view.findViewById(R.id.tv_add_person);
        addButton.setOnClickListener(PersonAddClickListener.create(this, bean));
        // Read-only fields hide the add button; ContactAdapter also reads editable to decide what
        // a row click does.
        if (!editable) {
            addButton.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_person);
        initAdapter();
        // A negative index appends the view to the container; any other index inserts it at that
        // position.
        if (index < 0) {
            container.addView(view);
        } else {
            container.addView(view, index);
        }
        //负责接收数据并添加到界面
        actionBus = new ActionBus();
        // Each render builds a fresh bus and registers the callback under a key ending in the
        // field name, so two person fields on one form listen on separate keys.
        actionBus.register("ACTION_SELECT_PERSON_TO_FIELD_" + bean.getFiledName(),PersonSelectCallback.create(this, bean));
    }

    public void addContact(JYContact jyContact) {
        // The contact is added only once both lists exist, which render ensures. The adapter is
        // not notified here, so the row shows the change at its next refresh.
        if (contacts != null) {
            if (contactItems != null){
                contacts.add(jyContact);
                contactItems.add(new ShowContactBean(jyContact));
            }
        }
    }

    public void setSelectInContact(String selectInContact) {
        this.selectInContact = selectInContact;
    }

    /**
     * render shows this list and appends the saved contacts to it, so it must be set before render
     * for its entries to appear.
     */
    public void setContacts(ArrayList<JYContact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public boolean checkValues(Map<String, String> parmas) {
        // A required field needs at least one person here; departments do not count.
        if (field.isRequired() && contacts.size() < 1) {
            ToastUtils.showToastString(context, "请选择" + field.getDisplayName());
            return false;
        } else if (contacts != null && contacts.size() > 0) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the user ids with commas: ids 7 and 9 give "7,9,", and removing the last
                // comma leaves "7,9".
                for (JYContact contact : contacts) {
                    stringBuilder.append(contact.getUserId() + ",");
                }
                stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                parmas.put(field.getFiledName(), stringBuilder.toString());
            } catch (Exception e) {
                // Any exception while building the value fails the check without showing a
                // message.
                return false;
            }
            return true;
        } else return true;
    }

    public boolean fillParamsByKeys(Map<String, String> params, String deptKey, String contactKey) {
        // A required field passes here if either a person or a department is chosen.
        if (field.isRequired() && contacts.size() < 1 && depts.size() < 1) {
            ToastUtils.showToastString(context, "请选择" + field.getDisplayName());
            return false;
        } else {
            try {
                // People and departments go under the caller's keys, each as a comma-joined id
                // list; an empty list leaves its key unset.
                if ((contacts != null && contacts.size() > 0)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (JYContact contact : contacts) {
                        stringBuilder.append(contact.getUserId() + ",");
                    }
                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                    params.put(contactKey, stringBuilder.toString());
                }

                if (depts != null && depts.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (JYDept contact : depts) {
                        stringBuilder.append(contact.getDeptId() + ",");
                    }
                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                    params.put(deptKey, stringBuilder.toString());
                }
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Returns the field's own list, so changes the caller makes to it affect this field.
     */
    public ArrayList<JYContact> getContacts() {
        return contacts;
    }

}
