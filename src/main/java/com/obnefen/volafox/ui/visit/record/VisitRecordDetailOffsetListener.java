/*
 * Relays each AppBarLayout offset change, with the layout and its vertical offset, to
 * VisitRecordDetailActivity's static onDetailOffsetChanged for the activity captured by create.
 */
package com.obnefen.volafox.ui.visit.record;

import android.support.design.widget.AppBarLayout;

final class VisitRecordDetailOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final VisitRecordDetailActivity activity;

    private VisitRecordDetailOffsetListener(VisitRecordDetailActivity activity) {
        this.activity = activity;
    }

    public static AppBarLayout.OnOffsetChangedListener create(VisitRecordDetailActivity activity) {
        return new VisitRecordDetailOffsetListener(activity);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is passed on exactly as received, with no clamping or scaling.
        VisitRecordDetailActivity.onDetailOffsetChanged(activity, appBarLayout, i);
    }

}
