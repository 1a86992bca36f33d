/*
 * An RxJava Action1 that holds one AddHandleRecordActivity. Each value passed to call goes,
 * uncast, to that activity's onStageSelected, so the activity itself can serve as the subscriber.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

final class AddHandleRecordResultCallback implements Action1 {
    private final AddHandleRecordActivity activity;

    private AddHandleRecordResultCallback(AddHandleRecordActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AddHandleRecordActivity activity) {
        return new AddHandleRecordResultCallback(activity);
    }

    @Override
    public void call(Object piece) {
        activity.onStageSelected(piece);
    }
}
