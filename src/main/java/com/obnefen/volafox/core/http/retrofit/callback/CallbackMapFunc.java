package com.obnefen.volafox.core.http.retrofit.callback;

import rx.b.f;

/**
 * Adapts RxCallback$1 to f: each value goes through delegate.mapResult and its result is returned.
 */
final class CallbackMapFunc implements f {
    private final RxCallback$1 delegate;

    private CallbackMapFunc(RxCallback$1 delegate) {
        this.delegate = delegate;
    }

    public static f create(RxCallback$1 delegate) {
        return new CallbackMapFunc(delegate);
    }

    @Override
    public Object call(Object callback) {
        return delegate.mapResult(callback);
    }
}
