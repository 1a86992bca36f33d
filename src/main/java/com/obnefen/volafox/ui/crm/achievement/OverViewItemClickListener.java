/*
 * A single shared, stateless item-click listener for a MultiItemTypeAdapter list. Every click is
 * forwarded to the static AchievementActivity.onOverViewItemClick, so no activity reference is
 * held.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.OverViewBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class OverViewItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private static final OverViewItemClickListener INSTANCE = new OverViewItemClickListener();

  private OverViewItemClickListener() {
  }

  public static MultiItemTypeAdapter.OnItemClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
    // The item is cast to OverViewBean, so this listener only fits adapters whose items are
    // OverViewBean. A non-null item of any other type throws ClassCastException.
    AchievementActivity.onOverViewItemClick(view,holder,(OverViewBean)o,position);
  }
}
