/*
 * Adapter from KeyboardRelativeLayout's keyboard callback to CommonListActivity. It holds one
 * activity and forwards each state change, nothing more.
 */
package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

/**
 * The keyboard of CommonListActivity's search bar came up or went down.
 */
final class KeyboardStateListener implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
    private final CommonListActivity activity;

    private KeyboardStateListener(CommonListActivity activity) {
        this.activity = activity;
    }

    public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(CommonListActivity activity) {
        return new KeyboardStateListener(activity);
    }

    @Override
    public void onKeyboardStateChanged(boolean isUp) {
        // Goes through a static handler, passing the activity explicitly along with isUp as
        // received.
        CommonListActivity.handleKeyboardStateChange(activity, isUp);
    }
}
