/*
 * Grid item-click listener that forwards each tap to CheckItemFilter.onOptionClick, casting the
 * untyped item to FilterOptionBean.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.filter.bean.FilterOptionBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class CheckItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final CheckItemFilter filter;

  private CheckItemClickListener(CheckItemFilter filter) {
    this.filter = filter;
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(CheckItemFilter filter) {
    return new CheckItemClickListener(filter);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object obj, int position) {
    // The cast holds only while the adapter is built over FilterOptionBean items, as
    // CheckItemFilter's grid is.
    filter.onOptionClick(view, holder, (FilterOptionBean) obj, position);
  }
}
