/*
 * Reports the dismissal of a PopupWindow to CustomerFollowListActivity.onMenuDismiss. No other
 * value is passed, so this call alone does not identify which popup closed.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.widget.PopupWindow;

final class ListPopupDismissListener implements PopupWindow.OnDismissListener {
  private final CustomerFollowListActivity activity;

  private ListPopupDismissListener(CustomerFollowListActivity activity) {
    this.activity = activity;
  }

  public static PopupWindow.OnDismissListener create(CustomerFollowListActivity activity) {
    return new ListPopupDismissListener(activity);
  }

  @Override public void onDismiss() {
    activity.onMenuDismiss();
  }
}
