/*
 * Event-bus subscriber created by SelectPersonAction for person results, forwarding each posted
 * object unchanged to its onContactsSelected, which expects a set of contacts.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import rx.functions.Action1;

final class SelectPersonCallback implements Action1 {

    private final SelectPersonAction action;

    private SelectPersonCallback(SelectPersonAction action) {
        this.action = action;
    }

    public static Action1 create(SelectPersonAction action) {
        return new SelectPersonCallback(action);
    }

    @Override
    public void call(Object content) {
        action.onContactsSelected(content);
    }
}
