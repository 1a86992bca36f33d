/*
 * RxJava Action1 that hands each emitted value, without casting, to the main fragment's
 * onForceRefresh.
 */
package com.obnefen.volafox.ui.home;

import rx.functions.Action1;

final class MainDataCallback implements Action1 {
  private final HomeMainFragment fragment;

  private MainDataCallback(HomeMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object data) {
    fragment.onForceRefresh(data);
  }

  public static Action1 create(HomeMainFragment fragment) {
    return new MainDataCallback(fragment);
  }
}
