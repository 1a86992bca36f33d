/*
 * Passes every value an RxJava Action1 receives, still typed as Object, to
 * VisitRecordDetailActivity's static onDetailAction along with the activity captured by create.
 */
package com.obnefen.volafox.ui.visit.record;

import rx.functions.Action1;

final class VisitRecordDetailAction implements Action1 {
    private final VisitRecordDetailActivity activity;

    private VisitRecordDetailAction(VisitRecordDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(VisitRecordDetailActivity activity) {
        return new VisitRecordDetailAction(activity);
    }

    @Override
    public void call(Object x) {
        VisitRecordDetailActivity.onDetailAction(activity, x);
    }

}
