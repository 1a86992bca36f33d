/*
 * Forwards a view click and the clicked view to VisitRecordDetailActivity's static onDetailClick,
 * together with the activity that create was given.
 */
package com.obnefen.volafox.ui.visit.record;

import android.view.View;

final class VisitRecordDetailClickListener implements View.OnClickListener {
    private final VisitRecordDetailActivity activity;

    private VisitRecordDetailClickListener(VisitRecordDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(VisitRecordDetailActivity activity) {
        return new VisitRecordDetailClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        VisitRecordDetailActivity.onDetailClick(activity, v);
    }

}
