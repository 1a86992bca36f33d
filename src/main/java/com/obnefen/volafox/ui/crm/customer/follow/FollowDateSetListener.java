/*
 * Relays a date picked in the custom DatePickerDialog to
 * AddCustomerFollowActivity.setDateAfterChecked, along with a year and month captured when the
 * listener was made.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;

final class FollowDateSetListener implements DatePickerDialog.OnDateSetListener {
  private final AddCustomerFollowActivity activity;
  private final int year;
  private final int month;

  private FollowDateSetListener(AddCustomerFollowActivity activity, int year, int month) {
    this.activity = activity;
    this.year = year;
    this.month = month;
  }

  public static DatePickerDialog.OnDateSetListener create(AddCustomerFollowActivity activity,
      int year, int month) {
    return new FollowDateSetListener(activity, year, month);
  }

  @Override public void onDateSet(DatePickerDialog dialog, int selectedYear, int selectedMonth,
      int selectedDay) {
    // The stored year and month go first, then the dialog and the picked year, month and day. This
    // six-argument order must match setDateAfterChecked.
    activity.setDateAfterChecked(year, month, dialog, selectedYear, selectedMonth, selectedDay);
  }
}
