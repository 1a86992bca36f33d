package com.obnefen.volafox.ui.crm.base;

import android.view.View;

/**
 * Passes the view and its new focus state to CommonListActivity through handleSearchFocusChange,
 * unchanged, on every focus change.
 */
final class CommonListFocusChangeListener implements android.view.View.OnFocusChangeListener {
    private final CommonListActivity activity;

    private CommonListFocusChangeListener(final CommonListActivity listActivity) {
        activity = listActivity;
    }

    public static View.OnFocusChangeListener create(final CommonListActivity listActivity) {
        return new CommonListFocusChangeListener(listActivity);
    }

    public void onFocusChange(View view, boolean flag) {
        CommonListActivity.handleSearchFocusChange(activity, view, flag);

    }
}
