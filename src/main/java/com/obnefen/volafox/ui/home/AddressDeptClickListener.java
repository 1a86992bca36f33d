package com.obnefen.volafox.ui.home;

import android.view.View;

/**
 * Click listener that forwards every click to the fragment's onDeptButtonClick with the clicked
 * view.
 */
final class AddressDeptClickListener implements View.OnClickListener {
  private final HomeAddressListFragment fragment;

  private AddressDeptClickListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onDeptButtonClick(view);
  }

  public static View.OnClickListener create(HomeAddressListFragment fragment) {
    return new AddressDeptClickListener(fragment);
  }
}
