package com.obnefen.volafox.ui.crm.base;

import android.view.View;

/**
 * Click listener for CommonListActivity; every click is handed, with the clicked view, to
 * handleSearchBarClick.
 */
final class CommonListOnClickListener implements android.view.View.OnClickListener {
    private final CommonListActivity activity;

    private CommonListOnClickListener(final CommonListActivity listActivity) {
        activity = listActivity;
    }

    public static View.OnClickListener create(final CommonListActivity listActivity) {
        return new CommonListOnClickListener(listActivity);
    }

    public void onClick(View view) {
        CommonListActivity.handleSearchBarClick(activity, view);

    }
}
