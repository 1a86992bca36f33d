/*
 * Forwards a click to the given DeptFilterFragment's onBackClick, passing the clicked view;
 * instances come only from create.
 */
package com.obnefen.volafox.ui.filter;

import android.view.View;

final class DeptFilterBackClickListener implements View.OnClickListener {
  /**
   * Held for as long as the listener lives.
   */
  private final DeptFilterFragment fragment;

  private DeptFilterBackClickListener(DeptFilterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(DeptFilterFragment fragment) {
    return new DeptFilterBackClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onBackClick(view);
  }
}
