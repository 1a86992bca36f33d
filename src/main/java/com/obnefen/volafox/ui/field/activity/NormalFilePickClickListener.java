/*
 * Forwards a click to the normal file pick activity's onClick with the clicked view; the activity
 * is the listener's only state.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

/**
 * NormalFilePickActivity 点击事件监听
 */
final class NormalFilePickClickListener implements View.OnClickListener {

    private final NormalFilePickActivity activity;

    private NormalFilePickClickListener(NormalFilePickActivity instance) {
        activity = instance;
    }

    /**
     * Each call builds a new instance; the constructor is private.
     */
    public static View.OnClickListener create(NormalFilePickActivity tigger) {
        return new NormalFilePickClickListener(tigger);
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
