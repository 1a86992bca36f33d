/*
 * Picker callback that pairs the three selected option indices with the TextView fixed at create
 * and hands them to onTimeRangeSelected.
 */
package com.obnefen.volafox.ui.crm.product;

import android.widget.TextView;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

final class ProductRelationOptionsSelectListener implements OptionsPickerView.OnOptionsSelectListener {
  private final ProductRelationListActivity activity;

  private final TextView view;

  private ProductRelationOptionsSelectListener(ProductRelationListActivity activity, TextView view) {
    this.activity = activity;
    this.view = view;
  }

  public static OptionsPickerView.OnOptionsSelectListener create(ProductRelationListActivity activity, TextView view) {
    return new ProductRelationOptionsSelectListener(activity, view);
  }

  @Override public void onOptionsSelect(int optionPosition1, int optionPosition2,
      int optionPosition3) {
    // The indices are passed in the same order the picker reports them, with the bound view first.
    activity.onTimeRangeSelected(view, optionPosition1, optionPosition2, optionPosition3);
  }
}
