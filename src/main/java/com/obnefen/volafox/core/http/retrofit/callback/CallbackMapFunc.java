package com.obnefen.volafox.core.http.retrofit.callback;

import rx.functions.Func1;

/**
 * Adapts RxCallback.ResultHandler to Func1: each value goes through delegate.mapResult and its result is returned.
 */
final class CallbackMapFunc implements Func1 {
    private final RxCallback.ResultHandler delegate;

    private CallbackMapFunc(RxCallback.ResultHandler delegate) {
        this.delegate = delegate;
    }

    public static Func1 create(RxCallback.ResultHandler delegate) {
        return new CallbackMapFunc(delegate);
    }

    @Override
    public Object call(Object callback) {
        return delegate.mapResult(callback);
    }
}
