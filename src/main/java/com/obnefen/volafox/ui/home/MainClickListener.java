/*
 * Forwards each click on the attached view to the main fragment's openDepList with that view.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

final class MainClickListener implements View.OnClickListener {
  private final HomeMainFragment fragment;

  private MainClickListener(HomeMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.openDepList(view);
  }

  public static View.OnClickListener create(HomeMainFragment fragment) {
    return new MainClickListener(fragment);
  }
}
