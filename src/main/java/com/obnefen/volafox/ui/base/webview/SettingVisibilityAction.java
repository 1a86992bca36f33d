/*
 * Event-bus callback that passes the posted value to the web activity's updateSettingButton. That
 * method shows the settings button for 1 and hides it for any other value.
 */
package com.obnefen.volafox.ui.base.webview;

import rx.functions.Action1;

final class SettingVisibilityAction implements Action1<Object> {
    private final JYWebViewActivity activity;

    static Action1<Object> create(JYWebViewActivity activity) {
        return new SettingVisibilityAction(activity);
    }

    private SettingVisibilityAction(JYWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object data) {
        activity.updateSettingButton(data);
    }
}
