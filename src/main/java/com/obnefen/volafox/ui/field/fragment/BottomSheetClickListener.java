/*
 * Forwards every click to the onClick method of the BottomSheetFragment passed to create; the
 * private constructor makes that factory the only way to build one.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.view.View;

final class BottomSheetClickListener implements View.OnClickListener {
  private final BottomSheetFragment fragment;

  private BottomSheetClickListener(BottomSheetFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BottomSheetFragment fragment) {
    return new BottomSheetClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onClick(view);
  }
}
