/*
 * Relays each recycler item click to the index fragment's onItemClick, passing the clicked view
 * and its adapter position through unchanged.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

final class IndexItemClickListener implements OnItemClickListener {
  private final HomeIndexFragment fragment;

  private IndexItemClickListener(HomeIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(View view, int position) {
    fragment.onItemClick(view, position);
  }

  public static OnItemClickListener create(HomeIndexFragment fragment) {
    return new IndexItemClickListener(fragment);
  }
}
