/*
 * Forwards every click on the view it is attached to into the fragment's dismissDeptPopup, passing
 * the clicked view along.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

final class AddressSyncClickListener implements View.OnClickListener {
  private final HomeAddressListFragment fragment;

  private AddressSyncClickListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.dismissDeptPopup(view);
  }

  public static View.OnClickListener create(HomeAddressListFragment fragment) {
    return new AddressSyncClickListener(fragment);
  }
}
