/*
 * Adapts PlanRepeatBottomSheetFragment's repeat-select callback to SelectPlanRepeatTypeActivity:
 * each selected type and day list is passed to onRepeatSelect together with the sheet fragment it
 * came from, so the activity can act on that sheet, for example to dismiss it.
 */
package com.obnefen.volafox.ui.home.plan;

import java.util.List;

final class PlanRepeatSelectListener implements PlanRepeatBottomSheetFragment.OnRepeatSelectListener {
  private final SelectPlanRepeatTypeActivity activity;

  private final PlanRepeatBottomSheetFragment fragment;

  private PlanRepeatSelectListener(SelectPlanRepeatTypeActivity activity,
      PlanRepeatBottomSheetFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override public void onRepeatSelect(int type, List dayList) {
    activity.onRepeatSelect(fragment, type, dayList);
  }

  public static PlanRepeatBottomSheetFragment.OnRepeatSelectListener create(
      SelectPlanRepeatTypeActivity activity, PlanRepeatBottomSheetFragment fragment) {
    return new PlanRepeatSelectListener(activity, fragment);
  }
}
