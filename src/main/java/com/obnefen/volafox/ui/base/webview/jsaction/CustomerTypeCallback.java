/*
 * Event-bus subscriber created by SelectCustomerTypeAction that forwards each posted object
 * unchanged to that action's onSelected, which expects a tree node.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import rx.functions.Action1;

final class CustomerTypeCallback implements Action1 {

    private final SelectCustomerTypeAction action;

    private CustomerTypeCallback(SelectCustomerTypeAction action) {
        this.action = action;
    }

    public static Action1 create(SelectCustomerTypeAction action) {
        return new CustomerTypeCallback(action);
    }

    @Override
    public void call(Object content) {
        action.onSelected(content);
    }
}
