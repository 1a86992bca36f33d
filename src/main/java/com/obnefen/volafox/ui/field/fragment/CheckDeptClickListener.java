/*
 * Adapts the department-check callback of SelDeptAdapter to CheckDeptFragment. Each checked JYDept
 * and its adapter position go unchanged to the fragment's onDeptChecked; the listener keeps no
 * state besides the fragment reference.
 */
package com.obnefen.volafox.ui.field.fragment;

import com.obnefen.volafox.adapter.SelDeptAdapter;
import com.obnefen.volafox.ui.home.mock.JYDept;

final class CheckDeptClickListener implements SelDeptAdapter.OnDeptCheckListener {
  private final CheckDeptFragment fragment;

  private CheckDeptClickListener(CheckDeptFragment fragment) {
    this.fragment = fragment;
  }

  public static SelDeptAdapter.OnDeptCheckListener create(CheckDeptFragment fragment) {
    return new CheckDeptClickListener(fragment);
  }

  @Override
  public void onDeptCheck(JYDept dept, int position) {
    fragment.onDeptChecked(dept, position);
  }
}
