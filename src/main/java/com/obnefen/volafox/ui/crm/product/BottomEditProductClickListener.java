package com.obnefen.volafox.ui.crm.product;

import android.view.View;

/**
 * Sends clicks to the fragment.s hideKeyboardAndDismiss; the clicked view is the only argument passed.
 */
final class BottomEditProductClickListener implements View.OnClickListener {
  private final BottomEditProductFragment fragment;

  private BottomEditProductClickListener(BottomEditProductFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BottomEditProductFragment fragment) {
    return new BottomEditProductClickListener(fragment);
  }

  @Override public void onClick(View view) {
    fragment.hideKeyboardAndDismiss(view);
  }
}
