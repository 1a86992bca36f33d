/*
 * Click listener that fixes an address and a latitude/longitude pair when create is called and
 * hands the same three values to the activity's showAddress on every click.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

/**
 * Keeps an address and coordinates fixed at creation and shows them on click (the detail's address row).
 */
final class VisitPlanDetailLocationClickListener implements View.OnClickListener {
  private final VisitPlanDetailActivity activity;

  private final String address;

  /**
   * The coordinates are primitives held in final fields, and the address is an immutable String,
   * so every click reports exactly the values given at creation.
   */
  private final double latitude;

  private final double longitude;

  private VisitPlanDetailLocationClickListener(VisitPlanDetailActivity activity, String address, double latitude,
      double longitude) {
    this.activity = activity;
    this.address = address;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public static View.OnClickListener create(VisitPlanDetailActivity activity, String address, double latitude,
      double longitude) {
    return new VisitPlanDetailLocationClickListener(activity, address, latitude, longitude);
  }

  @Override
  public void onClick(View view) {
    activity.showAddress(address, latitude, longitude);
  }
}
