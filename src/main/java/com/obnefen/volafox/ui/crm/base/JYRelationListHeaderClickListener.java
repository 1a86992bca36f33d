package com.obnefen.volafox.ui.crm.base;

import android.view.View;

/**
 * Header click listener; clicks on the header view reach JYRelationListBaseActivity through
 * onSearchBarClick with the clicked view.
 */
final class JYRelationListHeaderClickListener implements android.view.View.OnClickListener {
    private final JYRelationListBaseActivity activity;

    private JYRelationListHeaderClickListener(final JYRelationListBaseActivity relationActivity) {
        activity = relationActivity;
    }

    public static View.OnClickListener create(final JYRelationListBaseActivity relationActivity) {
        return new JYRelationListHeaderClickListener(relationActivity);
    }

    public void onClick(View view) {
        activity.onSearchBarClick(view);

    }
}
