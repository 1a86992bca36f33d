/*
 * Routes each click on a view this listener is set on inside PlanRepeatBottomSheetFragment to the
 * fragment's onSheetClick, passing the clicked view so the fragment can tell which one was hit.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

final class PlanRepeatSheetClickListener implements View.OnClickListener {
  private final PlanRepeatBottomSheetFragment fragment;

  private PlanRepeatSheetClickListener(PlanRepeatBottomSheetFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onSheetClick(view);
  }

  public static View.OnClickListener create(PlanRepeatBottomSheetFragment fragment) {
    return new PlanRepeatSheetClickListener(fragment);
  }
}
