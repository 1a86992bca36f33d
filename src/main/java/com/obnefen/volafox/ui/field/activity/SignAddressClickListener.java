/*
 * Forwards a click to the sign address list activity's onClick with the clicked view.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

/**
 * SignAddressListActivity 点击事件监听
 */
final class SignAddressClickListener implements View.OnClickListener {

    private final SignAddressListActivity activity;

    private SignAddressClickListener(SignAddressListActivity instance) {
        activity = instance;
    }

    /**
     * Each call returns a new listener bound to the given activity; the constructor is private.
     */
    public static View.OnClickListener create(SignAddressListActivity tigger) {
        return new SignAddressClickListener(tigger);
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
