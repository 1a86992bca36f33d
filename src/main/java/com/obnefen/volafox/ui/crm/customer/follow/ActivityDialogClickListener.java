/*
 * Forwards a dialog button click to AddCustomerFollowActivity.showWarningHintDialog, passing the
 * dialog and the clicked button index through unchanged. The static factory fixes the target
 * activity once, at creation.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.content.DialogInterface;

final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
  private final AddCustomerFollowActivity activity;

  private ActivityDialogClickListener(AddCustomerFollowActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(AddCustomerFollowActivity activity) {
    return new ActivityDialogClickListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.showWarningHintDialog(dialog, which);
  }
}
