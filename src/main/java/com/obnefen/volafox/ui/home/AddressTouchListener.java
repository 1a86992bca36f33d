/*
 * Delegates raw touch events to the fragment's onRecyclerTouch and returns its boolean unchanged,
 * so the fragment decides whether the touch is consumed or left to the view.
 */
package com.obnefen.volafox.ui.home;

import android.view.MotionEvent;
import android.view.View;

final class AddressTouchListener implements View.OnTouchListener {
  private final HomeAddressListFragment fragment;

  private AddressTouchListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    return fragment.onRecyclerTouch(view, event);
  }

  public static View.OnTouchListener create(HomeAddressListFragment fragment) {
    return new AddressTouchListener(fragment);
  }
}
