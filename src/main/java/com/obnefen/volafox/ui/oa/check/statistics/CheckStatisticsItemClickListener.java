/*
 * Forwards a recycler item click to CheckStatisticsActivity.handleItemClick, passing the clicked
 * view and its adapter position. It implements the app's own OnItemClickListener interface, and
 * only create builds one.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.view.View;

final class CheckStatisticsItemClickListener implements com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener {
  private final CheckStatisticsActivity activity;

  private CheckStatisticsItemClickListener(CheckStatisticsActivity activity) {
    this.activity = activity;
  }

  public static com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener create(CheckStatisticsActivity activity) {
    return new CheckStatisticsItemClickListener(activity);
  }

  @Override
  public void onItemClick(View view, int position) {
    activity.handleItemClick(view,position);
  }
}
