/*
 * Forwards taps on the history clear button to CommonSearchActivity.clearHistory with the tapped
 * view, and is built only through create().
 */
package com.obnefen.volafox.ui.crm.customer.search;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
  private final CommonSearchActivity activity;

  private ClearClickListener(CommonSearchActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CommonSearchActivity activity) {
    return new ClearClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.clearHistory(view);
  }
}
