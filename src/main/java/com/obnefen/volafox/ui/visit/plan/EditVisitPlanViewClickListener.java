/*
 * Sends each click, with its source view, to the edit-plan activity's onSureClick; create is the
 * only way to build one.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

final class EditVisitPlanViewClickListener implements View.OnClickListener {
  private final EditVisitPlanActivity activity;

  private EditVisitPlanViewClickListener(EditVisitPlanActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(EditVisitPlanActivity activity) {
    return new EditVisitPlanViewClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSureClick(view);
  }
}
