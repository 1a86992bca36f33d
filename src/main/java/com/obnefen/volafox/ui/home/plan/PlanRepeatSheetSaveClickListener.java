/*
 * Routes clicks on the view this listener is set on to PlanRepeatBottomSheetFragment.onSaveClick,
 * keeping the save action separate from the fragment's other clicks that go to onSheetClick.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

final class PlanRepeatSheetSaveClickListener implements View.OnClickListener {
  private final PlanRepeatBottomSheetFragment fragment;

  private PlanRepeatSheetSaveClickListener(PlanRepeatBottomSheetFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onSaveClick(view);
  }

  public static View.OnClickListener create(PlanRepeatBottomSheetFragment fragment) {
    return new PlanRepeatSheetSaveClickListener(fragment);
  }
}
