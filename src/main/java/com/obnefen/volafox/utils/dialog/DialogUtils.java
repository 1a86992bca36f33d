package com.obnefen.volafox.utils.dialog;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.field.activity.NormalFilePickActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

/**
 * The app's common dialogs: date and time pickers, item lists and confirmations.
 */
public class DialogUtils {

    /**
     * Opens the date picker on year/month/day (month 0-based); the listener gets the month
     * 0-based too.
     */
    public static void showDatePicker(int year, int month, int day, FragmentManager manager,
                                      DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog.newInstance(listener, year, month, day).show(manager, "datePicker");
    }

    /**
     * The same picker for a screen that only has its context (a FragmentActivity); the listener
     * gets the picked year, month (0-based) and day of month.
     */
    public static void showDateDialog(Context context, OnDatePickedListener listener, int year, int month, int day) {
        showDatePicker(year, month, day, ((FragmentActivity) context).getSupportFragmentManager(),
                (dialog, pickedYear, pickedMonth, pickedDay) -> listener.onDatePicked(pickedYear, pickedMonth, pickedDay));
    }

    /**
     * Opens the time picker on hour (0-23) and minute.
     */
    public static void showTimePicker(int hour, int minute, FragmentManager manager,
                                      TimePickerDialog.OnTimeSetListener listener) {
        TimePickerDialog.newInstance(listener, hour, minute).show(manager, "timePicker");
    }

    /**
     * A list of items; a tap gives the item's index as which and closes the dialog. An empty
     * title shows none.
     */
    public static void showListDialog(Context context, String title, String[] items,
                                      DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * A message with 取消 and 确定; only 确定 reaches the listener.
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", onConfirm);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * A long press on the text view offers to copy content.
     */
    public static void attachContentDialog(final Context context, TextView textView, final String content) {
        textView.setOnLongClickListener(v -> {
            showListDialog(context, "", new String[]{"复制"}, (dialog, which) -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("content", content));
                ToastUtils.showToast(context, "已复制");
            });
            return true;
        });
    }

    /**
     * A place: its address, and 查看地图 opens it in the device's map app (a geo: link).
     */
    public static void showLocation(Context context, String address, double lat, double lng) {
        new AlertDialog.Builder(context)
                .setMessage(address)
                .setNegativeButton("取消", null)
                .setPositiveButton("查看地图", (dialog, which) -> {
                    Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(address) + ")");
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToast(context, "没有可以打开地图的应用");
                    }
                })
                .show();
    }

    /**
     * Adding attachments: opens the file picker for at most maxCount files. The picker answers
     * on the app-wide bus ("SELECT_ATTACHMENT_TO_FIELD", a List of NormalFile), where the
     * caller listens with bus.
     */
    public static void showAttachmentDialog(Context context, int maxCount, ActionBus bus) {
        Intent intent = new Intent(context, NormalFilePickActivity.class);
        intent.putExtra("MAX_NUMBER", maxCount);
        context.startActivity(intent);
    }

    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day);
    }
}
