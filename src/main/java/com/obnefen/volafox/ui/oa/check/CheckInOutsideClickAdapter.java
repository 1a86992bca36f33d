/*
 * Forwards every click on the view it is set on to CheckInActivity.onOutsideClick, passing the
 * clicked view unchanged; the private constructor leaves create as the way to build one.
 */
package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckInOutsideClickAdapter implements View.OnClickListener {
  private final CheckInActivity activity;

  private CheckInOutsideClickAdapter(CheckInActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckInActivity activity) {
    return new CheckInOutsideClickAdapter(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onOutsideClick(view);
  }
}
