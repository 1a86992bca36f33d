package com.obnefen.volafox.utils;

import android.content.Context;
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

    public static void showToastString(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a string resource in the custom toast layout, centred horizontally and 150 px below
     * the top edge.
     */
    public static void showToastRes(Context context, int id) {

        boolean loop = false;
        // A Toast needs a Looper on the calling thread, so a worker thread without one gets a
        // Looper prepared here.
        if (Looper.myLooper() == null) {
            Looper.prepare();
            loop = true;
        }

        String message = context.getResources().getString(id);

        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 150);  //位置
        toast.setView(view);
        ((TextView) view.findViewById(R.id.TextViewInfo)).setText(message);  //显示信息
        toast.show();

        // Looper.loop() runs until this thread's looper quits, so on a thread prepared above this
        // call does not return before then.
        if (loop) {
            Looper.loop();
        }
    }

    /**
     * A null context returns with nothing shown; otherwise this uses the same layout and position
     * as showToastRes.
     */
    public static void showToast(Context context, CharSequence message) {

        if (context == null) {
            return;
        }

        boolean loop = false;
        if (Looper.myLooper() == null) {
            Looper.prepare();
            loop = true;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 150);  //位置
        toast.setView(view);
        ((TextView) view.findViewById(R.id.TextViewInfo)).setText(message);  //显示信息
        toast.show();

        if (loop) {
            Looper.loop();
        }
    }

}
