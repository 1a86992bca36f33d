/*
 * Adapts View.OnClickListener to HomePlanListFragment: each click on a view this listener is set
 * on is passed unchanged to onPlanViewClick of the fragment given to create.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

final class HomePlanClickListener implements View.OnClickListener {
  private final HomePlanListFragment fragment;

  private HomePlanClickListener(HomePlanListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onPlanViewClick(view);
  }

  public static View.OnClickListener create(HomePlanListFragment fragment) {
    return new HomePlanClickListener(fragment);
  }
}
