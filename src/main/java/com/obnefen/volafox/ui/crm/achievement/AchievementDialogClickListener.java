/*
 * Turns a click in a dialog into a call to AchievementActivity.onScopeChosen, passing the dialog
 * and the clicked index unchanged. The constructor is private, so create is the only way to get
 * one.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.content.DialogInterface;

final class AchievementDialogClickListener implements DialogInterface.OnClickListener {
  private final AchievementActivity activity;

  private AchievementDialogClickListener(AchievementActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(AchievementActivity activity) {
    return new AchievementDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onScopeChosen(dialog,which);
  }
}
