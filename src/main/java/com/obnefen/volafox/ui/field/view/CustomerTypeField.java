/*
 * Lets a form field hold one customer type. The stored value is read as JSON for a name to show
 * and an id to keep, and a list screen is opened to pick another type. The picked Node comes back
 * through an action registered on the field's own ActionBus, and checkValues submits the kept id,
 * not the shown name.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.crm.customer.option.CustomerTypeListActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.treeview.Node;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerTypeField extends SelectField {
    private ActionBus eventBus;
    /**
     * "0" is the id passed to the picker when the stored value is empty or fails to parse.
     */
    private String customerTypeId = "0";

    @Override
    public void initOptions() {
        if(!StringUtils.isEmpty(field.getFieldValue())) {
            try {
                JSONObject object = new JSONObject(field.getFieldValue());
                setValue(object.optString("name"));
                // A value such as {"name":"VIP","id":"12"} shows VIP and keeps "12".
                customerTypeId = object.optString("id");
            } catch (JSONException e){
                e.printStackTrace();
            }
        }

        eventBus = new ActionBus();
        eventBus.register("ACTION_SELECT_CUSTOMER_TYPE", CustomerTypeSelectAction.create(this));
    }


    @Override
    public void showPicker() {
        // The kept id must be a decimal integer string, since parseInt throws
        // NumberFormatException on anything else.
        CustomerTypeListActivity.start(context, "TYPE_ADD_OR_EDIT", Integer.parseInt(customerTypeId));
    }

    void onTypeSelected(Object v) {
        Node n = (Node) v;
        setValue(n.getName());
        customerTypeId = n.getId() + "";
    }

    @Override
    public void refresh() {
        super.refresh();

        // eventBus is only created in initOptions, so calling refresh before it throws
        // NullPointerException.
        eventBus.clear();
    }

    @Override
    public boolean checkValues(Map<String, String> params) {
        if(validate()) {
            String typeStr = selectView.getText().toString();
            // An empty display puts nothing in params, yet the method still returns true.
            if (!StringUtils.isEmpty(typeStr)) {
                params.put(field.getFiledName(), customerTypeId);
            }
            return true;
        }

        return false;
    }
}
