/*
 * Forwards each value an RxJava Action1 receives, untyped and unchanged, to AddSignInActivity's
 * static onSignInEvent along with the activity captured when create built this action.
 */
package com.obnefen.volafox.ui.visit.record;

import rx.functions.Action1;

final class AddSignInAction implements Action1 {
    private final AddSignInActivity activity;

    private AddSignInAction(AddSignInActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(AddSignInActivity activity) {
        return new AddSignInAction(activity);
    }

    @Override
    public void call(Object x) {
        AddSignInActivity.onSignInEvent(activity, x);
    }

}
