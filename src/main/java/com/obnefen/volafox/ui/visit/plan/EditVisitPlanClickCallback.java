/*
 * Relays a CommSelectView item tap on the edit-plan screen to the activity's openRepeatSelector.
 * The class holds only the activity reference and is built through create.
 */
package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.widget.view.CommSelectView;

final class EditVisitPlanClickCallback implements CommSelectView.OnClickItemCallBack {
  private final EditVisitPlanActivity activity;

  private EditVisitPlanClickCallback(EditVisitPlanActivity activity) {
    this.activity = activity;
  }

  public static CommSelectView.OnClickItemCallBack create(EditVisitPlanActivity activity) {
    return new EditVisitPlanClickCallback(activity);
  }

  @Override
  public void onClickCallBack() {
    activity.openRepeatSelector();
  }
}
