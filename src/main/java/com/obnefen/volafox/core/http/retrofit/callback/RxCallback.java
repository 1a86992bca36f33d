package com.obnefen.volafox.core.http.retrofit.callback;

import org.json.JSONObject;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Subscribes a ResponseCallback to the unwrapped data of a call: each value is mapped to what the
 * callback takes, then handed to onSuccess; a failure goes to onError.
 */
public class RxCallback<T> extends Subscriber<Object> {

    private final ResponseCallback<T> callback;
    private final Func1 mapper;
    private final Action1 receiver;

    public RxCallback(ResponseCallback<T> callback) {
        this.callback = callback;
        ResultHandler handler = new ResultHandler();
        mapper = CallbackMapFunc.create(handler);
        receiver = CallbackActionFunc.create(handler);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object data) {
        receiver.call(mapper.call(data));
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onCompleted() {
    }

    final class ResultHandler {

        /**
         * Data that came as JSON text reaches a ResponseCallback<String> as that text; a missing
         * value as "". Typed data passes as it is.
         */
        Object mapResult(Object data) {
            if (data == JSONObject.NULL) {
                return "";
            }
            if (data instanceof JSONObject || data instanceof org.json.JSONArray
                    || data instanceof Number || data instanceof Boolean) {
                return data.toString();
            }
            return data;
        }

        @SuppressWarnings("unchecked")
        void handleResult(Object data) {
            callback.onSuccess((T) data);
        }
    }
}
