package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckInMenuClickListener implements View.OnClickListener {
  private final CheckInActivity$1 activity;

  private CheckInMenuClickListener(CheckInActivity$1 activity) {
    this.activity = activity;
  }

  public static View.OnClickListener a(CheckInActivity$1 activity) {
    return new CheckInMenuClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.handleClick(view);
  }
}
