/*
 * Adapter for the recycle-widget OnItemClickListener interface: each item click's view and
 * position go straight to JYRelationListBaseActivity.onItemClick, with no state beyond the
 * activity.
 */
package com.obnefen.volafox.ui.crm.base;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

final class JYRelationListItemListener implements OnItemClickListener {
    private final JYRelationListBaseActivity activity;

    private JYRelationListItemListener(final JYRelationListBaseActivity relationActivity) {
        activity = relationActivity;
    }

    public static OnItemClickListener create(final JYRelationListBaseActivity relationActivity) {
        return new JYRelationListItemListener(relationActivity);
    }

    public void onItemClick(View view, int i) {
        activity.onItemClick(view, i);

    }
}
