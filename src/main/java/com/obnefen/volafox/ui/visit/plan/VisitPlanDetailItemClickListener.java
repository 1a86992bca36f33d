/*
 * Click listener for the plan detail screen that holds one plan JSONObject from creation onward
 * and passes it to the activity's openVisitRecord on every click.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

import org.json.JSONObject;

/**
 * Keeps the plan's JSONObject and opens its visit record (the detail's record row).
 */
final class VisitPlanDetailItemClickListener implements View.OnClickListener {
  private final VisitPlanDetailActivity activity;

  private final JSONObject object;

  private VisitPlanDetailItemClickListener(VisitPlanDetailActivity activity, JSONObject object) {
    this.activity = activity;
    // The object is stored as given, so a null passed to create reaches openVisitRecord unchanged.
    this.object = object;
  }

  public static View.OnClickListener create(VisitPlanDetailActivity activity, JSONObject object) {
    return new VisitPlanDetailItemClickListener(activity, object);
  }

  @Override
  public void onClick(View view) {
    activity.openVisitRecord(object);
  }
}
