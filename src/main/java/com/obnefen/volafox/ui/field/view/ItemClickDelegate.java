/*
 * Item-click listener for a MultiItemTypeAdapter that casts the clicked item to ProductBean and
 * forwards the view, holder, item and position to ProductListField.onItemClick; an item of any
 * other type fails the cast.
 */
package com.obnefen.volafox.ui.field.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.ProductBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class ItemClickDelegate implements MultiItemTypeAdapter.OnItemClickListener {
    private final ProductListField owner;

    private ItemClickDelegate(ProductListField owner) {
        this.owner = owner;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(ProductListField owner) {
        return new ItemClickDelegate(owner);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int i) {
        owner.onItemClick(view, holder, (ProductBean) o, i);
    }
}
