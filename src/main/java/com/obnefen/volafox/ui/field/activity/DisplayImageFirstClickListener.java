/*
 * Forwards a click to the display-image activity's onImagePickClick, passing the clicked view
 * unchanged; the activity reference is fixed at construction.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

/**
 * DisplayImageActivity 点击监听
 */
final class DisplayImageFirstClickListener implements View.OnClickListener {

    private final DisplayImageActivity activity;

    private DisplayImageFirstClickListener(DisplayImageActivity instance) {
        activity = instance;
    }

    /**
     * The factory is the only way to build one, since the constructor is private.
     */
    public static View.OnClickListener create(DisplayImageActivity tigger) {
        return new DisplayImageFirstClickListener(tigger);
    }

    @Override
    public void onClick(View view) {
        activity.onImagePickClick(view);
    }
}
