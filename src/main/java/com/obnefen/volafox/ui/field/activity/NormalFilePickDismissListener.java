/*
 * On dialog dismissal, calls the static NormalFilePickActivity.onSheetDismiss with the bottom
 * sheet behavior captured at creation and the dismissed dialog. It mirrors the image pick dismiss
 * listener.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;

/**
 * NormalFilePickActivity 视图消失监听
 */
final class NormalFilePickDismissListener implements DialogInterface.OnDismissListener {

    /**
     * This is kept because the static handler has no other path to the behavior.
     */
    private final BottomSheetBehavior behavior;

    private NormalFilePickDismissListener(BottomSheetBehavior instance) {
        behavior = instance;
    }

    public static DialogInterface.OnDismissListener create(BottomSheetBehavior instance) {
        return new NormalFilePickDismissListener(instance);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        NormalFilePickActivity.onSheetDismiss(behavior, dialogInterface);
    }
}
