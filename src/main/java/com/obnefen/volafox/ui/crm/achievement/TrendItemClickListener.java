/*
 * A single shared, stateless item-click listener that forwards each click to the static
 * AchievementActivity.onTrendItemClick. Because it holds no activity reference, the one instance
 * can be reused.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.TrendBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class TrendItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private static final TrendItemClickListener INSTANCE = new TrendItemClickListener();

  private TrendItemClickListener() {
  }

  public static MultiItemTypeAdapter.OnItemClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
    // The item is cast to TrendBean. If the adapter holds a non-null item of another type, this
    // throws ClassCastException.
    AchievementActivity.onTrendItemClick(view,holder,(TrendBean)o,position);
  }
}
