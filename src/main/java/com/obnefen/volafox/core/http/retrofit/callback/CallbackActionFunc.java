package com.obnefen.volafox.core.http.retrofit.callback;

/**
 * Adapts RxCallback.ResultHandler to Action1: each value is handed to delegate.handleResult, nothing returned.
 */
final class CallbackActionFunc implements rx.functions.Action1 {
    private final RxCallback.ResultHandler delegate;

    private CallbackActionFunc(RxCallback.ResultHandler delegate) {
        this.delegate = delegate;
    }

    public static rx.functions.Action1 create(RxCallback.ResultHandler delegate) {
        return new CallbackActionFunc(delegate);
    }

    @Override
    public void call(Object data) {
        delegate.handleResult(data);
    }
}
