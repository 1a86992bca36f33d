/*
 * Filter field that picks a customer or product category on a separate list screen instead of
 * inline. initLayout registers an event-bus listener for the matching selection action, and toggle
 * opens the list screen with the current id. The listener callback stores the chosen node's id and
 * shows its name, and fillParams then sends that id.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.ui.crm.customer.option.CustomerTypeListActivity;
import com.obnefen.volafox.ui.crm.product.ProductTypeListActivity;
import com.obnefen.volafox.widget.treeview.Node;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeSelectField extends FilterItem {


    /**
     * -1 means nothing is chosen. fillParams skips the key in that case, and reset restores -1.
     */
    int selectedId = -1;

    public TypeSelectField(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Both callbacks cast the bus payload to Node and do the same work. They differ only in which
     * bus action reaches them.
     */
    void onProductTypeSelected(Object object) {
        Node node = (Node) object;
        refreshSummary(node.getName());
        selectedId = node.getId();
    }

    final void onCustomerTypeSelected(Object obj) {
        Node node = (Node) obj;
        refreshSummary(node.getName());
        selectedId = node.getId();
    }


    @Override
    protected void toggle() {
        // Passes the current id, which is -1 when nothing is chosen. Other field types do nothing
        // on click.
        if ("fieldCustomerTypeSelect".equals(this.fieldType)) {
            CustomerTypeListActivity.start(this.context, "TYPE_FILTER", this.selectedId);
        } else {
            if ("fieldProductTypeSelect".equals(this.fieldType)) {
                ProductTypeListActivity.start(this.context, "TYPE_FILTER", this.selectedId);
            }
        }
    }


    @Override
    protected void initLayout(LinearLayout lin_container) {
        // context has to be a JYActivity, because its event bus carries the selection back. attach
        // sets context before this runs.
        if ("fieldCustomerTypeSelect".equals(this.fieldType)) {
            ((JYActivity) context).eventBus.register("ACTION_SELECT_CUSTOMER_TYPE_FILTER", CustomerTypeSelectListener.create(this));
        } else if ("fieldProductTypeSelect".equals(this.fieldType)) {
            ((JYActivity) context).eventBus.register("ACTION_SELECT_PRODUCT_TYPE_FILTER", ProductTypeSelectListener.create(this));
        }
        // Bounds are set so that setCompoundDrawables can show the right-hand arrow at its minimum
        // size.
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.icon_select_item_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        valueView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void refreshSummary(String val) {
        valueView.setText(val);
    }

    @Override
    public boolean fillParams(JSONObject params) {
        // For example, a chosen id of 12 is sent as the string "12" under this field's key.
        if (this.selectedId != -1) {
            try {
                params.put(this.key, String.valueOf(this.selectedId));
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Left empty because the field has no inline content. toggle opens the list screen instead.
     */
    @Override
    protected void expand() {

    }

    @Override
    protected void collapse() {

    }

    @Override
    public void reset() {
        selectedId = -1;
        valueView.setText("");
    }

}
