package com.obnefen.volafox.ui.crm.product;

import android.view.View;

/**
 * Sends option clicks to openExtendAttrEditor with the fragment from create and the
 * clicked view.
 */
final class BottomEditProductOptionClickListener implements View.OnClickListener {
  private final BottomEditProductFragment fragment;

  private BottomEditProductOptionClickListener(BottomEditProductFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BottomEditProductFragment fragment) {
    return new BottomEditProductOptionClickListener(fragment);
  }

  @Override public void onClick(View view) {
    fragment.openExtendAttrEditor(view);
  }
}
