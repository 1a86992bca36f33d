/*
 * Forwards each view click to handleClick on a CheckInActivity.ClockAdapter, held in the field
 * named activity; create is the only way to build an instance.
 */
package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckInMenuClickListener implements View.OnClickListener {
  private final CheckInActivity.ClockAdapter activity;

  private CheckInMenuClickListener(CheckInActivity.ClockAdapter activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckInActivity.ClockAdapter activity) {
    return new CheckInMenuClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.handleClick(view);
  }
}
