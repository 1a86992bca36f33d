/*
 * Adapts FlowTagLayout tag selection to BottomSheetFragment. Each onItemSelect call passes the
 * layout and the untyped list of selected items unchanged to the fragment's onTagSelected, so the
 * fragment does all of the handling.
 */
package com.obnefen.volafox.ui.field.fragment;

import com.obnefen.volafox.widget.flowtag.FlowTagLayout;
import com.obnefen.volafox.widget.flowtag.OnTagSelectListener;

import java.util.List;

final class BottomSheetTagSelectListener implements OnTagSelectListener {
  private final BottomSheetFragment fragment;

  private BottomSheetTagSelectListener(BottomSheetFragment fragment) {
    this.fragment = fragment;
  }

  public static OnTagSelectListener create(BottomSheetFragment fragment) {
    return new BottomSheetTagSelectListener(fragment);
  }

  @Override
  public void onItemSelect(FlowTagLayout layout, List list) {
    fragment.onTagSelected(layout, list);
  }
}
