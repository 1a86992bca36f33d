/*
 * Forwards item clicks from a MultiItemTypeAdapter to the GridOptionFilter that owns the grid,
 * casting the item data to FilterOptionBean.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.filter.bean.FilterOptionBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class GridItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final GridOptionFilter owner;

  private GridItemClickListener(GridOptionFilter owner) {
    this.owner = owner;
  }

  /**
   * Instances come only from this factory, because the constructor is private. The listener keeps
   * its owner for as long as the adapter holds it.
   */
  public static MultiItemTypeAdapter.OnItemClickListener create(GridOptionFilter owner) {
    return new GridItemClickListener(owner);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object data, int position) {
    owner.onOptionClick(view, viewHolder, (FilterOptionBean) data, position);
  }
}
