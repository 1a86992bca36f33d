/*
 * Dialog button listener for the plan detail screen that passes the dialog and the pressed
 * button's which value unchanged to the activity's onCancelChoice.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.content.DialogInterface;

final class VisitPlanDetailConfirmListener implements DialogInterface.OnClickListener {
  private final VisitPlanDetailActivity activity;

  private VisitPlanDetailConfirmListener(VisitPlanDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(VisitPlanDetailActivity activity) {
    return new VisitPlanDetailConfirmListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onCancelChoice(dialog, which);
  }
}
