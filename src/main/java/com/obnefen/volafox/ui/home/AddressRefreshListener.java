/*
 * Turns the list's pull-to-refresh callback into a call to the fragment's reloadData, which takes
 * no arguments, so every refresh runs the same reload.
 */
package com.obnefen.volafox.ui.home;

import com.obnefen.volafox.widget.recycle.interfaces.OnRefreshListener;

final class AddressRefreshListener implements OnRefreshListener {
  private final HomeAddressListFragment fragment;

  private AddressRefreshListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onRefresh() {
    fragment.reloadData();
  }

  public static OnRefreshListener create(HomeAddressListFragment fragment) {
    return new AddressRefreshListener(fragment);
  }
}
