/*
 * Forwards a click to the image browser activity's onDoneClick, passing the clicked view. It pairs
 * with the first-click listener, which calls onCancelClick instead.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

/**
 * ImageBrowserActivity 点击监听
 */
final class ImageBrowserSecondClickListener implements View.OnClickListener {

    private final ImageBrowserActivity activity;

    private ImageBrowserSecondClickListener(ImageBrowserActivity instance) {
        activity = instance;
    }

    public static View.OnClickListener create(ImageBrowserActivity tigger) {
        // Returns a fresh instance on each call.
        return new ImageBrowserSecondClickListener(tigger);
    }

    @Override
    public void onClick(View view) {
        activity.onDoneClick(view);
    }
}
