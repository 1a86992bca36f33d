/*
 * Hands the hour and minute picked in the custom TimePickerDialog to
 * AddCustomerFollowActivity.setFinalTime. The call is led by a label string stored at creation and
 * by the picker layout that fired the event.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

final class FollowTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  private final AddCustomerFollowActivity activity;
  /**
   * Fixed per listener through create and sent as the first argument on every time set.
   */
  private final String timeLabel;

  private FollowTimeSetListener(AddCustomerFollowActivity activity, String timeLabel) {
    this.activity = activity;
    this.timeLabel = timeLabel;
  }

  public static TimePickerDialog.OnTimeSetListener create(AddCustomerFollowActivity activity,
      String timeLabel) {
    return new FollowTimeSetListener(activity, timeLabel);
  }

  @Override public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
    activity.setFinalTime(timeLabel, view, hourOfDay, minute);
  }
}
