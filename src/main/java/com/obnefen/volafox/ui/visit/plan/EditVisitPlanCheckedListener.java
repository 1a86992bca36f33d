/*
 * Edit-plan counterpart of the add-plan switch listener: each toggle passes its checked state
 * unchanged to the edit activity's setSignTimeVisible. Instances come only from create.
 */
package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.widget.view.SwitchView;

final class EditVisitPlanCheckedListener implements SwitchView.OnCheckedListener {
  private final EditVisitPlanActivity activity;

  private EditVisitPlanCheckedListener(EditVisitPlanActivity activity) {
    this.activity = activity;
  }

  public static SwitchView.OnCheckedListener create(EditVisitPlanActivity activity) {
    return new EditVisitPlanCheckedListener(activity);
  }

  @Override
  public void onCheckListener(boolean isCheck) {
    activity.setSignTimeVisible(isCheck);
  }
}
