/*
 * Keyboard state listener that holds only the activity and forwards every open or close event from
 * a KeyboardRelativeLayout to the activity's onKeyboardChanged, with the same boolean.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

final class EditBillKeyboardStateListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
    private final EditBillInfoActivity activity;

    private EditBillKeyboardStateListener(EditBillInfoActivity activity) {
        this.activity = activity;
    }

    public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(EditBillInfoActivity activity) {
        return new EditBillKeyboardStateListener(activity);
    }

    @Override
    public void onKeyboardStateChanged(boolean open) {
        activity.onKeyboardChanged(open);
    }
}
