/*
 * Routes a view click to AddVisitSummaryActivity's static onSummaryClick with the activity held
 * since creation; the private constructor leaves create as the only way to build one.
 */
package com.obnefen.volafox.ui.visit.record;

import android.view.View;

final class AddVisitSummaryClickListener implements View.OnClickListener {
    private final AddVisitSummaryActivity activity;

    private AddVisitSummaryClickListener(AddVisitSummaryActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddVisitSummaryActivity activity) {
        return new AddVisitSummaryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        AddVisitSummaryActivity.onSummaryClick(activity, v);
    }

}
