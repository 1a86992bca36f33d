/*
 * Adapts the list adapter's item click to the sign address list activity's onItemClick. It passes
 * the clicked view, its view holder, the item and its position.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.PoiBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

/**
 * SignAddressListActivity 地址item点击
 */
final class SignAddressItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    private final SignAddressListActivity activity;

    private SignAddressItemClickListener(SignAddressListActivity instance) {
        activity = instance;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(SignAddressListActivity instance) {
        return new SignAddressItemClickListener(instance);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int i) {
        // The item is cast from Object to PoiBean; another type throws ClassCastException here
        // before the activity sees it.
        activity.onItemClick(view, holder, (PoiBean) o, i);
    }
}
