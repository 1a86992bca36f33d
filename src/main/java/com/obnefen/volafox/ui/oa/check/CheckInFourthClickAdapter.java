package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckInFourthClickAdapter implements View.OnClickListener {
  private final CheckInActivity activity;

  private CheckInFourthClickAdapter(CheckInActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckInActivity activity) {
    return new CheckInFourthClickAdapter(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onRelocateClick(view);
  }
}
