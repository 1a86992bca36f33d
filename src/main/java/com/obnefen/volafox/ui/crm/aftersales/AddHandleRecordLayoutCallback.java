/*
 * An RxJava Action1 bound to a View and a LinearLayout given at creation. Each value passed to
 * call is forwarded with both of them to the static AddHandleRecordActivity.showCameraLayout, so
 * no activity instance is held.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;
import android.widget.LinearLayout;

import rx.functions.Action1;

final class AddHandleRecordLayoutCallback implements Action1 {
    private final View view;
    private final LinearLayout layout;

    private AddHandleRecordLayoutCallback(View view, LinearLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    public static Action1 create(View view, LinearLayout layout) {
        return new AddHandleRecordLayoutCallback(view, layout);
    }

    @Override
    public void call(Object piece) {
        AddHandleRecordActivity.showCameraLayout(view, layout, piece);
    }
}
