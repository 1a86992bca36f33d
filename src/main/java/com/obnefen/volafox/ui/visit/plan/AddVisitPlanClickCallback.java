/*
 * Relays a CommSelectView item tap on the add-plan screen to the activity's openCustomerSelector.
 * The class holds nothing but the activity reference, and create is the only way to build one.
 */
package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.widget.view.CommSelectView;

final class AddVisitPlanClickCallback implements CommSelectView.OnClickItemCallBack {
  private final AddVisitPlanActivity activity;

  private AddVisitPlanClickCallback(AddVisitPlanActivity activity) {
    this.activity = activity;
  }

  public static CommSelectView.OnClickItemCallBack create(AddVisitPlanActivity activity) {
    return new AddVisitPlanClickCallback(activity);
  }

  @Override
  public void onClickCallBack() {
    activity.openCustomerSelector();
  }
}
