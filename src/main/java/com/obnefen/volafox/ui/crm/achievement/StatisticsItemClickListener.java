/*
 * Item-click listener for a MultiItemTypeAdapter that is bound to one
 * AchievementStatisticsActivity. Each clicked row goes to that activity's onPersonClick along with
 * its view, holder and position.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.TrendStatisticsBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class StatisticsItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final AchievementStatisticsActivity activity;

  private StatisticsItemClickListener(AchievementStatisticsActivity activity) {
    this.activity = activity;
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(AchievementStatisticsActivity activity) {
    return new StatisticsItemClickListener(activity);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
    // The item is cast to TrendStatisticsBean, so the adapter's items must be of that type. Any
    // other non-null item throws ClassCastException here.
    activity.onPersonClick(view,holder,(TrendStatisticsBean)o,position);
  }
}
