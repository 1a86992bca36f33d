/*
 * Forwards a click to the select address activity's onClick with the clicked view.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

/**
 * SelectAddressActivity 点击事件监听
 */
final class SelectAddressClickListener implements View.OnClickListener {

    private final SelectAddressActivity activity;

    private SelectAddressClickListener(SelectAddressActivity instance) {
        activity = instance;
    }

    /**
     * Each call returns a new instance bound to the given activity; the constructor is private.
     */
    public static View.OnClickListener create(SelectAddressActivity tigger) {
        return new SelectAddressClickListener(tigger);
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
