package com.obnefen.volafox.core.http.retrofit;

/**
 * Single shared stateless instance; call passes its argument to ResponseTransformer.unwrap.
 */
final class ResponseUnwrapFunc implements rx.b_2.c {
    private static final ResponseUnwrapFunc INSTANCE = new ResponseUnwrapFunc();

    private ResponseUnwrapFunc() {
    }

    public static rx.b_2.c getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object responseObservable) {
        return ResponseTransformer.unwrap((rx.b_2) responseObservable);
    }
}
