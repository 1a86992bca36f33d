/*
 * Sends every click on the view it is attached to, along with that view, to the add-plan
 * activity's onSureClick.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

final class AddVisitPlanViewClickListener implements View.OnClickListener {
  private final AddVisitPlanActivity activity;

  private AddVisitPlanViewClickListener(AddVisitPlanActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddVisitPlanActivity activity) {
    return new AddVisitPlanViewClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSureClick(view);
  }
}
