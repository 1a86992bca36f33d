/*
 * Shows short toasts, either the platform default for a plain string or a custom layout for a
 * string resource or char sequence, placed at the top centre 150 pixels down. The two
 * custom-layout methods re-post themselves to the main thread when the caller has no Looper.
 */
package com.obnefen.volafox.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnefen.volafox.R;

/**
 * 生成Toast的工具类
 */

public class ToastUtils {

    /**
     * Unlike the other two methods, this one neither checks for a Looper nor uses the custom
     * layout, so its caller must be on a thread that has a Looper.
     */
    public static void showToastString(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int id) {

        // A Toast needs a Looper on the calling thread, so a call from a worker thread without one
        // is handed to the main thread here.
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> showToastRes(context, id));
            return;
        }

        String message = context.getResources().getString(id);

        // The inflated toast_layout view replaces the default toast view, so the message appears
        // through its TextViewInfo field set below rather than through the text given to makeText.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 150);  //位置
        toast.setView(view);
        ((TextView) view.findViewById(R.id.TextViewInfo)).setText(message);  //显示信息
        toast.show();
    }

    public static void showToast(Context context, CharSequence message) {

        // A null context makes the call a no-op, checked before the re-post so the queued retry is
        // never built around a null context.
        if (context == null) {
            return;
        }

        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, message));
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 150);  //位置
        toast.setView(view);
        ((TextView) view.findViewById(R.id.TextViewInfo)).setText(message);  //显示信息
        toast.show();
    }

}
