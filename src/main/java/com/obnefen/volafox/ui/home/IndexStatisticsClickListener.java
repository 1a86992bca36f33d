/*
 * Sends each click on the attached view to the index fragment's openStatistics, passing along the
 * view that was clicked.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

final class IndexStatisticsClickListener implements View.OnClickListener {
  private final HomeIndexFragment fragment;

  private IndexStatisticsClickListener(HomeIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.openStatistics(view);
  }

  public static View.OnClickListener create(HomeIndexFragment fragment) {
    return new IndexStatisticsClickListener(fragment);
  }
}
