/*
 * Forwards a click to the photo pager adapter's onPhotoTap with two views: first the PhotoView
 * bound at creation, then the view that was clicked.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

import com.obnefen.volafox.widget.photoview.PhotoView;

/**
 * PhotoView点击监听
 */
final class DisplayImagePhotoClickListener implements View.OnClickListener {

    private final DisplayImageActivity.PhotoPagerAdapter listener;
    private final PhotoView view;

    private DisplayImagePhotoClickListener(DisplayImageActivity.PhotoPagerAdapter listener, PhotoView view) {
        this.listener = listener;
        this.view = view;
    }

    public static View.OnClickListener create(DisplayImageActivity.PhotoPagerAdapter instance, PhotoView view) {
        return new DisplayImagePhotoClickListener(instance, view);
    }

    @Override
    public void onClick(View view) {
        // The parameter shadows the field, so this.view selects the stored PhotoView for the first
        // argument, and the bare name is the clicked view.
        listener.onPhotoTap(this.view, view);
    }
}
