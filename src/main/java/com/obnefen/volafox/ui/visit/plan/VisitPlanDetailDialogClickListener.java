/*
 * Dialog listener for the plan detail screen that forwards the dialog and its which value, the
 * button or list index the dialog reports, to the activity's onModifyChoice.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.content.DialogInterface;

final class VisitPlanDetailDialogClickListener implements DialogInterface.OnClickListener {
  private final VisitPlanDetailActivity activity;

  private VisitPlanDetailDialogClickListener(VisitPlanDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(VisitPlanDetailActivity activity) {
    return new VisitPlanDetailDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onModifyChoice(dialog, which);
  }
}
