/*
 * Bridges the repeat selector's item click to its add-plan activity, which opens the repeat
 * choice; instances come only from create(), since the constructor is private, and each keeps one
 * activity.
 */
package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.widget.view.CommSelectView;

/**
 * Add-plan click callback for the repeat selector, beside AddVisitPlanClickCallback for the
 * customer.
 */
final class AddVisitPlanRepeatClickCallback implements CommSelectView.OnClickItemCallBack {
  private final AddVisitPlanActivity activity;

  private AddVisitPlanRepeatClickCallback(AddVisitPlanActivity activity) {
    this.activity = activity;
  }

  public static CommSelectView.OnClickItemCallBack create(AddVisitPlanActivity activity) {
    return new AddVisitPlanRepeatClickCallback(activity);
  }

  @Override
  public void onClickCallBack() {
    activity.openRepeatSelector();
  }
}
