/*
 * Adapts the adapter's check callback to the image pick activity: each check or uncheck is
 * forwarded with its checked flag and the item data.
 */
package com.obnefen.volafox.ui.field.activity;

import com.obnefen.volafox.adapter.ImagePickAdapter;
import com.obnefen.volafox.utils.file.bean.ImageFile;

/**
 * ImagePickActivity具体的每一项操作（被选中）时回调监听
 */
final class ImagePickItemListener implements ImagePickAdapter.ImageCheckListener {

    private final ImagePickActivity activity;

    private ImagePickItemListener(ImagePickActivity instance) {
        activity = instance;
    }

    public static ImagePickAdapter.ImageCheckListener create(ImagePickActivity instance) {
        return new ImagePickItemListener(instance);
    }

    @Override
    public void onImageChecked(boolean checked, Object data) {
        // The data arrives as Object and is cast to ImageFile; an item of another type throws
        // ClassCastException here.
        activity.onImageChecked(checked, (ImageFile) data);
    }
}
