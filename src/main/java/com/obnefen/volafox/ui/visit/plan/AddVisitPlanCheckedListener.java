/*
 * Relays a SwitchView toggle to the add-plan activity, passing the new checked state unchanged to
 * setSignTimeVisible. Instances come only from create, which returns the plain interface type.
 */
package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.widget.view.SwitchView;

final class AddVisitPlanCheckedListener implements SwitchView.OnCheckedListener {
  private final AddVisitPlanActivity activity;

  private AddVisitPlanCheckedListener(AddVisitPlanActivity activity) {
    this.activity = activity;
  }

  public static SwitchView.OnCheckedListener create(AddVisitPlanActivity activity) {
    return new AddVisitPlanCheckedListener(activity);
  }

  @Override
  public void onCheckListener(boolean isCheck) {
    activity.setSignTimeVisible(isCheck);
  }
}
