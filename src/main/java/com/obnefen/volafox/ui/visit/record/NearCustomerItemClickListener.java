/*
 * Adapts MultiItemTypeAdapter's item click to NearCustomerActivity.onNearCustomerItemClick,
 * passing view, holder and position through and narrowing the item to NearCustomerBean.
 */
package com.obnefen.volafox.ui.visit.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.NearCustomerBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class NearCustomerItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final NearCustomerActivity activity;

    private NearCustomerItemClickListener(NearCustomerActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(NearCustomerActivity activity) {
        return new NearCustomerItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        // The cast assumes the adapter holds only NearCustomerBean items; any other item type
        // throws ClassCastException here, while a null item passes through as null.
        activity.onNearCustomerItemClick(view, holder, (NearCustomerBean)o, position);
    }

}
