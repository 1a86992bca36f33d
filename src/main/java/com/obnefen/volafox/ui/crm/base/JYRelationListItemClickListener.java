package com.obnefen.volafox.ui.crm.base;

import android.view.View;

/**
 * Kept apart from the header and action listeners, so these clicks reach onReloadClick rather than
 * their handlers.
 */
final class JYRelationListItemClickListener implements android.view.View.OnClickListener {
    private final JYRelationListBaseActivity activity;

    private JYRelationListItemClickListener(final JYRelationListBaseActivity relationActivity) {
        activity = relationActivity;
    }

    public static View.OnClickListener create(final JYRelationListBaseActivity relationActivity) {
        return new JYRelationListItemClickListener(relationActivity);
    }

    public void onClick(View view) {
        activity.onReloadClick(view);

    }
}
