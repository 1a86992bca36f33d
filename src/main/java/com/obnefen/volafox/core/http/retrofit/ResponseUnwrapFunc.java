/*
 * A single shared Rx transformer that passes each response observable to
 * ResponseTransformer.unwrap and returns the observable that call produces.
 */
package com.obnefen.volafox.core.http.retrofit;

final class ResponseUnwrapFunc implements rx.Observable.Transformer {
    private static final ResponseUnwrapFunc INSTANCE = new ResponseUnwrapFunc();

    private ResponseUnwrapFunc() {
    }

    public static rx.Observable.Transformer getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object responseObservable) {
        return ResponseTransformer.unwrap((rx.Observable) responseObservable);
    }
}
