package com.obnefen.volafox.widget.datepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * A date picker shown as a fragment (android's own DatePickerDialog inside). The month is 0-based
 * both in newInstance and in onDateSet, as in java.util.Calendar.
 */
public class DatePickerDialog extends DialogFragment {

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = month;
        dialog.day = day;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the fragment manager (after a rotation, say), the picker has lost its caller's
        // listener, so it closes rather than confirm a date that reaches nobody.
        if (listener == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new android.app.DatePickerDialog(getActivity(),
                (view, pickedYear, pickedMonth, pickedDay) -> {
                    if (listener != null) {
                        listener.onDateSet(this, pickedYear, pickedMonth, pickedDay);
                    }
                }, year, month, day);
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }
}
