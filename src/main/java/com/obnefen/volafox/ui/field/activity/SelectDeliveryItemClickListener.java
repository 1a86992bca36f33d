/*
 * Adapts the list adapter's item click to the delivery info activity. It calls selectConsignee
 * with the clicked view, its holder, the item and its position.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

/**
 * 收货人item点击监听
 */
final class SelectDeliveryItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    private final SelectDeliveryInfoActivity activity;

    private SelectDeliveryItemClickListener(SelectDeliveryInfoActivity instance) {
        activity = instance;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(SelectDeliveryInfoActivity instance) {
        return new SelectDeliveryItemClickListener(instance);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int i) {
        // The item is cast from Object to ConsigneesBean; another type throws ClassCastException
        // before selectConsignee runs, and the position goes through unchanged.
        activity.selectConsignee(view, holder, (ConsigneesBean) o, i);
    }
}
