/*
 * Adapts OptionsPickerView's selection callback to SelectPlanRepeatTypeActivity. The listener
 * captures the repeat type and the three option lists that were shown in the picker. On a
 * selection it hands them, together with the three chosen indices, to onRepeatOptionsSelect, so
 * the activity resolves the chosen values from the same lists the picker used.
 */
package com.obnefen.volafox.ui.home.plan;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

import java.util.ArrayList;

final class PlanRepeatOptionsSelectListener implements OptionsPickerView.OnOptionsSelectListener {
  private final SelectPlanRepeatTypeActivity activity;

  private final SelectPlanRepeatTypeActivity.RepeatType repeatType;

  /**
   * The list objects given to create are kept by reference, not copied, so changes the caller
   * makes to them later are visible when a selection arrives.
   */
  private final ArrayList firstOptions;

  private final ArrayList secondOptions;

  private final ArrayList thirdOptions;

  private PlanRepeatOptionsSelectListener(SelectPlanRepeatTypeActivity activity,
      SelectPlanRepeatTypeActivity.RepeatType repeatType, ArrayList firstOptions, ArrayList secondOptions,
      ArrayList thirdOptions) {
    this.activity = activity;
    this.repeatType = repeatType;
    this.firstOptions = firstOptions;
    this.secondOptions = secondOptions;
    this.thirdOptions = thirdOptions;
  }

  @Override public void onOptionsSelect(int firstIndex, int secondIndex, int thirdIndex) {
    activity.onRepeatOptionsSelect(repeatType, firstOptions, secondOptions, thirdOptions, firstIndex, secondIndex, thirdIndex);
  }

  public static OptionsPickerView.OnOptionsSelectListener create(SelectPlanRepeatTypeActivity activity,
      SelectPlanRepeatTypeActivity.RepeatType repeatType, ArrayList firstOptions, ArrayList secondOptions,
      ArrayList thirdOptions) {
    return new PlanRepeatOptionsSelectListener(activity, repeatType, firstOptions, secondOptions, thirdOptions);
  }
}
