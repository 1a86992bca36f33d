package com.obnefen.volafox.ui.crm.product;

import android.view.View;

/**
 * Routes any click it is attached to into BottomDiscountFragment.onCancelClick, which receives the
 * clicked view.
 */
final class BottomDiscountClickListener implements View.OnClickListener {
  private final BottomDiscountFragment fragment;

  private BottomDiscountClickListener(BottomDiscountFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BottomDiscountFragment fragment) {
    return new BottomDiscountClickListener(fragment);
  }

  @Override public void onClick(View view) {
    fragment.onCancelClick(view);
  }
}
