package com.obnefen.volafox.core.http.retrofit.callback;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.core.http.retrofit.exception.ApiException;
import com.obnefen.volafox.utils.ToastUtils;

/**
 * What a screen does with one server call: the data on success, the failure otherwise. By
 * default a failure shows the server's message, or the network message when the server was not
 * reached.
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data);

    public void onError(Throwable e) {
        ToastUtils.showToast(JYApplication.getContext(),
                e instanceof ApiException ? e.getMessage() : "连接服务器失败，请检查网络！");
    }
}
