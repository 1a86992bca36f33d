package com.obnefen.volafox.ui.home;

import android.view.View;

/**
 * Click listener that forwards every click to the fragment's onFirstClick with the clicked view.
 */
final class AddressFirstClickListener implements View.OnClickListener {
  private final HomeAddressListFragment fragment;

  private AddressFirstClickListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onDeptButtonClick(view);
  }

  public static View.OnClickListener create(HomeAddressListFragment fragment) {
    return new AddressFirstClickListener(fragment);
  }
}
