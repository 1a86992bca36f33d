/*
 * Dialog listener for the plan list screen that forwards the dialog and the selected which value
 * to the activity's onChooseTypeClick.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.content.DialogInterface;

final class VisitPlanListDialogClickListener implements DialogInterface.OnClickListener {
  private final VisitPlanListActivity activity;

  private VisitPlanListDialogClickListener(VisitPlanListActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(VisitPlanListActivity activity) {
    return new VisitPlanListDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onChooseTypeClick(dialog, which);
  }
}
