/*
 * Forwards a picker selection to the date selection activity's onOptionsSelect. The three chosen
 * option indices are preceded by the TextView bound at creation.
 */
package com.obnefen.volafox.ui.field.activity;

import android.widget.TextView;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

/**
 * 时间选择器选项选中监听
 */
final class SelectDateOptionsListener implements OptionsPickerView.OnOptionsSelectListener {

    private final SelectDateActivity activity;
    /**
     * This is fixed per listener, so the activity is told which TextView the selection belongs to.
     */
    private final TextView view;

    private SelectDateOptionsListener(SelectDateActivity instance, TextView view) {
        activity = instance;
        this.view = view;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(SelectDateActivity instance, TextView view) {
        return new SelectDateOptionsListener(instance, view);
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // The indices pass through unchanged, in picker order: first, second, third.
        activity.onOptionsSelect(this.view, options1, option2, options3);
    }
}
