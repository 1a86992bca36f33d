/*
 * Adapts the list adapter's item click to the normal file pick activity. It forwards the clicked
 * view, its view holder, the item and its position.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.FileTypeBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

/**
 * NormalFilePickActivity 列表点击监听
 */
final class NormalFilePickItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    private final NormalFilePickActivity activity;

    private NormalFilePickItemClickListener(NormalFilePickActivity instance) {
        activity = instance;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(NormalFilePickActivity tigger) {
        return new NormalFilePickItemClickListener(tigger);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int i) {
        // The item comes in as Object and is cast to FileTypeBean, so an item of another type
        // throws ClassCastException here; position i is passed on unchanged.
        activity.onItemClick(view, holder, (FileTypeBean) o, i);
    }
}
