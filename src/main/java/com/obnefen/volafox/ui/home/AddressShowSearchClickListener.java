package com.obnefen.volafox.ui.home;

import android.view.View;

/**
 * Click listener that forwards every click to the fragment's showSearch with the clicked view.
 */
final class AddressShowSearchClickListener implements View.OnClickListener {
  private final HomeAddressListFragment fragment;

  private AddressShowSearchClickListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.showSearch(view);
  }

  public static View.OnClickListener create(HomeAddressListFragment fragment) {
    return new AddressShowSearchClickListener(fragment);
  }
}
