/*
 * Adapts an RxJava Action1 so each emitted value is cast to List and handed to the fragment's
 * onDataReceived; the value must be a List or the cast throws.
 */
package com.obnefen.volafox.ui.home;

import java.util.List;

import rx.functions.Action1;

final class AddressDataCallback implements Action1 {
  private final HomeAddressListFragment fragment;

  private AddressDataCallback(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object data) {
    fragment.onDataReceived((List) data);
  }

  public static Action1 create(HomeAddressListFragment fragment) {
    return new AddressDataCallback(fragment);
  }
}
