/*
 * Event-bus subscriber created by SelectDateAction that forwards each posted object unchanged to
 * its onDateSelected, which expects a date bean.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import rx.functions.Action1;

final class SelectDateCallback implements Action1 {

    private final SelectDateAction action;

    private SelectDateCallback(SelectDateAction action) {
        this.action = action;
    }

    public static Action1 create(SelectDateAction action) {
        return new SelectDateCallback(action);
    }

    @Override
    public void call(Object content) {
        action.onDateSelected(content);
    }
}
