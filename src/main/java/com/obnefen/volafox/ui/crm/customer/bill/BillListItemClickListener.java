/*
 * Row click listener for the bill list adapter that holds only the activity and hands each click,
 * with its view, holder, item and position, to the activity's onItemClick.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class BillListItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final BillListOptionActivity activity;

    private BillListItemClickListener(BillListOptionActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(BillListOptionActivity activity) {
        return new BillListItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object obj, int position) {
        // The cast assumes every adapter item is a BillInfoBean; an item of any other type throws
        // ClassCastException here.
        activity.onItemClick(view, holder, (BillInfoBean) obj, position);
    }
}
