package com.obnefen.volafox.core.http.retrofit;

import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.core.http.retrofit.callback.RxCallback;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a call of the server off the main thread and hands its unwrapped data, or its failure, to
 * the callback on the main thread.
 */
public class RetrofitHelper {

    @SuppressWarnings("unchecked")
    public static <T> Subscription execute(Observable<?> request, ResponseCallback<T> callback) {
        return ((Observable<Object>) request.compose(ResponseUnwrapFunc.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxCallback<>(callback));
    }
}
