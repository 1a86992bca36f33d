package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

import org.json.JSONObject;

/**
 * Keeps one row's JSONObject and passes it, with the clicked view, to the adapter's openItem.
 */
final class VisitPlanDetailItemClickListener implements View.OnClickListener {
  private final VisitPlanDetailAdapter activity;

  private final JSONObject object;

  private VisitPlanDetailItemClickListener(VisitPlanDetailAdapter activity, JSONObject object) {
    this.activity = activity;
    this.object = object;
  }

  public static View.OnClickListener create(VisitPlanDetailAdapter activity, JSONObject object) {
    return new VisitPlanDetailItemClickListener(activity, object);
  }

  @Override
  public void onClick(View view) {
    activity.openItem(object, view);
  }
}
