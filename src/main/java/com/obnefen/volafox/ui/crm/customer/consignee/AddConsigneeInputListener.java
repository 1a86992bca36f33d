/*
 * Adapts AddConsigneeActivity to KeyboardRelativeLayout's keyboard-state callback, so the activity
 * can react when the soft keyboard shows or hides without implementing that interface itself.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

/**
 * Tells AddConsigneeActivity when the soft keyboard opens or closes.
 */
final class AddConsigneeInputListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
    private final AddConsigneeActivity activity;

    private AddConsigneeInputListener(AddConsigneeActivity activity) {
        this.activity = activity;
    }

    public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(AddConsigneeActivity activity) {
        return new AddConsigneeInputListener(activity);
    }

    @Override
    public void onKeyboardStateChanged(boolean active) {
        // active is passed through unchanged, and repeated states are not filtered here.
        activity.onKeyboardStateChanged(active);
    }
}
