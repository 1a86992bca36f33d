/*
 * Forwards each value an RxJava Action1 receives to VisitRecordDetailActivity's static
 * onDetailReload, together with the activity that create was given.
 */
package com.obnefen.volafox.ui.visit.record;

import rx.functions.Action1;

final class VisitRecordDetailReloadAction implements Action1 {
    private final VisitRecordDetailActivity activity;

    private VisitRecordDetailReloadAction(VisitRecordDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VisitRecordDetailActivity activity) {
        return new VisitRecordDetailReloadAction(activity);
    }

    @Override
    public void call(Object x) {
        VisitRecordDetailActivity.onDetailReload(activity, x);
    }

}
