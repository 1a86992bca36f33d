package com.obnefen.volafox.core.http.retrofit.callback;

/**
 * Adapts RxCallback$1 to b: each value is handed to delegate.handleResult, nothing returned.
 */
final class CallbackActionFunc implements rx.b.b {
    private final RxCallback$1 delegate;

    private CallbackActionFunc(RxCallback$1 delegate) {
        this.delegate = delegate;
    }

    public static rx.b.b create(RxCallback$1 delegate) {
        return new CallbackActionFunc(delegate);
    }

    @Override
    public void call(Object data) {
        delegate.handleResult(data);
    }
}
