/*
 * Forwards a click to the big image activity's onViewClick with two views: first the PhotoView
 * bound at creation, then the view actually clicked.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

import com.obnefen.volafox.widget.photoview.PhotoView;

/**
 * ShowBigImageActivity PhotoView点击监听
 */
final class ShowBigImageViewClickListener implements View.OnClickListener {

    private final ShowBigImageActivity activity;
    private final PhotoView view;

    private ShowBigImageViewClickListener(ShowBigImageActivity instance, PhotoView view) {
        activity = instance;
        this.view = view;
    }

    public static View.OnClickListener create(ShowBigImageActivity instance, PhotoView view) {
        return new ShowBigImageViewClickListener(instance, view);
    }

    @Override
    public void onClick(View view) {
        // The parameter shadows the field, so this.view picks the stored PhotoView and the bare
        // name is the clicked view.
        activity.onViewClick(this.view, view);
    }
}
