/*
 * Forwards each value an RxJava Action1 receives to VisitRecordListActivity.dispatchFilterChanged
 * with the activity captured by create, which ends in a call to reloadData.
 */
package com.obnefen.volafox.ui.visit.record;

import rx.functions.Action1;

final class VisitRecordListAction implements Action1 {
    private final VisitRecordListActivity activity;

    private VisitRecordListAction(VisitRecordListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VisitRecordListActivity activity) {
        return new VisitRecordListAction(activity);
    }

    @Override
    public void call(Object x) {
        VisitRecordListActivity.dispatchFilterChanged(activity, x);
    }

}
