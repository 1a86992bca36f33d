/*
 * Event-bus subscriber created by SelectPersonAction for department results, forwarding each
 * posted object unchanged to its onDeptsSelected, which expects a set of departments.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import rx.functions.Action1;

final class SelectDeptCallback implements Action1 {

    private final SelectPersonAction action;

    private SelectDeptCallback(SelectPersonAction action) {
        this.action = action;
    }

    public static Action1 create(SelectPersonAction action) {
        return new SelectDeptCallback(action);
    }

    @Override
    public void call(Object content) {
        action.onDeptsSelected(content);
    }
}
