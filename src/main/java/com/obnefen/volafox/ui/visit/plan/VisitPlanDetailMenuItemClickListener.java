/*
 * Item-click listener for a JYMenuPopWindow menu on the plan detail screen. It forwards every
 * adapter-view click argument to the activity's onMenuItemClick, together with the window it was
 * created with.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class VisitPlanDetailMenuItemClickListener implements AdapterView.OnItemClickListener {
  private final VisitPlanDetailActivity activity;

  /**
   * Kept so the activity receives the popup the tapped list belongs to, alongside position and id.
   */
  private final JYMenuPopWindow window;

  private VisitPlanDetailMenuItemClickListener(VisitPlanDetailActivity activity,
      JYMenuPopWindow window) {
    this.activity = activity;
    this.window = window;
  }

  public static AdapterView.OnItemClickListener create(VisitPlanDetailActivity activity,
      JYMenuPopWindow window) {
    return new VisitPlanDetailMenuItemClickListener(activity, window);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.onMenuItemClick(window, parent, view, position, id);
  }
}
