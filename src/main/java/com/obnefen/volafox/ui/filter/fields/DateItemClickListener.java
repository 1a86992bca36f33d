/*
 * Adapts the grid adapter's item-click callback to DateFilterField.onItemSelected.
 * DateFilterField.initViews installs it on an adapter built over the FilterDateBean option list,
 * which is what the cast of the clicked item relies on.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.filter.bean.FilterDateBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class DateItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final DateFilterField owner;

    private DateItemClickListener(DateFilterField owner) {
        this.owner = owner;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(DateFilterField owner) {
        return new DateItemClickListener(owner);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        owner.onItemSelected(view, holder, (FilterDateBean) item, position);
    }
}
