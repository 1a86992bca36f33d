package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.widget.view.CommSelectView;

/**
 * Second add-plan click callback, used for the repeat selector instead of the customer one.
 */
final class AddVisitPlanSecondClickCallback implements CommSelectView.OnClickItemCallBack {
  private final AddVisitPlanActivity activity;

  private AddVisitPlanSecondClickCallback(AddVisitPlanActivity activity) {
    this.activity = activity;
  }

  public static CommSelectView.OnClickItemCallBack create(AddVisitPlanActivity activity) {
    return new AddVisitPlanSecondClickCallback(activity);
  }

  @Override
  public void onClickCallBack() {
    activity.openRepeatSelector();
  }
}
