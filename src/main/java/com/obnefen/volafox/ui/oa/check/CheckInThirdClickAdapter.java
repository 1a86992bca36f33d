package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckInThirdClickAdapter implements View.OnClickListener {
  private final CheckInActivity activity;

  private CheckInThirdClickAdapter(CheckInActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckInActivity activity) {
    return new CheckInThirdClickAdapter(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onOutsideClick(view);
  }
}
