/*
 * Couples a department selection with the adapter that raised it, so onDeptSelected gets the
 * adapter, the chosen JYDept and its position together. The adapter is fixed at creation, so each
 * adapter needs its own listener from create.
 */
package com.obnefen.volafox.ui.home;

import com.obnefen.volafox.adapter.SelDeptAdapter;
import com.obnefen.volafox.ui.home.mock.JYDept;

final class AddressDeptSelectListener implements SelDeptAdapter.OnDeptSelectListener {
  private final HomeAddressListFragment fragment;

  private final SelDeptAdapter adapter;

  private AddressDeptSelectListener(HomeAddressListFragment fragment, SelDeptAdapter adapter) {
    this.fragment = fragment;
    this.adapter = adapter;
  }

  @Override public void onDeptSelect(JYDept dept, int position) {
    fragment.onDeptSelected(adapter, dept, position);
  }

  public static SelDeptAdapter.OnDeptSelectListener create(HomeAddressListFragment fragment, SelDeptAdapter adapter) {
    return new AddressDeptSelectListener(fragment, adapter);
  }
}
