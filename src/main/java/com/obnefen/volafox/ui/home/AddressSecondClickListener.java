package com.obnefen.volafox.ui.home;

import android.view.View;

/**
 * Click listener that forwards every click to the fragment's onSecondClick with the clicked view.
 */
final class AddressSecondClickListener implements View.OnClickListener {
  private final HomeAddressListFragment fragment;

  private AddressSecondClickListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.showSearch(view);
  }

  public static View.OnClickListener create(HomeAddressListFragment fragment) {
    return new AddressSecondClickListener(fragment);
  }
}
