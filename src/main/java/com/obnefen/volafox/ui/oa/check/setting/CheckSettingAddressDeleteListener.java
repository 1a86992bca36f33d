/*
 * Delete-click listener for one row of CheckSettingActivity.AddressAdapter: a click calls the
 * adapter's handleClick with the row position captured when the listener was created.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

final class CheckSettingAddressDeleteListener implements View.OnClickListener {
  private final CheckSettingActivity.AddressAdapter outer;

  /**
   * Fixed at creation, so the listener must be recreated whenever the row is rebound to another
   * position.
   */
  private final int position;

  private CheckSettingAddressDeleteListener(CheckSettingActivity.AddressAdapter outer, int position) {
    this.outer = outer;
    this.position = position;
  }

  public static View.OnClickListener create(CheckSettingActivity.AddressAdapter outer, int position) {
    return new CheckSettingAddressDeleteListener(outer, position);
  }

  @Override
  public void onClick(View view) {
    outer.handleClick(position, view);
  }
}
