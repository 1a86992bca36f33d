package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

/**
 * Keeps an address and coordinates fixed at creation and passes them to the adapter on click.
 */
final class VisitPlanDetailLocationClickListener implements View.OnClickListener {
  private final VisitPlanDetailAdapter activity;

  private final String address;

  private final double latitude;

  private final double longitude;

  private VisitPlanDetailLocationClickListener(VisitPlanDetailAdapter activity, String address, double latitude,
      double longitude) {
    this.activity = activity;
    this.address = address;
    // Stored as primitive copies, so later changes to the caller's values are not seen.
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public static View.OnClickListener create(VisitPlanDetailAdapter activity, String address, double latitude,
      double longitude) {
    return new VisitPlanDetailLocationClickListener(activity, address, latitude, longitude);
  }

  @Override
  public void onClick(View view) {
    activity.openLocation(address, latitude, longitude, view);
  }
}
