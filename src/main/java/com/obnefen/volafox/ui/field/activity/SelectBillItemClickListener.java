/*
 * Adapts the list adapter's item click to the bill selection activity. It calls selectBill with
 * the clicked view, its holder, the item and its position.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

/**
 * 单据item点击监听
 */
final class SelectBillItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    private final SelectBillListInfoActivity activity;

    private SelectBillItemClickListener(SelectBillListInfoActivity instance) {
        activity = instance;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(SelectBillListInfoActivity instance) {
        return new SelectBillItemClickListener(instance);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int i) {
        // The item is cast from Object to BillInfoBean; an item of another type throws
        // ClassCastException before selectBill runs.
        activity.selectBill(view, holder, (BillInfoBean) o, i);
    }
}
