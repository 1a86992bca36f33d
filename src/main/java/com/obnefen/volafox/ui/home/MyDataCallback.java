/*
 * RxJava Action1 that passes each emitted value, without casting, to HomeMyFragment's
 * onForceRefresh.
 */
package com.obnefen.volafox.ui.home;

import rx.functions.Action1;

final class MyDataCallback implements Action1 {
  private final HomeMyFragment fragment;

  private MyDataCallback(HomeMyFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object data) {
    fragment.onForceRefresh(data);
  }

  public static Action1 create(HomeMyFragment fragment) {
    return new MyDataCallback(fragment);
  }
}
