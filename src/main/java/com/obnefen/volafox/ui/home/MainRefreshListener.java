/*
 * Connects a SwipeRefreshLayout pull gesture to the main fragment's reload; each swipe calls
 * reload once with no arguments.
 */
package com.obnefen.volafox.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;

final class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final HomeMainFragment fragment;

  private MainRefreshListener(HomeMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onRefresh() {
    fragment.reload();
  }

  public static SwipeRefreshLayout.OnRefreshListener create(HomeMainFragment fragment) {
    return new MainRefreshListener(fragment);
  }
}
