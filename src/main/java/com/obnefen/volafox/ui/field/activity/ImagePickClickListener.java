/*
 * Forwards a click to the image pick activity's onClick with the clicked view; the listener holds
 * no state beyond the activity.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

/**
 * ImagePickActivity 点击事件监听
 */
final class ImagePickClickListener implements View.OnClickListener {

    private final ImagePickActivity activity;

    private ImagePickClickListener(ImagePickActivity instance) {
        activity = instance;
    }

    /**
     * Each call returns a new listener; the constructor is private.
     */
    public static View.OnClickListener create(ImagePickActivity tigger) {
        return new ImagePickClickListener(tigger);
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
