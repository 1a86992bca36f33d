/*
 * Holds only the edit activity given through create; every keyboard callback passes straight
 * through, with no filtering or state of its own.
 */
package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

/**
 * Relays KeyboardRelativeLayout show and hide changes to JYEditCrmBaseActivity through
 * onKeyboardChanged, passing the state flag unchanged.
 */
final class JYEditCrmKeyboardListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
    private final JYEditCrmBaseActivity activity;

    private JYEditCrmKeyboardListener(final JYEditCrmBaseActivity editActivity) {
        activity = editActivity;
    }

    /**
     * Each call returns a new instance; the private constructor leaves create as the only way to
     * build one.
     */
    public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(final JYEditCrmBaseActivity editActivity) {
        return new JYEditCrmKeyboardListener(editActivity);
    }

    public void onKeyboardStateChanged(boolean flag) {
        activity.onKeyboardChanged(flag);

    }
}
