/*
 * Forwards a click on a view to CheckRecordDetailActivity.showDatePicker, passing along the
 * clicked view. The constructor is private, so create is the only way to get an instance.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.view.View;

final class CheckRecordDetailClickListener implements View.OnClickListener {
  private final CheckRecordDetailActivity activity;

  private CheckRecordDetailClickListener(CheckRecordDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckRecordDetailActivity activity) {
    return new CheckRecordDetailClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.showDatePicker(view);
  }
}
