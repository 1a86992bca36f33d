/*
 * Maps the list's pull-to-refresh callback onto the index fragment's argument-free reload, so each
 * refresh gesture makes one reload call.
 */
package com.obnefen.volafox.ui.home;

import com.obnefen.volafox.widget.recycle.interfaces.OnRefreshListener;

final class IndexRefreshListener implements OnRefreshListener {
  private final HomeIndexFragment fragment;

  private IndexRefreshListener(HomeIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onRefresh() {
    fragment.reload();
  }

  public static OnRefreshListener create(HomeIndexFragment fragment) {
    return new IndexRefreshListener(fragment);
  }
}
