package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckInSecondClickAdapter implements View.OnClickListener {
  private final CheckInActivity activity;

  private CheckInSecondClickAdapter(CheckInActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckInActivity activity) {
    return new CheckInSecondClickAdapter(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onClockClick(view);
  }
}
