/*
 * Adapts the list adapter's item click to the date selection activity's onDateItemClick. It passes
 * the clicked view, its view holder, the item and its position.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.field.bean.JYDateBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

/**
 * 时间选择item点击监听
 */
final class SelectDateItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    private final SelectDateActivity activity;

    private SelectDateItemClickListener(SelectDateActivity instance) {
        activity = instance;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(SelectDateActivity instance) {
        return new SelectDateItemClickListener(instance);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int i) {
        // The raw Object item is cast to JYDateBean, so any other item type fails here with
        // ClassCastException and the activity is never called.
        activity.onDateItemClick(view, holder, (JYDateBean) o, i);
    }
}
