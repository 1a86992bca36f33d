/*
 * Holds only the relation-list activity given through create; each callback passes the keyboard
 * flag straight through, so it adds no state or filtering of its own.
 */
package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

/**
 * Relays KeyboardRelativeLayout show and hide changes to JYRelationListBaseActivity through
 * onKeyboardStateChanged, passing the state flag unchanged.
 */
final class JYRelationListKeyboardListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
    private final JYRelationListBaseActivity activity;

    private JYRelationListKeyboardListener(final JYRelationListBaseActivity relationActivity) {
        activity = relationActivity;
    }

    /**
     * Each call returns a new instance; the private constructor leaves create as the only way to
     * build one.
     */
    public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(final JYRelationListBaseActivity relationActivity) {
        return new JYRelationListKeyboardListener(relationActivity);
    }

    public void onKeyboardStateChanged(boolean flag) {
        activity.onKeyboardStateChanged(flag);

    }
}
