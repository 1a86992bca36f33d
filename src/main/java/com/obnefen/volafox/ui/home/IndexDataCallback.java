/*
 * RxJava Action1 that passes each emitted value, without casting, to the index fragment's
 * onForceRefresh.
 */
package com.obnefen.volafox.ui.home;

import rx.functions.Action1;

final class IndexDataCallback implements Action1 {
  private final HomeIndexFragment fragment;

  private IndexDataCallback(HomeIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object data) {
    fragment.onForceRefresh(data);
  }

  public static Action1 create(HomeIndexFragment fragment) {
    return new IndexDataCallback(fragment);
  }
}
