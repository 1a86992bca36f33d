/*
 * Forwards a click to the search address activity's onClick with the clicked view.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

/**
 * SearchAddressActivity 点击事件监听
 */
final class SearchAddressClickListener implements View.OnClickListener {

    private final SearchAddressActivity activity;

    private SearchAddressClickListener(SearchAddressActivity instance) {
        activity = instance;
    }

    /**
     * This is the only factory; a new listener bound to the given activity is returned on each
     * call.
     */
    public static View.OnClickListener create(SearchAddressActivity tigger) {
        return new SearchAddressClickListener(tigger);
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
