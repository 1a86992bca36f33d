/*
 * Click adapter that holds one CommonListActivity and passes each click, with its view, to the
 * static handleReloadClick.
 */
package com.obnefen.volafox.ui.crm.base;

import android.view.View;

/**
 * A tap on CommonListActivity's page after a failed load: loads again.
 */
final class SearchCancelClickListener implements View.OnClickListener {
    private final CommonListActivity activity;

    private SearchCancelClickListener(CommonListActivity activity) {
        this.activity = activity;
    }

    /**
     * Returned as a plain View.OnClickListener; the constructor is private, so create is the only
     * entry.
     */
    public static View.OnClickListener create(CommonListActivity activity) {
        return new SearchCancelClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        CommonListActivity.handleReloadClick(activity, view);
    }
}
