/*
 * Adapts the FlowTagLayout tag-selection callback to PlanRepeatBottomSheetFragment: every
 * selection change is passed to onTagSelect with the layout that raised it and its current list of
 * selected entries, so the fragment can tell which tag layout changed.
 */
package com.obnefen.volafox.ui.home.plan;

import com.obnefen.volafox.widget.flowtag.FlowTagLayout;
import com.obnefen.volafox.widget.flowtag.OnTagSelectListener;

import java.util.List;

final class PlanRepeatTagSelectListener implements OnTagSelectListener {
  private final PlanRepeatBottomSheetFragment fragment;

  private PlanRepeatTagSelectListener(PlanRepeatBottomSheetFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemSelect(FlowTagLayout layout, List selectedList) {
    fragment.onTagSelect(layout, selectedList);
  }

  public static OnTagSelectListener create(PlanRepeatBottomSheetFragment fragment) {
    return new PlanRepeatTagSelectListener(fragment);
  }
}
