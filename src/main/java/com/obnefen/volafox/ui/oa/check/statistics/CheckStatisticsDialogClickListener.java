/*
 * Passes a dialog click to CheckStatisticsActivity.onPersonChosen with the dialog and the which
 * index unchanged. The activity decides what the chosen index means, and instances are built
 * through create.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.content.DialogInterface;

final class CheckStatisticsDialogClickListener implements DialogInterface.OnClickListener {
  private final CheckStatisticsActivity activity;

  private CheckStatisticsDialogClickListener(CheckStatisticsActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(CheckStatisticsActivity activity) {
    return new CheckStatisticsDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onPersonChosen(dialog, which);
  }
}
