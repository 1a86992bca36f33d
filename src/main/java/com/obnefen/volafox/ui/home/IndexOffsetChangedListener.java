/*
 * Feeds every AppBarLayout offset change, together with the bar itself, to the index fragment's
 * updateToolbarStyle; AppBarLayout reports zero when fully expanded and negative values as it
 * collapses.
 */
package com.obnefen.volafox.ui.home;

import android.support.design.widget.AppBarLayout;

final class IndexOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
  private final HomeIndexFragment fragment;

  private IndexOffsetChangedListener(HomeIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    fragment.updateToolbarStyle(appBarLayout, verticalOffset);
  }

  public static AppBarLayout.OnOffsetChangedListener create(HomeIndexFragment fragment) {
    return new IndexOffsetChangedListener(fragment);
  }
}
