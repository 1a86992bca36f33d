/*
 * Lets the page pick a customer type. handle keeps the reply callback and opens the type list in
 * add-or-edit mode with the current id. The constructor's event-bus subscription passes the chosen
 * node to onSelected, which replies with the node's id and name.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.JsBridge.BridgeCallback;
import com.obnefen.volafox.ui.crm.customer.option.CustomerTypeListActivity;
import com.obnefen.volafox.widget.treeview.Node;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户类型
 */

public class SelectCustomerTypeAction extends BaseJsAction {

    private BridgeCallback callback;

    public SelectCustomerTypeAction(JYActivity mActivity) {
        super(mActivity);
        mActivity.eventBus.register("ACTION_SELECT_CUSTOMER_TYPE", CustomerTypeCallback.create(this));
    }

    @Override
    public void handle(JSONObject jsonObject, BridgeCallback bridgeCallback) {
        callback = bridgeCallback;
        int selectedId = jsonObject.optInt("id");
        CustomerTypeListActivity.start(mActivity, "TYPE_ADD_OR_EDIT", selectedId);
    }


    final void onSelected(Object content) {
        Node node = (Node) content;
        JSONObject object = new JSONObject();
        try {
            object.put("id", node.getId());
            object.put("name", node.getName());
            // With no stored callback, as before any handle call, the selection is dropped without
            // a reply; the latest request is the one answered.
            if (callback != null) {
                callback.respond(object.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
