/*
 * Forwards a click to the display-image activity's onTakePictureClick with the clicked view. It
 * differs from the first-click listener only in the activity method it calls.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

/**
 * DisplayImageActivity 点击监听
 */
final class DisplayImageSecondClickListener implements View.OnClickListener {

    private final DisplayImageActivity activity;

    private DisplayImageSecondClickListener(DisplayImageActivity instance) {
        activity = instance;
    }

    /**
     * Returns a new instance on each call; the constructor is private.
     */
    public static View.OnClickListener create(DisplayImageActivity tigger) {
        return new DisplayImageSecondClickListener(tigger);
    }

    @Override
    public void onClick(View view) {
        activity.onTakePictureClick(view);
    }
}
