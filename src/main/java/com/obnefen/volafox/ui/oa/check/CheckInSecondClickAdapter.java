package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckInSecondClickAdapter implements View.OnClickListener {
  private final CheckInActivity activity;

  private CheckInSecondClickAdapter(CheckInActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener a(CheckInActivity activity) {
    return new CheckInSecondClickAdapter(activity);
  }

  @Override
  public void onClick(View view) {
    CheckInActivity.access$5300(activity, view);
  }
}
