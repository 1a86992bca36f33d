/*
 * Forwards a click to the image browser activity's onCancelClick with the clicked view.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

/**
 * ImageBrowserActivity 点击监听
 */
final class ImageBrowserFirstClickListener implements View.OnClickListener {

    private final ImageBrowserActivity activity;

    private ImageBrowserFirstClickListener(ImageBrowserActivity instance) {
        activity = instance;
    }

    /**
     * This is the only way to build one, as the constructor is private; each call gives a new
     * listener tied to the given activity.
     */
    public static View.OnClickListener create(ImageBrowserActivity tigger) {
        return new ImageBrowserFirstClickListener(tigger);
    }

    @Override
    public void onClick(View view) {
        activity.onCancelClick(view);
    }
}
