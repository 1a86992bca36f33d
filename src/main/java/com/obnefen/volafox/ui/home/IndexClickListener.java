/*
 * Routes each click on the attached view to the index fragment's refreshList, passing the clicked
 * view.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

final class IndexClickListener implements View.OnClickListener {
  private final HomeIndexFragment fragment;

  private IndexClickListener(HomeIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.refreshList(view);
  }

  public static View.OnClickListener create(HomeIndexFragment fragment) {
    return new IndexClickListener(fragment);
  }
}
