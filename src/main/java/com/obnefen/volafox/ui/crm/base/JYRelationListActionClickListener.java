package com.obnefen.volafox.ui.crm.base;

import android.view.View;

/**
 * Action click listener; clicks reach JYRelationListBaseActivity through onCancelSearchClick, apart
 * from the header and item handlers.
 */
final class JYRelationListActionClickListener implements android.view.View.OnClickListener {
    private final JYRelationListBaseActivity activity;

    private JYRelationListActionClickListener(final JYRelationListBaseActivity relationActivity) {
        activity = relationActivity;
    }

    public static View.OnClickListener create(final JYRelationListBaseActivity relationActivity) {
        return new JYRelationListActionClickListener(relationActivity);
    }

    public void onClick(View view) {
        activity.onCancelSearchClick(view);

    }
}
