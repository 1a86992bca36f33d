/*
 * When a dialog closes, calls the static ImagePickActivity.onSheetDismiss with the bottom sheet
 * behavior captured at creation and the dialog that was dismissed.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;

/**
 * ImagePickActivity Dialog消失监听
 */
final class ImagePickDismissListener implements DialogInterface.OnDismissListener {

    /**
     * This is stored because the handler is static and gets the behavior only through this field.
     */
    private final BottomSheetBehavior behavior;

    private ImagePickDismissListener(BottomSheetBehavior instance) {
        behavior = instance;
    }

    public static DialogInterface.OnDismissListener create(BottomSheetBehavior instance) {
        return new ImagePickDismissListener(instance);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ImagePickActivity.onSheetDismiss(behavior, dialogInterface);
    }
}
