/*
 * Relays a recycler item click to the fragment's onContactClicked, passing the clicked view and
 * its adapter position unchanged; create returns it typed as the OnItemClickListener interface.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

final class AddressItemClickListener implements OnItemClickListener {
  private final HomeAddressListFragment fragment;

  private AddressItemClickListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(View view, int position) {
    fragment.onContactClicked(view, position);
  }

  public static OnItemClickListener create(HomeAddressListFragment fragment) {
    return new AddressItemClickListener(fragment);
  }
}
