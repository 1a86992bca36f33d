package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

/**
 * Relays KeyboardRelativeLayout show and hide changes to JYAddCrmBaseActivity through
 * onKeyboardChanged, passing the state flag unchanged.
 */
final class JYAddCrmKeyboardListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
    private final JYAddCrmBaseActivity activity;

    private JYAddCrmKeyboardListener(final JYAddCrmBaseActivity addActivity) {
        activity = addActivity;
    }

    public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(final JYAddCrmBaseActivity addActivity) {
        return new JYAddCrmKeyboardListener(addActivity);
    }

    public void onKeyboardStateChanged(boolean flag) {
        activity.onKeyboardChanged(flag);

    }
}
