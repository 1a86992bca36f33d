package com.obnefen.volafox.core.http.retrofit.callback;

import android.content.Intent;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.core.http.retrofit.exception.ApiException;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.utils.ToastUtils;

/**
 * What a screen does with one server call: the data on success, the failure otherwise. By
 * default a failure shows the server's message, or the network message when the server was not
 * reached; an expired session sends the user back to the sign-in screen through the main
 * screen (KEY_IS_AUTH_EXPIRE).
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data);

    public void onError(Throwable e) {
        if (e instanceof ApiException && ((ApiException) e).isAuthExpired()) {
            Intent intent = new Intent(JYApplication.getContext(), MainActivity.class);
            intent.putExtra("KEY_IS_AUTH_EXPIRE", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JYApplication.getContext().startActivity(intent);
        } else {
            ToastUtils.showToast(JYApplication.getContext(),
                    e instanceof ApiException ? e.getMessage() : "连接服务器失败，请检查网络！");
        }
    }
}
