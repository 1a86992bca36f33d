/*
 * Forwards each view click to CheckInActivity.onTabClick so that an activity method can act as a
 * View.OnClickListener; build instances through create.
 */
package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckInClickAdapter implements View.OnClickListener {
  private final CheckInActivity activity;

  private CheckInClickAdapter(CheckInActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckInActivity activity) {
    return new CheckInClickAdapter(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onTabClick(view);
  }
}
