package com.obnefen.volafox.ui.home;

import android.view.View;

/**
 * Click listener that forwards every click to the fragment's hideSearch with the clicked view.
 */
final class AddressHideSearchClickListener implements View.OnClickListener {
  private final HomeAddressListFragment fragment;

  private AddressHideSearchClickListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.hideSearch(view);
  }

  public static View.OnClickListener create(HomeAddressListFragment fragment) {
    return new AddressHideSearchClickListener(fragment);
  }
}
