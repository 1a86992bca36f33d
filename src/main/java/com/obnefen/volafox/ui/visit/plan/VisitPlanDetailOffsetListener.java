/*
 * Reports each AppBarLayout scroll offset change to the activity's updateToolbarByScroll, passing
 * the layout and the offset as given. The offset is zero when the bar is fully expanded and turns
 * negative as it collapses.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.support.design.widget.AppBarLayout;

final class VisitPlanDetailOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  private final VisitPlanDetailActivity activity;

  private VisitPlanDetailOffsetListener(VisitPlanDetailActivity activity) {
    this.activity = activity;
  }

  public static AppBarLayout.OnOffsetChangedListener create(VisitPlanDetailActivity activity) {
    return new VisitPlanDetailOffsetListener(activity);
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    activity.updateToolbarByScroll(appBarLayout, verticalOffset);
  }
}
