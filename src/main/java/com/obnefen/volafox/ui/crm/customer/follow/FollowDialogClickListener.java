/*
 * Carries a JSONObject and three strings, all fixed at creation, into a dialog click. It then
 * calls AddCustomerFollowActivity.setYear with them, followed by the dialog and the clicked button
 * index.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.content.DialogInterface;

import org.json.JSONObject;

final class FollowDialogClickListener implements DialogInterface.OnClickListener {
  private final AddCustomerFollowActivity activity;
  /**
   * Only the reference is held, not a copy, so any change made to this JSONObject before the click
   * is what setYear receives.
   */
  private final JSONObject json;
  private final String firstText;
  private final String secondText;
  private final String thirdText;

  private FollowDialogClickListener(AddCustomerFollowActivity activity,
      JSONObject json, String firstText, String secondText, String thirdText) {
    this.activity = activity;
    this.json = json;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  public static DialogInterface.OnClickListener create(AddCustomerFollowActivity activity,
      JSONObject json, String firstText, String secondText, String thirdText) {
    return new FollowDialogClickListener(activity, json, firstText, secondText, thirdText);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.setYear(json, firstText, secondText, thirdText, dialog, which);
  }
}
